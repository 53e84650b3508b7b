/*
 * Robolectric tests that drive the sale list and detail screens against a local BackendServer,
 * whose "auctions" and "bids" record lists the tests read and edit directly. @Before signs in as
 * seller 13800001001. Each test then opens SaleActivity through SaleForMainService at a tab index
 * and polls with await until a tab's adapter shows the publishIds that recorded() filters from the
 * server records. Detail tests reach SaleDetailsActivity by tapping a row in a tab and building
 * the activity from the intent that tap started. Tests that add records inside a try remove
 * exactly those objects in finally, so recorded() only sees their own additions while they run.
 */
package com.dortefen.cscalelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.csbaselib.manager.login.LoginManager;
import com.dortefen.cscalelib.router.SaleForMainService;
import com.dortefen.cscalelib.view.activity.SaleActivity;
import com.dortefen.cscalelib.view.activity.SaleDetailsActivity;
import com.dortefen.cscalelib.view.adapter.SaleStateListAdapter;
import com.dortefen.cscalelib.view.fragment.SaleStateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.JumpConfig;
import car.wuba.saas.tools.ClickUtils;
import car.wuba.saas.ui.dialogs.CommonDialog;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SaleTest {
    /**
     * Set anew before each test; records(name) hands back a mutable list that the tests add to and
     * remove from in place.
     */
    private BackendServer server;

    /** The seeded auctions are 13800001001's. */
    @Before
    public void signInAsTheSeller() {
        // Started before signing in, so the login page has a backend to answer it.
        server = BackendServer.start();
        signIn("13800001001", "seller1001");
    }

    @Test
    public void eachTabListsItsStateAndPagesAt20() {
        // 21 records make one more than a page of 20, so the unsold tab needs a second page to
        // show them all.
        for (int i = 0; i < 21; i++) {
            // uid 1001 makes recorded("unsold") count these rows, and publishIds 3000 to 3020 stay
            // clear of the seeded auctions.
            server.records("auctions").add(JSONObject.parseObject("{\"publishId\":" + (3000 + i)
                    + ",\"uid\":\"1001\",\"carId\":" + (3000 + i) + ",\"state\":\"unsold\",\"litCarname\":\"车" + i
                    + "\",\"carVin\":\"VIN" + i + "\",\"licenseCar\":\"沪A" + i + "\",\"auctionType\":5}"));
        }
        SaleActivity sale = openSale(3);
        String[] states = {"quoting", "bidding", "waiting", "unsold"};
        // Only the first three tabs are compared in full here; the unsold tab now holds more than
        // one page and is checked below.
        for (int state = 0; state < 3; state++) {
            SaleStateFragment tab = tab(sale, state);
            List<Integer> expected = recorded(states[state]);
            // Loading is asynchronous, so the test polls; equals also requires the list order to
            // match the order of the server records.
            await(() -> ids(tab).equals(expected));
        }
        SaleStateFragment unsold = tab(sale, 3);
        List<Integer> all = recorded("unsold");
        await(() -> ids(unsold).equals(all.subList(0, 20)));
        // Position 19 is the last row of the first page, and reaching it is what asks for the next
        // page.
        list(unsold).scrollToPosition(19);
        await(() -> ids(unsold).equals(all));
    }

    @Test
    public void aRefusedNextPageIsAskedAgain() {
        // The exact objects are kept so that finally removes these 21 records and no others.
        List<Object> added = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            added.add(JSONObject.parseObject("{\"publishId\":" + (3200 + i)
                    + ",\"uid\":\"1001\",\"carId\":" + (3200 + i) + ",\"state\":\"unsold\",\"litCarname\":\"车" + i
                    + "\",\"carVin\":\"VIN" + i + "\",\"licenseCar\":\"沪A" + i + "\",\"auctionType\":5}"));
        }
        server.records("auctions").addAll(added);
        try {
            SaleStateFragment unsold = tab(openSale(3), 3);
            List<Integer> all = recorded("unsold");
            await(() -> ids(unsold).equals(all.subList(0, 20)));
            // signed out, the second page is refused; signed in again, scrolling down asks for it again
            LoginManager.getInstance().logout();
            list(unsold).scrollToPosition(19);
            await(() -> ShadowToast.showedToast("请先登录"));
            signIn("13800001001", "seller1001");
            // Returning to the top first makes the next scroll to 19 a real move down that reaches
            // the end of the list again.
            list(unsold).scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list(unsold).scrollToPosition(19);
            await(() -> ids(unsold).equals(all));
        } finally {
            server.records("auctions").removeAll(added);
        }
    }

    @Test
    public void searchResultNarrowsItsTab() {
        SaleActivity sale = openSale(0);
        SaleStateFragment quoting = tab(sale, 0);
        await(() -> ids(quoting).size() > 1);
        // A result like the one the search page returns, with type 3 and a plate number, under the
        // key JumpConfig names.
        Intent answer = new Intent().putExtra(JumpConfig.getInstance().getReturnRNKey(), "{\"type\":3,\"carNumber\":\"京a1000\"}");
        shadowOf(sale).callOnActivityResult(JumpConfig.getInstance().getRequestRNCode(), Activity.RESULT_OK, answer);
        // Only auction 1001 matches that plate, so the tab narrows to that single row.
        await(() -> ids(quoting).equals(List.of(1001)));
        // an answer without a car number lists the whole tab again
        answer = new Intent().putExtra(JumpConfig.getInstance().getReturnRNKey(), "{\"type\":3}");
        shadowOf(sale).callOnActivityResult(JumpConfig.getInstance().getRequestRNCode(), Activity.RESULT_OK, answer);
        // recorded is evaluated on each poll, so this compares against the server's current
        // quoting set.
        await(() -> ids(quoting).equals(recorded("quoting")));
    }

    @Test
    public void confirmDealMovesTheAuctionOutOfAwaitingDeal() {
        SaleActivity sale = openSale(2);
        SaleStateFragment waiting = tab(sale, 2);
        await(() -> ids(waiting).contains(1005));
        // The row is first scrolled into view by row(), and tap() advances the clock so ClickUtils
        // does not drop the click.
        tap(row(waiting, 1005).findViewById(R.id.btDeal));
        // The confirm dialog is found by its message text, which serves as its fragment tag.
        CommonDialog dialog = (CommonDialog) sale.getSupportFragmentManager().findFragmentByTag("是否确认车辆成交？");
        dialog.getConfirmButton().performClick();
        await(() -> !ids(waiting).contains(1005) && ids(waiting).equals(recorded("waiting")));
        // The server record has left the waiting state as well, not just the shown list.
        assertFalse(recorded("waiting").contains(1005));
    }

    @Test
    public void noDealMovesTheAuctionToUnsoldAndOpensThatTab() {
        SaleActivity sale = openSale(2);
        SaleStateFragment waiting = tab(sale, 2);
        await(() -> ids(waiting).contains(1006));
        tap(row(waiting, 1006).findViewById(R.id.btNoDeal));
        ((CommonDialog) sale.getSupportFragmentManager().findFragmentByTag("是否确认车辆不成交？")).getConfirmButton().performClick();
        // peek does not consume the intent, so getNextStartedActivity on the next line still
        // returns it.
        await(() -> shadowOf(sale).peekNextStartedActivity() != null);
        // Index 3 is the unsold tab, the same order as the states array in the first test.
        assertEquals(3, shadowOf(sale).getNextStartedActivity().getIntExtra(SaleActivity.EXTRA_TAB_INDEX, -1));
        assertTrue(recorded("unsold").contains(1006));
    }

    @Test
    public void aRefusedDealShowsWhyAndOpensNoOrderList() {
        JSONObject auction = JSONObject.parseObject("{\"publishId\":3100,\"uid\":\"1001\",\"carId\":3100,"
                + "\"state\":\"waiting\",\"litCarname\":\"车\",\"carVin\":\"VIN3100\",\"licenseCar\":\"沪B3100\","
                + "\"auctionType\":5}");
        server.records("auctions").add(auction);
        SaleActivity sale = openSale(2);
        SaleStateFragment waiting = tab(sale, 2);
        await(() -> ids(waiting).contains(3100));
        // meanwhile the auction was settled elsewhere
        auction.put("state", "sold");
        tap(row(waiting, 3100).findViewById(R.id.btDeal));
        ((CommonDialog) sale.getSupportFragmentManager().findFragmentByTag("是否确认车辆成交？")).getConfirmButton().performClick();
        await(() -> "该车辆不在等待成交状态".equals(ShadowToast.getTextOfLatestToast()));
        // A refused deal starts no activity, so nothing is pending on the activity's shadow.
        assertNull(shadowOf(sale).getNextStartedActivity());
    }

    @Test
    public void detailShowsABidPushedOverTheSocket() {
        // Opened from the bidding tab's row, as openDetail does.
        SaleDetailsActivity detail = openDetail(1003);
        // First the highest bid the auction already holds, then the value pushed over the socket.
        await(() -> "12万".contentEquals(text(detail, R.id.tvHighestBidPrice)));
        // the stand-in's record holds a bid of 12.6万 that reaches the auction 1 s after the page connects
        await(() -> "12.6万".contentEquals(text(detail, R.id.tvHighestBidPrice)));
        assertEquals("竞价中", text(detail, R.id.tvAuctionStatus).toString());
    }

    @Test
    public void lostConnectionRetryReconnectsForLaterBids() {
        SaleDetailsActivity detail = openDetail(1004);
        await(() -> "7.2万".contentEquals(text(detail, R.id.tvHighestBidPrice)));
        // the looper's clock stands still, so no heartbeat goes out and the stand-in drops the connection
        await(() -> detail.getSupportFragmentManager().findFragmentByTag("SaleDetailDialogPresenter") != null);
        CommonDialog retry = (CommonDialog) detail.getSupportFragmentManager().findFragmentByTag("SaleDetailDialogPresenter");
        assertEquals("刷新重试", retry.getCancelButton().getText().toString());
        // a bid placed after the drop reaches the page only over a new connection
        server.records("bids").add(JSONObject.parseObject("{\"publishId\":1004,\"type\":\"bid\",\"price\":7.5,\"afterMs\":0}"));
        tap(retry.getCancelButton());
        await(() -> "7.5万".contentEquals(text(detail, R.id.tvHighestBidPrice)));
    }

    @Test
    public void detailRecreatedWithItsStateHeldShowsItAgain() {
        // a rotation keeps the page's view model, so the new header gets the held state (an awaiting
        // deal's processing flag, a pushed bid) as soon as it is made
        List<Object> added = List.of(
                JSONObject.parseObject("{\"publishId\":3102,\"uid\":\"1001\",\"carId\":3102,\"state\":\"waiting\","
                        + "\"litCarname\":\"车\",\"carVin\":\"VIN3102\",\"licenseCar\":\"沪B3102\",\"auctionType\":5}"),
                JSONObject.parseObject("{\"publishId\":3103,\"uid\":\"1001\",\"carId\":3103,\"state\":\"bidding\","
                        + "\"litCarname\":\"车\",\"carVin\":\"VIN3103\",\"licenseCar\":\"沪B3103\",\"auctionType\":5,"
                        + "\"highestBidprice\":5.0,\"stopTime\":1893456000000}"));
        server.records("auctions").addAll(added);
        JSONObject bid = JSONObject.parseObject("{\"publishId\":3103,\"type\":\"bid\",\"price\":5.5,\"afterMs\":1000}");
        server.records("bids").add(bid);
        try {
            // Built from the waiting tab (index 2) row's intent and kept as a controller so it can
            // be recreated.
            ActivityController<SaleDetailsActivity> waiting = Robolectric.buildActivity(SaleDetailsActivity.class, detailIntent(2, 3102)).setup();
            await(() -> "等待成交".contentEquals(text(waiting.get(), R.id.tvAuctionStatus)));
            // recreate destroys and rebuilds the activity, as a rotation does.
            waiting.recreate();
            await(() -> "等待成交".contentEquals(text(waiting.get(), R.id.tvAuctionStatus)));

            // Index 1 is the bidding tab; the bid added above arrives 1000 ms after this page
            // connects.
            ActivityController<SaleDetailsActivity> bidding = Robolectric.buildActivity(SaleDetailsActivity.class, detailIntent(1, 3103)).setup();
            await(() -> "5.5万".contentEquals(text(bidding.get(), R.id.tvHighestBidPrice)));
            bidding.recreate();
            await(() -> "5.5万".contentEquals(text(bidding.get(), R.id.tvHighestBidPrice)));
        } finally {
            server.records("auctions").removeAll(added);
            // Removed by identity, since the bid object was kept.
            server.records("bids").remove(bid);
        }
    }

    @Test
    public void detailRefusesAMadeUpTicket() {
        // Replaced before the detail page opens, so its session request carries this ticket.
        User.getInstance().getSellerUserInfo().setAdealerapiAuthTicket("made-up");
        SaleDetailsActivity detail = openDetail(1004);
        // the session is refused before any socket opens: the failure toast, then the retry dialog
        await(() -> detail.getString(R.string.base_net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("SaleDetailDialogPresenter") != null);
    }

    @Test
    public void eachSellerListsAndDecidesOnlyItsOwnAuctions() {
        // Owned by 1001, so seller 1002 must not be able to decide it.
        server.records("auctions").add(JSONObject.parseObject("{\"publishId\":3101,\"uid\":\"1001\",\"carId\":3101,"
                + "\"state\":\"waiting\",\"litCarname\":\"车\",\"carVin\":\"VIN3101\",\"licenseCar\":\"沪B3101\","
                + "\"auctionType\":5}"));
        SaleActivity sale = openSale(2);
        SaleStateFragment waiting = tab(sale, 2);
        await(() -> ids(waiting).equals(recorded("waiting")) && ids(waiting).contains(3101));
        // 13800001002 in its place: the shown auction is not his to decide, his list has his own only
        signIn("13800001002", "seller1002");
        tap(row(waiting, 3101).findViewById(R.id.btDeal));
        ((CommonDialog) sale.getSupportFragmentManager().findFragmentByTag("是否确认车辆成交？"))
                .getConfirmButton().performClick();
        await(() -> "拍卖不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused deal left the record in the waiting state.
        assertTrue(recorded("waiting").contains(3101));
        SaleStateFragment his = tab(openSale(2), 2);
        // Auction 1008 is the only waiting one of seller 1002.
        await(() -> ids(his).equals(List.of(1008)));
        // signed out, the list is refused
        TabTestHost.open();
        SaleStateFragment none = tab(openSale(2), 2);
        await(() -> ShadowToast.showedToast("请先登录"));
        // A refused request leaves the tab's adapter empty.
        assertTrue(ids(none).isEmpty());
    }

    /** Signs in on the login SDK's page, as the app asks for it. */
    private static void signIn(String account, String password) {
        TabTestHost.signIn(TabTestHost.open(), account, password);
    }

    private static SaleActivity openSale(int index) {
        // A plain activity to start from; the intent the service starts is picked up from this
        // activity's shadow and then built for real.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The tab index goes in as JSON, as the main module passes it.
        new SaleForMainService().jumpToSaleActivity("{\"index\":" + index + "}");
        return Robolectric.buildActivity(SaleActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
    }

    /** From the row of the bidding tab, as the seller opens it. */
    private static SaleDetailsActivity openDetail(int publishId) {
        // State 1 is the bidding tab.
        return Robolectric.buildActivity(SaleDetailsActivity.class, detailIntent(1, publishId)).setup().get();
    }

    /** What a tap on the auction's row in a tab starts. */
    private static Intent detailIntent(int state, int publishId) {
        SaleActivity sale = openSale(state);
        SaleStateFragment list = tab(sale, state);
        await(() -> ids(list).contains(publishId));
        tap(row(list, publishId));
        // Consumes the started intent, so a later check on this activity's shadow sees nothing
        // pending from this tap.
        return shadowOf(sale).getNextStartedActivity();
    }

    private static SaleStateFragment tab(SaleActivity sale, int state) {
        // Tabs are created asynchronously, so this waits until findTab finds one.
        await(() -> findTab(sale, state) != null);
        return findTab(sale, state);
    }

    private static SaleStateFragment findTab(SaleActivity sale, int state) {
        // The tab fragments are children of the fragment tagged "SaleFragment".
        Fragment host = sale.getSupportFragmentManager().findFragmentByTag("SaleFragment");
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            // A tab without a view has no list to read yet, so it counts as not found.
            if (child.getArguments().getInt(SaleStateFragment.ARG_STATE) == state && child.getView() != null) {
                return (SaleStateFragment) child;
            }
        }
        // null makes the caller's await poll again.
        return null;
    }

    private static RecyclerView list(SaleStateFragment tab) {
        return tab.getRootView().findViewById(R.id.recyclerView);
    }

    private static List<Integer> ids(SaleStateFragment tab) {
        List<Integer> ids = new ArrayList<>();
        ((SaleStateListAdapter) list(tab).getAdapter()).getMModelList().forEach(row -> ids.add(row.getPublishId()));
        return ids;
    }

    private static View row(SaleStateFragment tab, int publishId) {
        RecyclerView list = list(tab);
        // indexOf gives -1 when the id is absent, so callers first await that the tab contains it.
        int position = ids(tab).indexOf(publishId);
        list.scrollToPosition(position);
        // The view holder exists only after the scroll has been laid out, hence the wait.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 13800001001's auctions in a state. */
    private List<Integer> recorded(String state) {
        // Ids in server record order, which is the order the tabs are expected to show.
        List<Integer> ids = new ArrayList<>();
        for (Object auction : server.records("auctions")) {
            // Only seller 1001's records count, because the tests look at 1001's tabs.
            if (state.equals(((JSONObject) auction).getString("state"))
                    && "1001".equals(((JSONObject) auction).getString("uid"))) {
                ids.add(((JSONObject) auction).getIntValue("publishId"));
            }
        }
        return ids;
    }

    private static CharSequence text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // An empty text while the view is absent keeps await conditions false instead of throwing.
        return view == null ? "" : view.getText();
    }

    /** A tap that ClickUtils does not drop as a double tap. */
    private static void tap(View view) {
        // Moves the fake clock on a second at a time until ClickUtils no longer reports a fast
        // click.
        while (ClickUtils.isFastClick()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        // One more second keeps the real click apart from the last isFastClick check.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // Runs the work the click posted to the main looper before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) {
        // A 15-second real-time limit, since the network replies arrive on other threads.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round runs whatever was posted to the main looper, then sleeps 20 ms so
            // background threads can deliver.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        }
    }
}
