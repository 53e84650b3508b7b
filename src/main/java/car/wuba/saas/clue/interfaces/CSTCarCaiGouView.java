package car.wuba.saas.clue.interfaces;

import android.widget.LinearLayout;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

/**
 * View of the private-car lead list (采购线索): the four filter labels, the filter row the "more"
 * pop hangs under, and the list.
 */
public interface CSTCarCaiGouView {

    DownarrowTextView getAreaDT();

    DownarrowTextView getBrandDT();

    DownarrowTextView getJiaGeDT();

    DownarrowTextView getMoreDT();

    LinearLayout getChooseLayout();

    PullToRefreshListView getListView();
}
