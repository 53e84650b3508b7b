package car.wuba.saas.clue.interfaces;

import car.wuba.saas.clue.adapter.CouponAdapter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

/**
 * View of one coupon list: its adapter and list, and the empty page or the list.
 */
public interface CouponFragmentView {

    CouponAdapter getAdapter();

    PullToRefreshListView getListView();

    void showDefault();

    void showInfo();
}
