/*
 * Supplies a UIListView as the wrapped view and tells the base when the list sits at its top or
 * bottom edge, so the base can begin a pull. The remaining methods forward adapter, item-click and
 * empty-view setup to the inner list.
 */
package car.wuba.saas.ui.pulltorefreshview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

/**
 * Pull-to-refresh list; the adapter, item clicks and empty view go to the inner UIListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<UIListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UIListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs are not passed on, so XML attributes apply to this wrapper rather than to the
        // inner list.
        UIListView listView = new UIListView(context, null);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        UIListView list = getRefreshableView();
        // The list is ready when it is empty, or when item 0 is visible and its top is not above
        // the top padding, meaning it is not scrolled even partly. && binds tighter than ||, so an
        // empty list always qualifies.
        return list.getCount() == 0 || list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        UIListView list = getRefreshableView();
        int count = list.getCount();
        if (count == 0) {
            // An empty list also allows pulling up.
            return true;
        }
        // The bottom is not reached while the last item is off screen, or when no children have
        // been laid out yet.
        if (list.getLastVisiblePosition() < count - 1 || list.getChildCount() == 0) {
            return false;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last child must be fully shown, with its bottom inside the list's bottom padding.
        return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }
}
