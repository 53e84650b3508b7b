/*
 * Plain ListView subclass that adds no behaviour; its one constructor lets layout XML inflate it.
 */
package car.wuba.saas.ui.pulltorefreshview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshListView.
 */
public class UIListView extends ListView {

    public UIListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
