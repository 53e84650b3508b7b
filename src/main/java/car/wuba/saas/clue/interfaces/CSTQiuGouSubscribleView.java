package car.wuba.saas.clue.interfaces;

import android.widget.TextView;

import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

/**
 * View of the buy-subscription list: header, list, the remaining / consumed counts and the no-data
 * tip.
 */
public interface CSTQiuGouSubscribleView {

    HeaderView getHeaderView();

    PullToRefreshListView getListView();

    TextView getComboLeftNumberTv();

    TextView getConsumedNumberTv();

    TextView getNoDataTipTv();
}
