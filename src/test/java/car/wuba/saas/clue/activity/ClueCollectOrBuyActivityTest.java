/*
 * Robolectric tests that open ClueCollectOrBuyActivity's collect and buy lists through its static
 * starters. For the workspace case they build the activity directly and place a list fragment with
 * workspace arguments. Each test first calls backend() and builds a plain opener activity. Rows
 * are counted without header views, and pulls are played out as raw touch events. The expected
 * counts are those of the data the tests run against.
 */
package car.wuba.saas.clue.activity;

import static car.wuba.saas.clue.ClueTestKit.await;
import static car.wuba.saas.clue.ClueTestKit.backend;
import static car.wuba.saas.clue.ClueTestKit.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarSellClueListVipVo;
import car.wuba.saas.clue.fragment.CSTCarCollectionCaiGouFragment;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class ClueCollectOrBuyActivityTest {

    /**
     * A bare activity used only to launch screens, which openNext then returns as the started
     * screen.
     */
    private Activity opener;

    @Before
    public void start() {
        backend();
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int rows(Activity screen, int listId) {
        // The pull-to-refresh view wraps a ListView, and the rows live in that inner list.
        ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // Header and footer views raise the wrapper's count, for example 3 for one header and
            // two leads, so the wrapped adapter's count of 2 is used.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A list with no adapter yet counts as 0, so the await conditions can poll before the
        // first load.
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

    @Test
    public void aPullTakenBackAboveWhereItBeganRefreshesNothing() {
        ClueCollectOrBuyActivity.goCollectList(opener);
        ClueCollectOrBuyActivity screen = openNext(opener, ClueCollectOrBuyActivity.class);
        await(() -> rows(screen, R.id.car_collect_list) > 0);
        PullToRefreshListView list = screen.findViewById(R.id.car_collect_list);
        // 56 dp in pixels. At density 1 on an 800-pixel list, the finger starts at 400, moves to
        // 428 and 456, then goes back to 232.
        float trigger = 56 * screen.getResources().getDisplayMetrics().density;
        float start = list.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, start);
        touch(list, MotionEvent.ACTION_MOVE, start + trigger / 2);
        touch(list, MotionEvent.ACTION_MOVE, start + trigger);
        // the finger goes back up, well above where it went down, and lets go there
        touch(list, MotionEvent.ACTION_MOVE, start - 3 * trigger);
        touch(list, MotionEvent.ACTION_UP, start - 3 * trigger);
        // Passing the trigger distance on the way down does not refresh the list when the finger
        // lifts above its start.
        assertFalse(list.isRefreshing());
    }

    /** The list screen as the workspace opens it: one lead first, by its clue id. */
    private static ClueCollectOrBuyActivity workspaceLead(Fragment leads, String clueId) {
        // Built directly instead of through goCollectList, so the test chooses which fragment
        // fills content_layout.
        ClueCollectOrBuyActivity screen = Robolectric.buildActivity(ClueCollectOrBuyActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("from", "workspace");
        args.putString("clueid", clueId);
        leads.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views exist when this returns.
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, leads).commitNow();
        return screen;
    }

    private static void pullUp(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        // Waits until rows are laid out and the last one is visible before pulling.
        await(() -> rows.getChildCount() > 0 && rows.getLastVisiblePosition() == rows.getCount() - 1);
        // The finger moves up half the 56 dp trigger, then on to three triggers above the start,
        // and lifts there.
        float trigger = 56 * list.getResources().getDisplayMetrics().density;
        float start = list.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, start);
        touch(list, MotionEvent.ACTION_MOVE, start - trigger / 2);
        touch(list, MotionEvent.ACTION_MOVE, start - 3 * trigger);
        touch(list, MotionEvent.ACTION_UP, start - 3 * trigger);
    }

    @Test
    public void aPullUpAfterTheWorkspacesLeadLoadsTheListsFirstPage() {
        ClueCollectOrBuyActivity collect = workspaceLead(new CSTCarCollectionCaiGouFragment(), "p3");
        // Opened for lead p3 the list first holds one row, and the pull-up brings it to two.
        await(() -> rows(collect, R.id.car_collect_list) == 1);
        pullUp(collect.findViewById(R.id.car_collect_list));
        await(() -> rows(collect, R.id.car_collect_list) == 2);

        ClueCollectOrBuyActivity buy = workspaceLead(new CarSellClueVipFragment(), "b2");
        await(() -> rows(buy, R.id.car_novip_list) == 1);
        pullUp(buy.findViewById(R.id.car_novip_list));
        ListView list = ((PullToRefreshListView) buy.findViewById(R.id.car_novip_list)).getRefreshableView();
        // getItemAtPosition counts header views, so the first lead sits at the header count. After
        // the pull that lead is b1.
        await(() -> "b1".equals(((CarSellClueListVipVo) list.getItemAtPosition(list.getHeaderViewsCount())).getClueId()));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and x stays at 10 so only y varies between calls.
        // The event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
