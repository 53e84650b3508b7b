package car.wuba.saas.clue.activity;

import static car.wuba.saas.clue.ClueTestKit.await;
import static car.wuba.saas.clue.ClueTestKit.backend;
import static car.wuba.saas.clue.ClueTestKit.openNext;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.clue.R;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class ClueCollectOrBuyActivityTest {

    private Activity opener;

    @Before
    public void start() {
        backend();
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int rows(Activity screen, int listId) {
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void collectListShowsThePrivateCarLeadsNotYetBought() {
        ClueCollectOrBuyActivity.goCollectList(opener);
        ClueCollectOrBuyActivity screen = openNext(opener, ClueCollectOrBuyActivity.class);
        await(() -> rows(screen, R.id.car_collect_list) > 0);
        assertEquals(2, rows(screen, R.id.car_collect_list));
    }

    @Test
    public void buyListShowsTheBuyLeads() {
        ClueCollectOrBuyActivity.goBuyList(opener);
        ClueCollectOrBuyActivity screen = openNext(opener, ClueCollectOrBuyActivity.class);
        await(() -> rows(screen, R.id.car_novip_list) > 0);
        assertEquals(1, rows(screen, R.id.car_novip_list));
    }
}
