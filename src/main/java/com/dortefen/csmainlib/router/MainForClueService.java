package com.dortefen.csmainlib.router;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.component.actions.hb_action.impls.HBGetDraftDetailAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.parsers.HybridParser;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import rx.Observable;

/**
 * The main module's jumps and the web pages' draft store for the other modules (registered as
 * "mainForClue" and "mainForMarket").
 */
@Service(key = "mainForClue")
public class MainForClueService implements IService {

    /**
     * Opens what the URL names from the current activity: a web address in the web page screen; a jump
     * URL "scheme://jumppage/path?query=json" through the route registered for its path, else through
     * the web page action registered for it (e.g. /commonWebPage). Code 4 when nothing handles it.
     */
    @Action(key = "jumpWithImplicit")
    public Observable<RouterResult> jumpWithImplicit(String url) throws Exception {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        PageJumpBean bean = new HybridParser().parse(url);
        if (activity == null || bean == null) {
            return Observable.just(new RouterResult(4, ""));
        }
        if ("http".equals(bean.getSchema()) || "https".equals(bean.getSchema())) {
            HBActivity.goHBActivityForResult(activity, url);
        } else if (RouterLoader.getUrlByPath(bean.getPath()) != null) {
            return Router.get().routeCommonPage(url);
        } else if (HBActionManager.getInstance().mHBActionsClassMap.containsKey(bean.getPath())) {
            HBActionManager.getInstance().mHBActionsClassMap.get(bean.getPath()).getConstructor().newInstance().onAction(activity, bean);
        } else {
            return Observable.just(new RouterResult(4, ""));
        }
        return Observable.just(new RouterResult(1, ""));
    }

    /**
     * Opens the web page screen from the current activity for a result, with request code 1, the one
     * the web page actions answer (RNToWebPageAction, HybridToWebPageAction): params
     * {"title","url","data"}, data the page's jump parameters as a JSON string (isDestoryBeforePage
     * "1" closes the opener).
     */
    @Action(key = "jump2HybridActivity")
    public Observable<RouterResult> jump2HybridActivity(String params) {
        JSONObject object = JSON.parseObject(params);
        HashMap<String, String> jumpParameter = JSON.parseObject(object.getString("data"), new TypeReference<HashMap<String, String>>() {});
        PageJumpBean bean = HBActivity.generatePageJumpBean(object.getString("url"), object.getString("title"), jumpParameter,
                "1".equals(jumpParameter.get(WebAddress.ISDBG)) ? 1 : 0, null);
        bean.setRequestCode(1);
        HBActivity.goHBActivityForResult(ActivityLifecycler.getInstance().getCurrentActivity(), JSON.toJSONString(bean));
        return Observable.just(new RouterResult(1, ""));
    }

    /**
     * Stores a page's draft (the /savedraft query as given, JSON with "draftId") for the signed-in
     * dealer: the file named by draftId in the dealer's draft folder, where /getDraftDetail reads it.
     */
    @Action(key = "saveDraftMethod")
    public Observable<RouterResult> saveDraftMethod(String query) throws Exception {
        File draft = HBGetDraftDetailAction.draftFile(JSON.parseObject(query).getString("draftId"));
        Files.write(draft.toPath(), query.getBytes(StandardCharsets.UTF_8));
        return Observable.just(new RouterResult(1, ""));
    }

    /**
     * Brings the main screen to its home tab, as MainService's jumpToMainPage_nativepage does.
     */
    @Action(key = "/homepage_nativepage")
    public Observable<RouterResult> jumpToHomePage(String params) {
        return new MainService().jumpToMainPage_nativepage("{\"currentIndex\":0,\"subIndex\":0}");
    }
}
