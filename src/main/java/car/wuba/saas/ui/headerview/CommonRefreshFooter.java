/*
 * A SmartRefreshLayout load-more footer that inflates a progress bar and a message, and switches
 * them among three states. The layout's callbacks drive updateStatus. Starting the animator shows
 * loading, a failed finish shows a network-error message, and setNoMoreData toggles between the
 * no-more-data message and loading. The drag, colour and horizontal callbacks are left empty.
 */
package car.wuba.saas.ui.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.ui.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CommonRefreshFooter extends FrameLayout implements RefreshFooter {

    private TextView mLoadingMsg;
    private ProgressBar mLoadingProgress;

    public CommonRefreshFooter(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommonRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the footer together with the content instead of laying it over or
        // behind the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        updateStatus(State.LOADING);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // A successful finish goes back to the loading text instead of hiding it. Returning 0 asks
        // the layout for no extra delay before it closes the footer.
        updateStatus(success ? State.LOADING : State.NET_ERROR);
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The text changes for either value of the flag, and false is handed back to the refresh
        // layout as the result.
        updateStatus(noMoreData ? State.NO_MORE_DATA : State.LOADING);
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    private void initView(Context context){
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so the lookups search the footer's own children. Every constructor calls this, and
        // updateStatus relies on both fields being set here.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ui_common_refresh_footer,this,true);
        mLoadingProgress = rootView.findViewById(R.id.loading_progress);
        mLoadingMsg = rootView.findViewById(R.id.loading_msg);
    }

    /**
     * A status code outside the three State constants matches no case and leaves the views as they
     * are. Only LOADING shows the spinner.
     */
    private void updateStatus(int status) {
        switch (status) {
            case State.LOADING:
                mLoadingProgress.setVisibility(VISIBLE);
                mLoadingMsg.setText("正在加载中...");
                break;
            case State.NET_ERROR:
                mLoadingProgress.setVisibility(GONE);
                mLoadingMsg.setText("请检查网络是否正常");
                break;
            case State.NO_MORE_DATA:
                mLoadingProgress.setVisibility(GONE);
                mLoadingMsg.setText("没有更多数据了!");
                break;
        }

    }


    /**
     * Integer codes consumed by updateStatus. The class is private, so only the callbacks in this
     * class pick a code.
     */
    private static class State {

        public static final int LOADING = 0;
        public static final int NET_ERROR = 1;
        public static final int NO_MORE_DATA = 2;

    }
}
