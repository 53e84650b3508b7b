/*
 * Robolectric tests for the car-sourcing pages: the tabbed list, search and its history, the car
 * detail page with collecting, links and bidding, and the wholesale, collection and help-sell
 * lists. Each test reaches a page through ClueForMainService or a page's own starter, then uses
 * await until the data served by BackendServer shows up. Tests shape that data by adding JSON
 * records to the server's named collections carSources, offers and collections. They check both
 * what the pages show and what the server holds afterwards. Cars added through addCar and all
 * offers are removed after each test.
 */
package car.wuba.saas.clue.shouche;

import static car.wuba.saas.clue.ClueTestKit.await;
import static car.wuba.saas.clue.ClueTestKit.backend;
import static car.wuba.saas.clue.ClueTestKit.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CarSourceBangMaiServiceActivity;
import car.wuba.saas.clue.activity.CarSourceCollectionListActivity;
import car.wuba.saas.clue.activity.CarPhotoBrowseActivity;
import car.wuba.saas.clue.activity.CarSourceDetailActivity;
import car.wuba.saas.clue.activity.WholesaleListActivity;
import car.wuba.saas.clue.adapter.holder.CSDBidHolder;
import car.wuba.saas.clue.bean.CarSourceItemModel;
import car.wuba.saas.clue.router.ClueForMainService;
import car.wuba.saas.clue.shouche.activity.ShouCheSearchActivity;
import car.wuba.saas.clue.shouche.adapter.ShouCheFragmentAdapter;
import car.wuba.saas.clue.shouche.adapter.SearchTipsAdapter;
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter;
import car.wuba.saas.clue.shouche.fragment.ShouCheListFragment;
import car.wuba.saas.clue.shouche.bean.FilterParams;
import car.wuba.saas.clue.shouche.bean.SearchParamBean;
import car.wuba.saas.clue.shouche.common.SPUtils;
import car.wuba.saas.clue.shouche.common.UISimpleActivity;
import car.wuba.saas.clue.shouche.fragment.ShouCheMainFragment;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.ui.headerview.HeaderView;
import com.dortefen.cshomelib.TabTestHost;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CarSourcingTest {

    private BackendServer server;
    private Activity opener;
    /**
     * Every car addCar puts into the server, so the cleanup removes exactly those objects from
     * carSources.
     */
    private final List<JSONObject> added = new ArrayList<>();

    @Before
    public void start() {
        server = backend();
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The stand-in lives as long as the JVM: the cars and bids a test added don't reach the next one
     * (the seed holds no bids).
     */
    @After
    public void removeAddedCars() {
        server.records("carSources").removeAll(added);
        // Offers are cleared outright rather than tracked one by one.
        server.records("offers").clear();
    }

    private void addBid(String infoId, String price, long uid, String name) {
        JSONObject bid = new JSONObject();
        // Ids follow the list's size: with two offers already stored, the new one is t3.
        bid.put("id", "t" + (server.records("offers").size() + 1));
        bid.put("infoId", infoId);
        bid.put("offerPrice", price);
        // Both price fields carry the same string, for example "6.1" for the first bid in the
        // bid-section test.
        bid.put("price", price);
        bid.put("addTime", System.currentTimeMillis());
        bid.put("offerUid", uid);
        bid.put("userName", name);
        server.records("offers").add(bid);
    }

    private JSONObject addCar(String infoId, String carType, String title, String price) {
        // Every added car shares this template, including assess prices 6 to 8 and merchant m9.
        // The caller sets the id, type, title and price.
        JSONObject car = JSONObject.parseObject("{\"brand\":\"1003\",\"brandText\":\"本田\",\"series\":\"2003\",\"seriesText\":\"思域\","
                + "\"assessMinPrice\":\"6\",\"assessMaxPrice\":\"8\",\"cityname\":\"天津\",\"localid\":\"3\",\"buyTime\":\"2020-01\","
                + "\"rundistance\":\"2万公里\",\"postDate\":\"1600000000000\",\"state\":\"1\",\"pic\":\"\",\"merid\":\"m9\"}");
        car.put("infoId", infoId);
        car.put("carType", carType);
        car.put("title", title);
        car.put("price", price);
        server.records("carSources").add(car);
        // Tracked so the @After step can remove it again.
        added.add(car);
        return car;
    }

    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // -1 tells a missing list or adapter apart from an empty one.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The list of one tab (while loading, the page shows its loading view in the list's place). */
    private static ShouCheListAdapter listOfTab(UISimpleActivity page, int tab) {
        // Tab contents are fragments held by the main fragment's view pager, and tab indexes into
        // them.
        ShouCheMainFragment main = (ShouCheMainFragment) page.getMFragment().get();
        ShouCheFragmentAdapter pages = (ShouCheFragmentAdapter) main.getViewPager().getAdapter();
        ShouCheListFragment list = (ShouCheListFragment) pages.getContents().get(tab);
        // Blocks until the tab's RecyclerView is in the fragment's view, then returns that tab's
        // adapter.
        await(() -> list.getView().findViewById(R.id.rv) != null);
        return list.getAdapter();
    }

    private UISimpleActivity openList(String tab) {
        // The tab goes in as subTabIndex in the JSON. The first test shows "2" selecting pager
        // item 1.
        new ClueForMainService().startShouCheMainPage("{\"data\":{\"subTabIndex\":\"" + tab + "\"}}");
        return openNext(opener, UISimpleActivity.class);
    }

    @Test
    public void listShowsItsTypePageByPageAndRefusesACarNotOnSale() {
        for (int i = 0; i < 23; i++) {
            // 23 cars of type 2, with ids p0 to p22 and prices 5 to 27.
            addCar("p" + i, "2", "全网车 " + i, String.valueOf(5 + i));
        }
        UISimpleActivity page = openList("2");
        ShouCheMainFragment main = (ShouCheMainFragment) page.getMFragment().get();
        assertEquals(1, main.getViewPager().getCurrentItem());
        ShouCheListAdapter all = listOfTab(page, 1);
        // The first page holds 20 of them.
        await(() -> all.getItemCount() == 20);
        List<String> told = new ArrayList<>();
        // Records every insert and change notice, so the test can check that the next page arrives
        // as a single insert.
        all.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                told.add("changed " + positionStart + "+" + itemCount);
            }
        });

        ((ShouCheFragmentAdapter) main.getViewPager().getAdapter()).getContents().get(1).requireView()
                .<RecyclerView>findViewById(R.id.rv).scrollToPosition(19);
        // Scrolling to row 19 loads the next page: 20 rows plus the 3 remaining added cars plus 1
        // seeded car give 24. They are inserted at 20 as one block of 4 with no change notice.
        await(() -> all.getItemCount() == 24); // and the seed's 9004
        assertEquals(List.of("inserted 20+4"), told);

        // Tab 0 is checked against the two cars the backend lists there.
        ShouCheListAdapter great = listOfTab(page, 0);
        await(() -> great.getItemCount() == 2);
        // 9002 (newest second) is no longer on sale
        great.onItemClick(null, null, 1);
        assertEquals("该车源已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeepsTenNewestFirstAndItsKeywordFiltersTheList() {
        UISimpleActivity page = openList("1");
        ShouCheListAdapter great = listOfTab(page, 0);
        // The tab 0 list must finish loading before searching, so the filtered count later drops
        // from 2.
        await(() -> great.getItemCount() == 2);

        ShouCheSearchActivity search = null;
        Intent request = null;
        // Eleven searches, each on a fresh search page started for a result from page. request and
        // search keep the last one for the result step below.
        for (int i = 1; i <= 11; i++) {
            ShouCheSearchActivity.Companion.startThisPage(page, 0, new SearchParamBean());
            request = shadowOf(page).getNextStartedActivityForResult().intent;
            search = Robolectric.buildActivity(ShouCheSearchActivity.class, request).setup().get();
            EditText box = search.findViewById(R.id.et_search);
            // Ten numbered keywords come first, then a last keyword whose result is handed back
            // below.
            box.setText(i == 11 ? "朗逸" : "关键词" + i);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The keyboard's search action finishes the page.
            assertTrue(search.isFinishing());
        }
        List<FilterParams> history = SPUtils.Companion.getSearchHistory(page);
        // Only the ten newest keywords stay, newest first: the eleventh is at 0, the second at 9,
        // and the first is dropped.
        assertEquals(10, history.size());
        assertEquals("朗逸", history.get(0).getKeyword());
        assertEquals("关键词2", history.get(9).getKeyword());

        Intent result = shadowOf(search).getResultIntent();
        // Delivers the last search's result to the list page as if the search page had returned
        // it, and the list narrows to one car.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, result);
        await(() -> great.getItemCount() == 1);
    }

    @Test
    public void theSearchPageReceivesTheCallersFilter() {
        SearchParamBean filter = new SearchParamBean();
        filter.setType(2);
        ShouCheSearchActivity.Companion.startThisPage(opener, 0, filter);
        Intent request = shadowOf(opener).getNextStartedActivityForResult().intent;
        ShouCheSearchActivity search = Robolectric.buildActivity(ShouCheSearchActivity.class, request).setup().get();
        // The type set on the caller's filter survives the trip through the intent.
        assertEquals(2, search.mPresenter.getSearchParamBean().getType());
    }

    @Test
    public void aBrandSuggestionFiltersTheListByThatBrand() {
        UISimpleActivity page = openList("1");
        ShouCheListAdapter great = listOfTab(page, 0);
        await(() -> great.getItemCount() == 2);
        ShouCheSearchActivity.Companion.startThisPage(page, 0, new SearchParamBean());
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        ShouCheSearchActivity search = Robolectric.buildActivity(ShouCheSearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("丰田");
        // Typing fills the tips list. The wait is for a SearchTipsAdapter with at least one row
        // bound.
        RecyclerView tips = search.findViewById(R.id.rv_history_list);
        await(() -> tips.getAdapter() instanceof SearchTipsAdapter && tips.getChildCount() > 0);
        // Tapping the first suggestion sets the search page's result, which is then handed back to
        // the list page.
        tips.getChildAt(0).performClick();
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        await(() -> great.getItemCount() == 1);
    }

    private CarSourceDetailActivity openDetail(String infoId, String carType) {
        // The JSON carries infoId and carType. The wait ends when the presenter holds detail data.
        new ClueForMainService().startCarSourceDetailPage("{\"infoId\":\"" + infoId + "\",\"carType\":\"" + carType + "\"}");
        CarSourceDetailActivity detail = openNext(opener, CarSourceDetailActivity.class);
        await(() -> !detail.mPresenter.getDetailList().isEmpty());
        return detail;
    }

    private boolean collected(String infoId) {
        // A record whose infoId matches counts as collected.
        for (Object o : server.records("collections")) {
            if (infoId.equals(((JSONObject) o).getString("infoId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailCollectsThenUncollects() {
        CarSourceDetailActivity detail = openDetail("9001", "1");
        assertTrue(rows(detail, R.id.rv_car_source_detail_list) > 0);
        View collect = detail.findViewById(R.id.ll_collection);
        collect.performClick();
        // Each tap toggles the state. The wait checks both the server's record and the presenter's
        // flag.
        await(() -> collected("9001") && detail.mPresenter.isCollectioned());
        collect.performClick();
        await(() -> !collected("9001") && !detail.mPresenter.isCollectioned());
    }

    @Test
    public void aTapOnAHeaderPictureOpensThePhotoBrowser() {
        CarSourceDetailActivity detail = openDetail("9001", "1");
        RecyclerView header = detail.findViewById(R.id.rv_car_source_detail_header);
        await(() -> header.getChildCount() > 0);
        header.getChildAt(0).performClick();
        openNext(detail, CarPhotoBrowseActivity.class);
    }

    @Test
    public void detailLinksOpenTheMerchantsWholesaleListAndThePost() {
        CarSourceDetailActivity detail = openDetail("9003", "3");
        RecyclerView areas = detail.findViewById(R.id.rv_car_source_detail_list);
        // RecyclerView binds only rows near the screen, so the list scrolls to its last area
        // before tv_all can be found.
        areas.scrollToPosition(areas.getAdapter().getItemCount() - 1);
        await(() -> detail.findViewById(R.id.tv_all) != null);
        detail.findViewById(R.id.tv_all).performClick();
        WholesaleListActivity list = openNext(detail, WholesaleListActivity.class);
        // The merchant's wholesale list reached from car 9003 has one car.
        await(() -> rows(list, R.id.rv_wholesale) == 1);

        CarSourceDetailActivity post = openDetail("9004", "2");
        // For car 9004 the platform link opens a hybrid page, and its jump parameter carries the
        // post's address.
        post.findViewById(R.id.tv_jump_platform).performClick();
        HBActivity page = openNext(post, HBActivity.class);
        assertEquals("https://m.ershouche.example/post/9004.html",
                ((ToHBJumpParamBean) page.getIntent().getSerializableExtra(WebAddress.JUMP_PARAM_KEY)).getUrl());
    }

    @Test
    public void bidOutsideTheRangeIsRefusedAndOneInsideIsTheSignedInDealers() {
        // Signs in as the first dealer before the detail page opens, so the bid state below
        // belongs to that dealer.
        TabTestHost.signIn(TabTestHost.open(), "13800001001", "seller1001");
        CarSourceDetailActivity detail = openDetail("9003", "3");
        View bid = detail.findViewById(R.id.ll_bid);
        assertEquals(View.VISIBLE, bid.getVisibility());

        bid.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 12 lies outside the 6.0 to 8.0 range the toast names, so onDoneAction refuses it and no
        // offer reaches the server.
        assertEquals(false, detail.mPresenter.onDoneAction("12"));
        assertEquals("出价应在6.0-8.0", toastText());
        assertEquals(0, server.records("offers").size());

        // 7 is inside the range: it is accepted, stored as the last offer, and hasOffered turns
        // true.
        assertEquals(true, detail.mPresenter.onDoneAction("7"));
        await(() -> detail.mPresenter.getHasOffered());
        JSONArray offers = server.records("offers");
        assertEquals("7", offers.getJSONObject(offers.size() - 1).getString("offerPrice"));
        bid.performClick();
        // A tap after bidding shows a toast instead of a new dialog.
        assertEquals("您已出价", toastText());
        CarSourceDetailActivity reopened = openDetail("9003", "3");
        await(() -> reopened.findViewById(R.id.tv_bid_price) != null);
        // The reopened page loads the stored bid: its price, and for the bidder's own view the
        // label the test checks in tv_bid_name.
        assertEquals("7", ((TextView) reopened.findViewById(R.id.tv_bid_price)).getText().toString());
        assertEquals("我", ((TextView) reopened.findViewById(R.id.tv_bid_name)).getText().toString());
        reopened.findViewById(R.id.ll_bid).performClick();
        assertEquals("您已出价", toastText());

        // another dealer sees the bid under its bidder's name, and may bid
        TabTestHost.signIn(TabTestHost.open(), "13800001002", "seller1002");
        CarSourceDetailActivity other = openDetail("9003", "3");
        await(() -> other.findViewById(R.id.tv_bid_name) != null);
        assertEquals("张伟", ((TextView) other.findViewById(R.id.tv_bid_name)).getText().toString());
        other.findViewById(R.id.ll_bid).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The bid section the detail list shows. */
    private static CSDBidHolder bidSection(CarSourceDetailActivity detail) {
        RecyclerView areas = detail.findViewById(R.id.rv_car_source_detail_list);
        // Only attached children are scanned, so this returns null while the bid section is off
        // screen.
        for (int i = 0; i < areas.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = areas.getChildViewHolder(areas.getChildAt(i));
            if (holder instanceof CSDBidHolder) {
                return (CSDBidHolder) holder;
            }
        }
        return null;
    }

    @Test
    public void aBidSectionBoundLaterShowsEveryLoadedBidAndOnlyItFollowsNewBids() {
        TabTestHost.signIn(TabTestHost.open(), "13800001001", "seller1001");
        for (int i = 1; i <= 4; i++) {
            // Four bids of 6.1 to 6.4 from bidders 7701 to 7704.
            addBid("9003", "6." + i, 7700 + i, "车商" + i);
        }
        CarSourceDetailActivity detail = openDetail("9003", "3");
        // The section first shows three of the four bids, and tapping more loads the fourth.
        await(() -> bidSection(detail) != null && bidSection(detail).getBidList().size() == 3);
        CSDBidHolder shown = bidSection(detail);
        shown.itemView.findViewById(R.id.tv_bid_more).performClick();
        await(() -> shown.getBidList().size() == 4);

        // the list lets the section's holder go and binds a new one
        RecyclerView areas = detail.findViewById(R.id.rv_car_source_detail_list);
        // A new holder bound at the section's position plays the list rebinding the section.
        CSDBidHolder bound = new CSDBidHolder(detail, areas);
        // It must show all four bids already loaded, not only the first three.
        bound.onCreated(new CarSourceItemModel("offerPriceArea"), shown.getAdapterPosition());
        await(() -> bound.getBidList().size() == 4);

        assertEquals(true, detail.mPresenter.onDoneAction("7"));
        await(() -> bound.getBidList().size() == 5);
        // After a fifth bid only the later holder grows, and the first one stays at 4.
        assertEquals(4, shown.getBidList().size());
    }

    @Test
    public void aBidAboveTheRangeByAFractionIsRefused() {
        TabTestHost.signIn(TabTestHost.open(), "13800001001", "seller1001");
        CarSourceDetailActivity detail = openDetail("9003", "3");
        // 8.5 passes the upper bound of 8.0 by only half and is still refused with the same toast.
        assertEquals(false, detail.mPresenter.onDoneAction("8.5"));
        assertEquals("出价应在6.0-8.0", toastText());
        assertEquals(0, server.records("offers").size());
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        String text = String.valueOf(((TextView) view).getText());
        // Keeps the text after the first space: "a b" gives "b". With no space, indexOf is -1 and
        // the whole text is kept.
        return text.substring(text.indexOf(' ') + 1);
    }

    @Test
    public void wholesaleListShowsTheMerchantsCars() {
        addCar("w1", "3", "批发车 一", "6");
        addCar("w2", "3", "批发车 二", "7");
        // All three cars belong to merchant m9 through the template, yet the list must show only
        // the two of type 3.
        addCar("w3", "2", "全网车", "7");
        new ClueForMainService().startCarSourceWholesaleListPage("{\"data\":{\"jumpParameter\":{\"merid\":\"m9\"}}}");
        WholesaleListActivity list = openNext(opener, WholesaleListActivity.class);
        await(() -> rows(list, R.id.rv_wholesale) == 2);
    }

    @Test
    public void collectionsDeleteTheSelectedCars() {
        for (String id : new String[]{"9001", "9002"}) {
            JSONObject collection = new JSONObject();
            collection.put("infoId", id);
            // Seeds two collected cars, both of type 1, before the page opens.
            collection.put("type", "1");
            collection.put("time", System.currentTimeMillis());
            server.records("collections").add(collection);
        }
        new ClueForMainService().startCollectionPage("{}");
        CarSourceCollectionListActivity page = openNext(opener, CarSourceCollectionListActivity.class);
        RecyclerView great = page.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_car_source_collection_list);
        await(() -> great.getAdapter().getItemCount() == 2);

        HeaderView header = page.findViewById(R.id.hv_collection_list);
        // Taps the header's right text, then select-all and delete in the fragment's view. Both
        // the server's records and the list must end empty.
        header.findViewById(R.id.header_right_text).performClick();
        View options = page.getSupportFragmentManager().getFragments().get(0).getView();
        options.findViewById(R.id.tv_collection_all).performClick();
        options.findViewById(R.id.tv_collection_del).performClick();
        await(() -> server.records("collections").isEmpty() && great.getAdapter().getItemCount() == 0);
    }

    @Test
    public void bangMaiListShowsTheHelpSellCars() {
        CarSourceBangMaiServiceActivity list = Robolectric.buildActivity(CarSourceBangMaiServiceActivity.class).setup().get();
        // Expects exactly one row from the data the backend serves.
        await(() -> rows(list, R.id.rv_customer_publish_cars) == 1);
    }
}
