package com.dortefen.cshomelib;

import static com.dortefen.cshomelib.TabTestHost.await;
import static com.dortefen.cshomelib.TabTestHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.dortefen.csmainlib.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AuctionHomeTest {

    private View openAuction(String account, String password) {
        ActivityController<MainActivity> main = TabTestHost.open();
        TabTestHost.signIn(main, account, password);
        return TabTestHost.tab(main.get(), com.dortefen.csmainlib.R.id.salePage).requireView();
    }

    @Test
    public void auctionHomeShowsCountsSectionsAndMessages() {
        View auction = openAuction("13800001001", "seller1001");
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
        View auction = openAuction("13800001002", "seller1002");
        await(() -> auction.findViewById(R.id.ivEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, auction.findViewById(R.id.refreshLayout).getVisibility());
    }
}
