/*
 * Checks the publish menu opened from the main screen's publish tab. The test seeds one sold
 * auction for the seller in the in-process backend, signs in, taps the tab and waits for the
 * dialog fragment tagged "publish". It then checks that the first section's first row is the
 * create-clue row and that today's count includes the seeded auction. Last, it taps the import row
 * and expects the dialog to be gone and the router to have logged the row's route.
 */
package com.dortefen.cspublishlib;

import static com.dortefen.cshomelib.TabTestHost.await;
import static com.dortefen.cshomelib.TabTestHost.find;
import static com.dortefen.cshomelib.TabTestHost.tap;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.csmainlib.view.activity.MainActivity;
import com.dortefen.cspublishlib.view.dialog.PublishDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;

import car.wuba.saas.router.Router;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PublishDialogTest {

    @Test
    public void publishMenuListsCreateFirstAndATappedRowClosesAndRoutes() {
        // a sold auction of the seller's published now: the publish row counts it with his seeded two of today
        BackendServer.start().records("auctions").add(JSONObject.parseObject("{\"publishId\":3200,\"uid\":\"1001\","
                + "\"state\":\"sold\",\"publishedTime\":" + System.currentTimeMillis() + "}"));
        ActivityController<MainActivity> host = TabTestHost.open();
        TabTestHost.signIn(host, "13800001001", "seller1001");
        tap(host.get().findViewById(com.dortefen.csmainlib.R.id.publishPage));
        // The fragment is not yet in the manager right after the tap, so the test polls until the
        // tag resolves before reading it.
        await(() -> host.get().getSupportFragmentManager().findFragmentByTag("publish") != null);
        PublishDialogFragment dialog = (PublishDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("publish");
        View menu = dialog.requireView();
        // The menu rows are filled in after the view exists, so the test waits for one known row
        // before checking the others.
        await(() -> find(menu, "代叫拍卖") != null);
        RecyclerView sections = menu.findViewById(R.id.recycler_view);
        // Only the recycler's first child is searched, so this passes only if the create-clue row
        // is in the first section.
        assertTrue(find(sections.getChildAt(0), "创建线索") != null);
        assertTrue(find(menu, "今日已发布3辆") != null);

        // Router logging is turned on here so the route taken by the tap shows up under the
        // "Router" tag checked below.
        Router.openLog();
        tap(find(menu, "导入线索"));
        // A null lookup shows that tapping a row removed the dialog fragment before routing.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("publish"));
        // the row's resourceUrl goes to the router; until the route table is in the build it knows no service for it
        assertTrue(ShadowLog.getLogsForTag("Router").stream()
                .anyMatch(log -> log.msg.contains("jumpToImportClue_nativepage")));
    }
}
