package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "more filters" screen as its presenter sees it.
 */
public interface ICarListView {

    Context getContext();

    RecyclerView getRecyclerView();

    TextView getBottomTextView();

    void dismissDialog();
}
