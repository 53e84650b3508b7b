package com.dortefen.cshomelib;

import static com.dortefen.cshomelib.TabTestHost.await;
import static com.dortefen.cshomelib.TabTestHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.dortefen.cshomelib.router.HomeForMainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuctionHomeTest {

    private View openAuction() {
        return TabTestHost.show(TabTestHost.open(), new HomeForMainService().getHomeFragment().toBlocking().first()).requireView();
    }

    @Test
    public void auctionHomeShowsCountsSectionsAndMessages() {
        TabTestHost.signIn(1001);
        View auction = openAuction();
        await(() -> find(auction, "拍卖管理") != null);
        // header counts, then the sections' cells with their badges
        assertNotNull(find(auction, "报价中"));
        assertNotNull(find(auction, "6"));
        assertNotNull(find(auction, "未成交"));
        assertNotNull(find(auction, "订单列表"));
        assertEquals("3", ((TextView) auction.findViewById(R.id.tvMsgCount)).getText().toString());
        assertEquals("3", ((TextView) auction.findViewById(R.id.tvMsgNum)).getText().toString());
    }

    @Test
    public void userWithoutPermissionSeesTheNoPermissionPicture() {
        TabTestHost.signIn(1002);
        View auction = openAuction();
        await(() -> auction.findViewById(R.id.ivEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, auction.findViewById(R.id.refreshLayout).getVisibility());
    }
}
