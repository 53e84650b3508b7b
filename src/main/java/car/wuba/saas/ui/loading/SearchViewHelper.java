/*
 * Switches a View between search state pages by inflating a layout through an IVaryViewHelper and
 * passing it to the helper's showLayout. restore hands control back through restoreView. Each show
 * method does the same steps: inflate, fill the message and icon, put the optional click listener
 * on the inflated root, then call showLayout. Only showLoading wraps those steps in a Runnable
 * posted through UiThreadHandler. The other methods run on the calling thread.
 */
package car.wuba.saas.ui.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.widgets.UiThreadHandler;

public class SearchViewHelper {
    private IVaryViewHelper helper;


    /**
     * Wraps the given View in a new VaryViewHelper and delegates to the IVaryViewHelper
     * constructor.
     */
    public SearchViewHelper(View v) {
        this(new VaryViewHelper(v));
    }

    /**
     * 恢复
     */
    public void restore() {
        this.helper.restoreView();
    }

        public void showEmpty(final View.OnClickListener listener) {
            View emptyView = helper.inflate(R.layout.ui_search_empty_layout);
            // A null listener leaves the page with no click handler, but the page is still shown.
            if (listener != null) {
                emptyView.setOnClickListener(listener);
            }
            helper.showLayout(emptyView);
        }


    public void showError(String message, View.OnClickListener listener) {
        View empty = helper.inflate(R.layout.ui_error_layout);
        TextView errorMsg = (TextView) empty.findViewById(R.id.message_info);
        // TextUtils.isEmpty treats null and "" the same, so both fall back to the common_error_msg
        // string. Whitespace-only text counts as non-empty and is shown as given.
        if (!TextUtils.isEmpty(message)) {
            errorMsg.setText(message);
        }else{
            errorMsg.setText(helper.getContext().getResources().getString(R.string.common_error_msg));
        }
        ((ImageView) empty.findViewById(R.id.message_icon)).setImageResource(R.drawable.no_data);
        if (listener != null) {
            empty.setOnClickListener(listener);
        }
        helper.showLayout(empty);
    }

    public void showLoading(final String msg) {
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                View loading = helper.inflate(R.layout.ui_loading);
                // With an empty or null msg the TextView is not looked up, so the text declared in
                // ui_loading stays.
                if (!TextUtils.isEmpty(msg)) {
                    TextView loadingMsg = (TextView) loading.findViewById(R.id.loading_msg);
                    loadingMsg.setText(msg);
                }
                helper.showLayout(loading);
            }
        });
    }

    /**
     * There is no message parameter: the text is always common_no_network_msg, with the same
     * no_data icon as showError.
     */
    public void showNetworkError(final View.OnClickListener listener) {
        View emptyView = helper.inflate(R.layout.ui_error_layout);
        TextView textView = (TextView) emptyView.findViewById(R.id.message_info);
        textView.setText(helper.getContext().getResources().getString(R.string.common_no_network_msg));
        ((ImageView) emptyView.findViewById(R.id.message_icon)).setImageResource(R.drawable.no_data);
        if (listener != null) {
            emptyView.setOnClickListener(listener);
        }
        this.helper.showLayout(emptyView);
    }

    public SearchViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }
}
