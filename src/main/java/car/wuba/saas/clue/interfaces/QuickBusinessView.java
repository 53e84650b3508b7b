package car.wuba.saas.clue.interfaces;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

/**
 * View of one quick buy/sell list: the city it filters on, the list and its states.
 */
public interface QuickBusinessView {

    String getCityId();

    PullToRefreshListView getRefreshView();

    void showFailView(String msg);

    void showLoadingView(boolean isLoading);

    void showNoDataView();

    void showNoNetView();

    void showSuccessView();
}
