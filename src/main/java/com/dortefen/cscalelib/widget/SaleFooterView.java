/*
 * Footer view for a list that inflates a progress bar and a message into itself and switches them
 * by an integer status from StatusType. updateStatus ignores a repeat of the stored status.
 * Loading shows the spinner with a loading message. Load failure and no more data hide the
 * spinner, each with its own message. Idle, success and unknown values change no view but are
 * still stored.
 */
package com.dortefen.cscalelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortefen.cscalelib.R;

public class SaleFooterView extends LinearLayout {

    /**
     * A public field starting idle. A direct write here skips the UI, and a following updateStatus
     * with the same value then does nothing.
     */
    public int currentStatus = StatusType.STATUS_IDLE;

    private ProgressBar loadingProgress;
    private TextView loadingMsg;

    public SaleFooterView(Context context) {
        super(context);
        init(context);
    }

    public SaleFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SaleFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true makes the layout's children children of this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sale_fragment_state_footer, this, true);

        loadingProgress = findViewById(R.id.loading_progress);
        loadingMsg = findViewById(R.id.loading_msg);
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void updateStatus(int status) {
        /* 相同状态，不刷新UI */
        if (currentStatus == status) {
            return;
        }

        switch (status) {
            case StatusType.STATUS_LOADING:
                loadingProgress.setVisibility(View.VISIBLE);
                loadingMsg.setText("正在加载中...");
                break;

            case StatusType.STATUS_LOAD_FAILED:
                loadingProgress.setVisibility(View.GONE);
                loadingMsg.setText("请检查网络是否正常");
                break;

            case StatusType.STATUS_LOAD_NO_DATA:
                loadingProgress.setVisibility(View.GONE);
                loadingMsg.setText("没有更多数据了!");
                break;

            // Views keep their last state. For example, going from loading to success leaves the
            // spinner and loading text showing.
            case StatusType.STATUS_IDLE:
            case StatusType.STATUS_LOAD_SUCCESS:
            default:
                break;
        }
        currentStatus = status;
    }

    /**
     * Status codes 1 to 5. An unlisted value falls to the default branch and is stored unchanged.
     */
    public static class StatusType {
        public static final int STATUS_IDLE = 1;
        public static final int STATUS_LOADING = 2;
        public static final int STATUS_LOAD_SUCCESS = 3;
        public static final int STATUS_LOAD_FAILED = 4;
        public static final int STATUS_LOAD_NO_DATA = 5;
    }

}
