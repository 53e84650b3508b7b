/*
 * Builds the router's lookup tables in memory: provider keys to provider classes, service keys to
 * service classes, and action keys to target names. The action table is kept both as one flat map
 * and grouped per service. The constructor fills everything through initAction, a fixed run of
 * blocks, one per service, all working through the shared providerService field. The getters hand
 * out the live maps rather than copies, so every caller reads and can change the same tables.
 * CATEGORIES grows only through asmRegisterRouterMap.
 */
package car.wuba.saas.router;

import car.wuba.saas.clue.router.ClueForMainService;
import car.wuba.saas.clue.router.ClueForPublishService;
import car.wuba.saas.clue.router.ClueProvider;
import car.wuba.saas.hybrid.business.router.HybridBusinessProvider;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;
import car.wuba.saas.rn.router.ReactNativeProvider;
import car.wuba.saas.rn.router.ReactNativeService;
import car.wuba.saas.router.annotation.IRouterMap;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import com.example.flutterlib.router.FlutterLibProvider;
import com.example.flutterlib.router.FlutterLibService;
import com.dortefen.carsale.router.FlutterBackFunService;
import com.dortefen.carsale.router.FlutterBackProvider;
import com.dortefen.cscalelib.router.SaleForMainService;
import com.dortefen.cscalelib.router.SaleProvider;
import com.dortefen.cshomelib.router.HomeForMainService;
import com.dortefen.cshomelib.router.HomeProvider;
import com.dortefen.csmainlib.router.MainForClueService;
import com.dortefen.csmainlib.router.MainProvider;
import com.dortefen.csmainlib.router.MainService;
import com.dortefen.csminelib.router.MineForMainService;
import com.dortefen.csminelib.router.MineProvider;
import com.dortefen.csnewhomelib.router.NewHomeForMainService;
import com.dortefen.csnewhomelib.router.NewHomeProvider;
import com.dortefen.cspublishlib.router.PublishForMainService;
import com.dortefen.cspublishlib.router.PublishProvider;
import com.dortefen.csworkbenchlib.router.WorkBenchProvider;
import com.dortefen.csworkbenchlib.router.WorkbenchForMainService;
import com.dortefen.wubarnlib.router.RNForMainService;
import com.dortefen.wubarnlib.router.RNProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class ASMAutoRegister {

    /**
     * Router maps added through asmRegisterRouterMap, handed out unchanged by getCategoryNames.
     * initAction does not touch it.
     */
    private final ArrayList<IRouterMap> CATEGORIES = new ArrayList<>();
    HashMap<String, Class<? extends IProvider>> providerHashMap = new HashMap<>();
    /**
     * Service key to service class, with 16 keys: 15 from the service blocks plus mainForMarket,
     * which reuses MainForClueService. serviceAndActionHashMap uses the same keys, which is what
     * ties an action group to its class.
     */
    HashMap<String, Class<? extends IService>> serviceHashMap = new HashMap<>();
    /**
     * One flat map from action key to target name for all services, with 40 pairs after
     * initAction. Keys must stay unique across services, because HashMap keeps only the last value
     * put. If a second service reused a key, it would silently take that key over here, while both
     * per-service maps kept their own entry.
     */
    HashMap<String, String> actionHashMap = new HashMap<>();
    /**
     * Service key to that service's own map of action key to target name. It holds the same pairs
     * as actionHashMap, split by service, for the 15 service keys that have actions.
     */
    HashMap<String, HashMap<String, String>> serviceAndActionHashMap = new HashMap<>();

    /**
     * Scratch reference shared by every block in initAction. Each block reassigns it before adding
     * actions; a block that skipped that step would write its actions into the previous service's
     * map.
     */
    HashMap<String, String> providerService;

    /**
     * All tables are complete when the constructor returns, since initAction fills them
     * synchronously here.
     */
    public ASMAutoRegister() {
        initAction();
        asmInsertRouterMap();
    }

    private void asmInsertRouterMap() {
    }

    /**
     * Null maps are dropped, so the list never holds null. Duplicates are not checked, so adding
     * the same map twice lists it twice.
     */
    private void asmRegisterRouterMap(IRouterMap routerMap) {
        if (routerMap != null) CATEGORIES.add(routerMap);
    }

    /**
     * Returns the internal map itself, as every getter here does, so a put through the result
     * changes lookups for every holder of this instance.
     */
    public HashMap<String, String> getActionHashMap() {
        return actionHashMap;
    }

    public ArrayList<IRouterMap> getCategoryNames() {
        return CATEGORIES;
    }

    public HashMap<String, Class<? extends IProvider>> getProviderHashMap() {
        return providerHashMap;
    }

    public HashMap<String, HashMap<String, String>> getServiceAndActionHashMap() {
        return serviceAndActionHashMap;
    }

    public HashMap<String, Class<? extends IService>> getServiceHashMap() {
        return serviceHashMap;
    }

    /**
     * Registers providers first, then one block per service. Each block fetches or creates the
     * service's map and puts the service class. For every action it puts the same key and target
     * into both actionHashMap and the service map, then stores the service map back. Storing it
     * again after each action changes nothing after the first time, because it is the same object,
     * and entries added later still show up through it.
     */
    private void initAction() {
        // Providers are registered apart from services: no check links a provider key to any
        // service key below.
        providerHashMap.put("mine",
                MineProvider.class);
        providerHashMap.put("newHome",
                NewHomeProvider.class);
        providerHashMap.put("FlutterProvider",
                FlutterLibProvider.class);
        providerHashMap.put("home",
                HomeProvider.class);
        providerHashMap.put("sale",
                SaleProvider.class);
        providerHashMap.put("rnlib",
                RNProvider.class);
        providerHashMap.put("HybridBusinessProvider",
                HybridBusinessProvider.class);
        providerHashMap.put("flutterBackProvider",
                FlutterBackProvider.class);
        providerHashMap.put("clueProvider",
                ClueProvider.class);
        providerHashMap.put("publish",
                PublishProvider.class);
        providerHashMap.put("reactNativeProvider",
                ReactNativeProvider.class);
        providerHashMap.put("mainProvider",
                MainProvider.class);
        providerHashMap.put("workbench",
                WorkBenchProvider.class);

        // serviceAndActionHashMap starts empty, and each service key opens only one block, so this
        // lookup returns null every time here and a fresh map is made. It would return a map only
        // if a key opened two blocks; the second block's actions would then merge into the first
        // one's map.
        if ((providerService = serviceAndActionHashMap.get("homeForMain")) == null) {
            providerService = new HashMap<>();
        }
        // Trace: after this block, actionHashMap.get("getHomeFragment") and
        // serviceAndActionHashMap.get("homeForMain").get("getHomeFragment") both give
        // getHomeFragment. serviceHashMap.get("homeForMain") gives HomeForMainService.
        actionHashMap.put("getHomeFragment",
                "getHomeFragment");
        serviceHashMap.put("homeForMain",
                HomeForMainService.class);
        providerService.put("getHomeFragment",
                "getHomeFragment");
        serviceAndActionHashMap.put("homeForMain",
                providerService);

        if ((providerService = serviceAndActionHashMap.get("mineForMain")) == null) {
            providerService = new HashMap<>();
        }
        // In some blocks the key and target differ. A lookup of minesetting_nativepage yields
        // startMineSetting, while startMineSetting itself is not a key in either map.
        actionHashMap.put("minesetting_nativepage",
                "startMineSetting");
        serviceHashMap.put("mineForMain",
                MineForMainService.class);
        providerService.put("minesetting_nativepage",
                "startMineSetting");
        serviceAndActionHashMap.put("mineForMain",
                providerService);
        // mineForMain ends with four actions. The three more below all go into the same
        // providerService object created at the block's start.
        actionHashMap.put("hybridtest_nativepage",
                "startHybridTest");
        providerService.put("hybridtest_nativepage",
                "startHybridTest");
        serviceAndActionHashMap.put("mineForMain",
                providerService);
        actionHashMap.put("dynamicdomaintest_nativepage",
                "startDynamicDomainTest");
        providerService.put("dynamicdomaintest_nativepage",
                "startDynamicDomainTest");
        serviceAndActionHashMap.put("mineForMain",
                providerService);
        actionHashMap.put("code_scan_nativepage",
                "ScanNativePage");
        providerService.put("code_scan_nativepage",
                "ScanNativePage");
        serviceAndActionHashMap.put("mineForMain",
                providerService);

        // Each of the four targets here equals an @Action key and method name of
        // ReactNativeService, including the deprecated startRNActivityForResult.
        // reactNativeForMain also matches that class's @Service key.
        if ((providerService = serviceAndActionHashMap.get("reactNativeForMain")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("startRNActivityWithParams",
                "startRNActivityWithParams");
        serviceHashMap.put("reactNativeForMain",
                ReactNativeService.class);
        providerService.put("startRNActivityWithParams",
                "startRNActivityWithParams");
        serviceAndActionHashMap.put("reactNativeForMain",
                providerService);
        actionHashMap.put("startRNActivityForResult",
                "startRNActivityForResult");
        providerService.put("startRNActivityForResult",
                "startRNActivityForResult");
        serviceAndActionHashMap.put("reactNativeForMain",
                providerService);
        actionHashMap.put("requestReactNativeData",
                "requestReactNativeData");
        providerService.put("requestReactNativeData",
                "requestReactNativeData");
        serviceAndActionHashMap.put("reactNativeForMain",
                providerService);
        actionHashMap.put("startRNByScanActivity",
                "startRNByScanActivity");
        providerService.put("startRNByScanActivity",
                "startRNByScanActivity");
        serviceAndActionHashMap.put("reactNativeForMain",
                providerService);

        // Three actions, each with the same key and target, and none of them shared with another
        // service.
        if ((providerService = serviceAndActionHashMap.get("clueForPublish")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("jumpToSelectCityActivity",
                "jumpToSelectCityActivity");
        serviceHashMap.put("clueForPublish",
                ClueForPublishService.class);
        providerService.put("jumpToSelectCityActivity",
                "jumpToSelectCityActivity");
        serviceAndActionHashMap.put("clueForPublish",
                providerService);
        actionHashMap.put("jumpToCitySelectDialog",
                "jumpToCitySelectDialog");
        providerService.put("jumpToCitySelectDialog",
                "jumpToCitySelectDialog");
        serviceAndActionHashMap.put("clueForPublish",
                providerService);
        actionHashMap.put("jumpToCitySelectNoLocationDialog",
                "jumpToCitySelectNoLocationDialog");
        providerService.put("jumpToCitySelectNoLocationDialog",
                "jumpToCitySelectNoLocationDialog");
        serviceAndActionHashMap.put("clueForPublish",
                providerService);

        // This service is keyed by the name FlutterLibService rather than a ...ForMain key. Its
        // only action, flutterpage, maps to jumpToFlutterPage.
        if ((providerService = serviceAndActionHashMap.get("FlutterLibService")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("flutterpage",
                "jumpToFlutterPage");
        serviceHashMap.put("FlutterLibService",
                FlutterLibService.class);
        providerService.put("flutterpage",
                "jumpToFlutterPage");
        serviceAndActionHashMap.put("FlutterLibService",
                providerService);

        if ((providerService = serviceAndActionHashMap.get("publishForMain")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("clickPublish",
                "clickPublish");
        serviceHashMap.put("publishForMain",
                PublishForMainService.class);
        providerService.put("clickPublish",
                "clickPublish");
        serviceAndActionHashMap.put("publishForMain",
                providerService);

        // The _nativepage suffix belongs to the key only: jumpToSale_nativepage yields
        // jumpToSaleActivity.
        if ((providerService = serviceAndActionHashMap.get("saleForMain")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("jumpToSale_nativepage",
                "jumpToSaleActivity");
        serviceHashMap.put("saleForMain",
                SaleForMainService.class);
        providerService.put("jumpToSale_nativepage",
                "jumpToSaleActivity");
        serviceAndActionHashMap.put("saleForMain",
                providerService);

        // Four actions. main_rnpage is the only one whose target, loadRNPage, differs from its
        // key.
        if ((providerService = serviceAndActionHashMap.get("RNForMain")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("jumpToRNActivity",
                "jumpToRNActivity");
        serviceHashMap.put("RNForMain",
                RNForMainService.class);
        providerService.put("jumpToRNActivity",
                "jumpToRNActivity");
        serviceAndActionHashMap.put("RNForMain",
                providerService);
        actionHashMap.put("main_rnpage",
                "loadRNPage");
        providerService.put("main_rnpage",
                "loadRNPage");
        serviceAndActionHashMap.put("RNForMain",
                providerService);
        actionHashMap.put("getRNProtocol",
                "getRNProtocol");
        providerService.put("getRNProtocol",
                "getRNProtocol");
        serviceAndActionHashMap.put("RNForMain",
                providerService);
        actionHashMap.put("jumpToRNTestActivity",
                "jumpToRNTestActivity");
        providerService.put("jumpToRNTestActivity",
                "jumpToRNTestActivity");
        serviceAndActionHashMap.put("RNForMain",
                providerService);

        // Two actions named in different ways: jumpToWebPage maps to itself, while main_webpage
        // maps to startWebPage.
        if ((providerService = serviceAndActionHashMap.get("HybridBusinessService")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("jumpToWebPage",
                "jumpToWebPage");
        serviceHashMap.put("HybridBusinessService",
                HybridBusinessService.class);
        providerService.put("jumpToWebPage",
                "jumpToWebPage");
        serviceAndActionHashMap.put("HybridBusinessService",
                providerService);
        actionHashMap.put("main_webpage",
                "startWebPage");
        providerService.put("main_webpage",
                "startWebPage");
        serviceAndActionHashMap.put("HybridBusinessService",
                providerService);

        // Eight actions. Seven keys begin with a slash that is part of the key, so a lookup of
        // sell_list_nativepage without it finds nothing; getClueFragment has no slash.
        if ((providerService = serviceAndActionHashMap.get("clueForMain")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("getClueFragment",
                "getClueFragment");
        serviceHashMap.put("clueForMain",
                ClueForMainService.class);
        providerService.put("getClueFragment",
                "getClueFragment");
        serviceAndActionHashMap.put("clueForMain",
                providerService);
        actionHashMap.put("/sell_list_nativepage",
                "startSellClue");
        providerService.put("/sell_list_nativepage",
                "startSellClue");
        serviceAndActionHashMap.put("clueForMain",
                providerService);
        // /collection_list_nativepage and /collectionlist_nativepage, further down, differ only by
        // an underscore and lead to different targets: collectionListNativePage and
        // startCollectionPage.
        actionHashMap.put("/collection_list_nativepage",
                "collectionListNativePage");
        providerService.put("/collection_list_nativepage",
                "collectionListNativePage");
        serviceAndActionHashMap.put("clueForMain",
                providerService);
        actionHashMap.put("/coupon_nativepage",
                "gotoCouponActivity");
        providerService.put("/coupon_nativepage",
                "gotoCouponActivity");
        serviceAndActionHashMap.put("clueForMain",
                providerService);
        actionHashMap.put("/shouche_nativepage",
                "startShouCheMainPage");
        providerService.put("/shouche_nativepage",
                "startShouCheMainPage");
        serviceAndActionHashMap.put("clueForMain",
                providerService);
        actionHashMap.put("/wholesaleList_nativepage",
                "startCarSourceWholesaleListPage");
        providerService.put("/wholesaleList_nativepage",
                "startCarSourceWholesaleListPage");
        serviceAndActionHashMap.put("clueForMain",
                providerService);
        actionHashMap.put("/collectionlist_nativepage",
                "startCollectionPage");
        providerService.put("/collectionlist_nativepage",
                "startCollectionPage");
        serviceAndActionHashMap.put("clueForMain",
                providerService);
        actionHashMap.put("/buyCarSourceDetail_nativepage",
                "startCarSourceDetailPage");
        providerService.put("/buyCarSourceDetail_nativepage",
                "startCarSourceDetailPage");
        serviceAndActionHashMap.put("clueForMain",
                providerService);

        if ((providerService = serviceAndActionHashMap.get("flutterBackFunService")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("flutterBackAction",
                "goToVisitorOrShangjiPage");
        serviceHashMap.put("flutterBackFunService",
                FlutterBackFunService.class);
        providerService.put("flutterBackAction",
                "goToVisitorOrShangjiPage");
        serviceAndActionHashMap.put("flutterBackFunService",
                providerService);

        // newHomeForMain and workbenchForMain each start with a fragment getter whose key and
        // target match.
        if ((providerService = serviceAndActionHashMap.get("newHomeForMain")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("getNewHomeFragment",
                "getNewHomeFragment");
        serviceHashMap.put("newHomeForMain",
                NewHomeForMainService.class);
        providerService.put("getNewHomeFragment",
                "getNewHomeFragment");
        serviceAndActionHashMap.put("newHomeForMain",
                providerService);

        if ((providerService = serviceAndActionHashMap.get("workbenchForMain")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("getWorkBenchFragment",
                "getWorkBenchFragment");
        serviceHashMap.put("workbenchForMain",
                WorkbenchForMainService.class);
        providerService.put("getWorkBenchFragment",
                "getWorkBenchFragment");
        serviceAndActionHashMap.put("workbenchForMain",
                providerService);
        actionHashMap.put("jumpToImportClue_nativepage",
                "jumpToImportClueActivity");
        providerService.put("jumpToImportClue_nativepage",
                "jumpToImportClueActivity");
        serviceAndActionHashMap.put("workbenchForMain",
                providerService);

        // Three actions. jumpToMainPage_nativepage keeps its suffix in the target too, unlike
        // main_nativepage, which maps to startMainActivity.
        if ((providerService = serviceAndActionHashMap.get("mainService")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("jumpToMainPage_nativepage",
                "jumpToMainPage_nativepage");
        serviceHashMap.put("mainService",
                MainService.class);
        providerService.put("jumpToMainPage_nativepage",
                "jumpToMainPage_nativepage");
        serviceAndActionHashMap.put("mainService",
                providerService);
        actionHashMap.put("main_nativepage",
                "startMainActivity");
        providerService.put("main_nativepage",
                "startMainActivity");
        serviceAndActionHashMap.put("mainService",
                providerService);
        actionHashMap.put("logout",
                "logout");
        providerService.put("logout",
                "logout");
        serviceAndActionHashMap.put("mainService",
                providerService);

        // Last block with actions. Because every action key is distinct, block order does not
        // affect the tables. Order would matter only if a key repeated, since the later block
        // would win in actionHashMap.
        if ((providerService = serviceAndActionHashMap.get("mainForClue")) == null) {
            providerService = new HashMap<>();
        }
        actionHashMap.put("jumpWithImplicit",
                "jumpWithImplicit");
        serviceHashMap.put("mainForClue",
                MainForClueService.class);
        providerService.put("jumpWithImplicit",
                "jumpWithImplicit");
        serviceAndActionHashMap.put("mainForClue",
                providerService);
        actionHashMap.put("jump2HybridActivity",
                "jump2HybridActivity");
        providerService.put("jump2HybridActivity",
                "jump2HybridActivity");
        serviceAndActionHashMap.put("mainForClue",
                providerService);
        actionHashMap.put("saveDraftMethod",
                "saveDraftMethod");
        providerService.put("saveDraftMethod",
                "saveDraftMethod");
        serviceAndActionHashMap.put("mainForClue",
                providerService);
        // The only slash-prefixed key outside clueForMain.
        actionHashMap.put("/homepage_nativepage",
                "jumpToHomePage");
        providerService.put("/homepage_nativepage",
                "jumpToHomePage");
        serviceAndActionHashMap.put("mainForClue",
                providerService);
        // The same service under the developer options' key. With no action map of its own, its
        // actions are looked up in the flat map, so each of its actions stays one path of one service.
        serviceHashMap.put("mainForMarket",
                MainForClueService.class);

    }

}
