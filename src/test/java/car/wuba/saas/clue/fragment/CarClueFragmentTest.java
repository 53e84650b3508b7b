/*
 * Loads the clue tab that the main module names and walks its entry points.
 * ClueForMainService.getClueFragment answers a fragment class name, which the test instantiates by
 * reflection and adds to a bare FragmentActivity. The test then checks the first tab's title,
 * checks that the subscription entry shows a dialog to a user without VIP, and checks that the
 * purchase entry opens ClueCollectOrBuyActivity, whose list fills from the backend.
 */
package car.wuba.saas.clue.fragment;

import static car.wuba.saas.clue.ClueTestKit.await;
import static car.wuba.saas.clue.ClueTestKit.backend;
import static car.wuba.saas.clue.ClueTestKit.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.clue.router.ClueForMainService;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class CarClueFragmentTest {

    @Test
    public void clueTabOffersLeadsAndUpsellsTheSubscriptionToNonVip() throws Exception {
        backend();
        // toBlocking().first() waits for the router's single result, a class name, so the fragment
        // can be created from it.
        String name = new ClueForMainService().getClueFragment("{}").toBlocking().first().getResult();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) Class.forName(name).newInstance();
        // commitNow attaches the fragment synchronously, so getView() on the next line is already
        // non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TabLayout tabs = tab.getView().findViewById(R.id.flue_tablayout);
        assertEquals("收车线索", tabs.getTabAt(0).getText().toString());

        // The subscription entry appears only after the page has loaded, so the test waits for it
        // before clicking.
        await(() -> host.findViewById(R.id.vip_car_xiansuo_sub_id) != null);
        host.findViewById(R.id.vip_car_xiansuo_sub_id).performClick();
        Dialog upsell = ShadowDialog.getLatestDialog();
        assertTrue(upsell.isShowing());

        host.findViewById(R.id.car_xiansuo_caogou_id).performClick();
        ClueCollectOrBuyActivity collect = openNext(host, ClueCollectOrBuyActivity.class);
        // the list's reply is awaited here, so that it lands in this test and not in the next one
        ListView list = ((PullToRefreshListView) collect.findViewById(R.id.car_collect_list)).getRefreshableView();
        await(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }
}
