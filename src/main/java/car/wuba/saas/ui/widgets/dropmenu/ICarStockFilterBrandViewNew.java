/*
 * Gives a presenter direct access to the picker's two lists, its labels, image, side bar and other
 * views. dismissDialog is the only action; every other member returns a view or the context.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.widgets.SideBarView;

/**
 * The brand/series picker screen as its presenter sees it.
 */
public interface ICarStockFilterBrandViewNew {

    Context getContext();

    RecyclerView getFirstRecyclerView();

    RecyclerView getSecondRecyclerView();

    TextView getBrandTextView();

    ImageView getBrandImageView();

    View getRightView();

    SideBarView getSideBar();

    View getLineView();

    void dismissDialog();
}
