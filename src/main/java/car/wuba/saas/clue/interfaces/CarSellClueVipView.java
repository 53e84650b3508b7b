package car.wuba.saas.clue.interfaces;

import android.widget.LinearLayout;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

/**
 * View of the buy-lead list (求购线索): area, brand, price and status filters, the filter row and
 * the list.
 */
public interface CarSellClueVipView {

    DownarrowTextView getAreaDT();

    DownarrowTextView getBrandDT();

    DownarrowTextView getJiaGeDT();

    DownarrowTextView getStatusDT();

    LinearLayout getChooseLayout();

    PullToRefreshListView getListView();
}
