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
import com.dortefen.cshomelib.TabTestHost.HostActivity;
import com.dortefen.cshomelib.router.HomeForMainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AuctionHomeTest {

    private View openAuction(HostActivity host) {
        return TabTestHost.show(host, new HomeForMainService().getHomeFragment().toBlocking().first()).requireView();
    }

    /** The header count under a label. */
    private static String count(View auction, String label) {
        return ((TextView) ((View) find(auction, label).getParent()).findViewById(R.id.tvCount)).getText().toString();
    }

    private static String auctions(String state) {
        return String.valueOf(BackendServer.start().records("auctions").stream()
                .filter(a -> state.equals(((JSONObject) a).getString("state"))).count());
    }

    @Test
    public void auctionHomeShowsCountsSectionsAndMessagesAndOpensTheOrderList() {
        TabTestHost.signIn(1001);
        HostActivity host = TabTestHost.open();
        View auction = openAuction(host);
        await(() -> find(auction, "拍卖管理") != null);
        // header counts of the auctions' states, then the sections' cells with their badges
        assertEquals(auctions("quoting"), count(auction, "报价中"));
        assertEquals(auctions("waiting"), count(auction, "等待成交"));
        assertNotNull(find(auction, "未成交"));
        assertEquals("3", ((TextView) auction.findViewById(R.id.tvMsgCount)).getText().toString());
        assertEquals("3", ((TextView) auction.findViewById(R.id.tvMsgNum)).getText().toString());

        tap(find(auction, "订单列表"));
        assertEquals("sellerorderlist_flutterpage", shadowOf(host).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }

    @Test
    public void userWithoutPermissionSeesTheNoPermissionPicture() {
        TabTestHost.signIn(1002);
        View auction = openAuction(TabTestHost.open());
        await(() -> auction.findViewById(R.id.ivEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, auction.findViewById(R.id.refreshLayout).getVisibility());
    }
}
