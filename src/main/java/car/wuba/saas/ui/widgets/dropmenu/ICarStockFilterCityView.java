/*
 * Besides views for a presenter to set up, offers three result callbacks.
 * CarStockFilterCityPresenter calls choseCity and setCityData for a single pick, and choseCity and
 * selectCity when a multi-pick is confirmed.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.SideBarView;

import java.util.ArrayList;

/**
 * The city picker screen as its presenter sees it.
 */
public interface ICarStockFilterCityView {

    Context getContext();

    HeaderView getHeaderView();

    RecyclerView getRecyclerView();

    RecyclerView getSelectedCityRecyclerView();

    SideBarView getSideBar();

    View getBottomView();

    TextView getBottomText();

    View getDividerLine();

    void choseCity(CityCommpont cityCommpont);

    void setCityData(CarCityBean cityBean);

    void selectCity(ArrayList<CarCityBean> cityBeanList);
}
