package car.wuba.saas.hybrid.view;

import android.view.View;
import android.widget.TextView;

/**
 * The native title bar above a page.
 */
public interface IHeaderView {
    View getHeaderView();

    TextView getLeftView();

    TextView getRightView();

    /**
     * The title shown, null when none.
     */
    String getTitle();

    TextView getTitleView();

    void setAllTextColor(int color);

    void setTitleText(String title);
}
