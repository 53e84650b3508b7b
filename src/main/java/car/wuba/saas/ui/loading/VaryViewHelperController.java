/*
 * Drives the general state pages of a View (loading, empty, error and no-network) and restores the
 * original content through restoreView. Each page is inflated through an IVaryViewHelper and
 * passed to its showLayout. The empty, error and network pages all reuse ui_error_layout and
 * differ only in the message text and icon written into it. Unlike the search and white-background
 * helpers, showLoading here calls the helper directly instead of posting through UiThreadHandler.
 */
package car.wuba.saas.ui.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;

public class VaryViewHelperController {
    private IVaryViewHelper helper;

    /**
     * Convenience constructor that wraps the View in a new VaryViewHelper.
     */
    public VaryViewHelperController(View v) {
        this(new VaryViewHelper(v));
    }

    /**
     * 恢复
     */
    public void restore(){
        this.helper.restoreView();
    }

    public VaryViewHelperController(IVaryViewHelper helper) {
        this.helper = helper;
    }

     public void showLoading(final String msg) {
            View loading = helper.inflate(R.layout.ui_loading);
            // An empty or null msg skips the lookup, so the text that ui_loading declares stays.
            if (!TextUtils.isEmpty(msg)) {
                TextView loadingMsg = (TextView) loading.findViewById(R.id.loading_msg);
                loadingMsg.setText(msg);
            }

            helper.showLayout(loading);
    }

    public void showEmpty(String msg, final View.OnClickListener listener) {
        View empty = helper.inflate(R.layout.ui_error_layout);
        TextView msgInfo = (TextView) empty.findViewById(R.id.message_info);
        // A null or empty msg falls back to common_empty_msg. Any other text, even whitespace, is
        // shown as given.
        if (!TextUtils.isEmpty(msg)) {
            msgInfo.setText(msg);
        }else{
            msgInfo.setText(helper.getContext().getResources().getString(R.string.common_empty_msg));
        }
        ((ImageView) empty.findViewById(R.id.message_icon)).setImageResource(R.drawable.error_empty_content);
        if (listener != null) {
            empty.setOnClickListener(listener);
        }
        helper.showLayout(empty);
    }

    public void showError(String msg, final View.OnClickListener listener) {
        View emptyView = helper.inflate(R.layout.ui_error_layout);
        TextView textView = (TextView) emptyView.findViewById(R.id.message_info);

        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }else{
            textView.setText(helper.getContext().getResources().getString(R.string.common_error_msg));
        }
        ((ImageView) emptyView.findViewById(R.id.message_icon)).setImageResource(R.drawable.error_empty_content);
        if (listener != null) {
            emptyView.setOnClickListener(listener);

        }
        helper.showLayout(emptyView);
    }

     /**
      * Takes no message: the text is always common_no_network_msg and the icon is always
      * error_network_fail.
      */
     public void showNetworkError(final View.OnClickListener listener) {
        View emptyView = helper.inflate(R.layout.ui_error_layout);
        TextView textView = (TextView) emptyView.findViewById(R.id.message_info);
        textView.setText(helper.getContext().getResources().getString(R.string.common_no_network_msg));
        ((ImageView) emptyView.findViewById(R.id.message_icon)).setImageResource(R.drawable.error_network_fail);
        if (listener != null) {
            emptyView.setOnClickListener(listener);
        }
        helper.showLayout(emptyView);
    }
}
