/*
 * Shows state pages for a View over white-background layouts. Each show method inflates through an
 * IVaryViewHelper, fills the message and icon, sets the optional click listener on the inflated
 * root and passes the view to showLayout. restore calls restoreView. The empty, error and network
 * pages share ui_error_layout_white_bg and differ in their default text and icon. The loading and
 * custom pages each have their own layout. Only showLoading posts its work as a Runnable through
 * UiThreadHandler.
 */
package car.wuba.saas.ui.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.widgets.UiThreadHandler;

public class WhiteBGViewHelper {
    private IVaryViewHelper helper;


    /**
     * Convenience constructor that wraps the View in a new VaryViewHelper.
     */
    public WhiteBGViewHelper(View v) {
        this(new VaryViewHelper(v));
    }

    /**
     * 恢复
     */
    public void restore() {
        this.helper.restoreView();
    }


    public void showEmpty(String message, final View.OnClickListener listener) {
        View empty = helper.inflate(R.layout.ui_error_layout_white_bg);
        TextView errorMsg = (TextView) empty.findViewById(R.id.message_info);
        // A null or empty message uses common_empty_msg. showError does the same with
        // common_error_msg.
        if (!TextUtils.isEmpty(message)) {
            errorMsg.setText(message);
        }else{
            errorMsg.setText(helper.getContext().getResources().getString(R.string.common_empty_msg));
        }
        ((ImageView) empty.findViewById(R.id.message_icon)).setImageResource(R.drawable.no_data1);
        if (listener != null) {
            empty.setOnClickListener(listener);
        }
        helper.showLayout(empty);
    }
    public void showError(String message, final View.OnClickListener listener) {
        View empty = helper.inflate(R.layout.ui_error_layout_white_bg);
        TextView errorMsg = (TextView) empty.findViewById(R.id.message_info);
        if (!TextUtils.isEmpty(message)) {
            errorMsg.setText(message);
        }else{
            errorMsg.setText(helper.getContext().getResources().getString(R.string.common_error_msg));
        }
        ((ImageView) empty.findViewById(R.id.message_icon)).setImageResource(R.drawable.server_error);
        if (listener != null) {
            empty.setOnClickListener(listener);
        }
        helper.showLayout(empty);
    }

    public void showLoading(final String msg) {
        // The Runnable captures msg but reads the helper field when it runs, not when showLoading
        // is called.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                View loading = helper.inflate(R.layout.ui_loading_white_bg);
                if (!TextUtils.isEmpty(msg)) {
                    TextView loadingMsg = (TextView) loading.findViewById(R.id.loading_msg);
                    loadingMsg.setText(msg);
                }
                helper.showLayout(loading);
            }
        });
    }

    /**
     * The text is fixed to common_no_network_msg and the icon to network_error. No message can be
     * passed.
     */
    public void showNetworkError(final View.OnClickListener listener) {
        View emptyView = helper.inflate(R.layout.ui_error_layout_white_bg);
        TextView textView = (TextView) emptyView.findViewById(R.id.message_info);
        textView.setText(helper.getContext().getResources().getString(R.string.common_no_network_msg));
        ((ImageView) emptyView.findViewById(R.id.message_icon)).setImageResource(R.drawable.network_error);
        if (listener != null) {
            emptyView.setOnClickListener(listener);
        }
        this.helper.showLayout(emptyView);
    }

    /**
     * Shows a caller-chosen icon and text in ui_custom_layout_white_bg. imgId must be a drawable
     * resource id. Unlike the other pages, an empty msg has no fallback, so the layout's own text
     * stays.
     */
    public void showCustom(String msg,int imgId, final View.OnClickListener listener) {
        View emptyView = helper.inflate(R.layout.ui_custom_layout_white_bg);
        TextView textView = (TextView) emptyView.findViewById(R.id.message_info);

        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        ((ImageView) emptyView.findViewById(R.id.message_icon)).setImageResource(imgId);
        if (listener != null) {
            emptyView.setOnClickListener(listener);

        }
        helper.showLayout(emptyView);
    }

    public WhiteBGViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }
}
