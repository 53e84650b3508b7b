/*
 * Checks the auction home tab on the main screen. After signing in through the sale tab, the
 * header counts match the backend's auctions for uid "1001" in each state, both message badges
 * show 3, and the order-list cell starts the flutter page. A second seller without permission sees
 * the empty picture in place of the list. After a logout the first seller signs in on the same
 * main screen, and the menu shows again. Navigation, lookup by text, taps and waiting come from
 * TabTestHost.
 */
package com.dortefen.cshomelib;

import static com.dortefen.cshomelib.TabTestHost.await;
import static com.dortefen.cshomelib.TabTestHost.find;
import static com.dortefen.cshomelib.TabTestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.csmainlib.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AuctionHomeTest {

    /**
     * signIn taps the sale tab, which opens the sign-in page while signed out; tab then taps it
     * again and returns the fragment it shows, which must have its view.
     */
    private View openAuction(ActivityController<MainActivity> main, String account, String password) {
        TabTestHost.signIn(main, account, password);
        return TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.salePage).requireView();
    }

    /** The header count under a label. */
    private static String count(View auction, String label) {
        // The count is the tvCount inside the label's parent; the label is found by its shown
        // text.
        return ((TextView) ((View) find(auction, label).getParent()).findViewById(R.id.tvCount)).getText().toString();
    }

    /** 13800001001's auctions in a state. */
    private static String auctions(String state) {
        // Counted as a string, so it compares directly with the header's text.
        return String.valueOf(BackendServer.start().records("auctions").stream()
                .filter(a -> state.equals(((JSONObject) a).getString("state"))
                        && "1001".equals(((JSONObject) a).getString("uid"))).count());
    }

    @Test
    public void auctionHomeShowsCountsSectionsAndMessagesAndOpensTheOrderList() {
        ActivityController<MainActivity> main = TabTestHost.open();
        View auction = openAuction(main, "13800001001", "seller1001");
        await(() -> find(auction, "拍卖管理") != null);
        // header counts of the auctions' states, then the sections' cells with their badges
        assertEquals(auctions("quoting"), count(auction, "报价中"));
        assertEquals(auctions("waiting"), count(auction, "等待成交"));
        assertNotNull(find(auction, "未成交"));
        // Both message badges show the same count of 3.
        assertEquals("3", ((TextView) auction.findViewById(R.id.tvMsgCount)).getText().toString());
        assertEquals("3", ((TextView) auction.findViewById(R.id.tvMsgNum)).getText().toString());

        tap(find(auction, "订单列表"));
        // The cell starts an activity for a result, and that intent's "url" extra names the
        // flutter page.
        assertEquals("sellerorderlist_flutterpage", shadowOf(main.get()).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }

    @Test
    public void userWithoutPermissionSeesTheNoPermissionPictureAndTheNextDealerHisMenu() {
        ActivityController<MainActivity> main = TabTestHost.open();
        View auction = openAuction(main, "13800001002", "seller1002");
        await(() -> auction.findViewById(R.id.ivEmpty).getVisibility() == View.VISIBLE);
        // The list stays in the layout but is not shown.
        assertEquals(View.INVISIBLE, auction.findViewById(R.id.refreshLayout).getVisibility());

        TabTestHost.logOut(main); // then 1001 signs in
        View next = openAuction(main, "13800001001", "seller1001");
        await(() -> find(next, "拍卖管理") != null);
    }
}
