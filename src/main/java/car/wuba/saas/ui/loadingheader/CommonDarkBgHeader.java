/*
 * Pull-to-refresh header for SmartRefreshLayout on a dark background: a vertical LinearLayout with
 * a LoadingDarkBgView of three dots above a small caption. SmartRefreshLayout drives it through
 * the RefreshHeader callbacks. onStateChanged swaps the caption, onStartAnimator starts the dot
 * animation and onFinish stops it, so the dots move only between those two calls. The drag,
 * release, colour and kernel callbacks are left empty. initView builds both children in code, and
 * every constructor calls it.
 */
package car.wuba.saas.ui.loadingheader;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import car.wuba.saas.ui.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CommonDarkBgHeader extends LinearLayout implements RefreshHeader {
    public static final String TAG = "CommonHeader";

    public TextView mHeaderText;
    public   LoadingDarkBgView mLoadingView;

    public CommonDarkBgHeader(Context context) {
        super(context);
        initView(context);
    }

    public CommonDarkBgHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonDarkBgHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * @return 格式{@link SpinnerStyle#Scale}
     */
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Scale tells SmartRefreshLayout to stretch the header with the drag instead of sliding it
        // in at a fixed size.
        return SpinnerStyle.Scale;
    }

    /******************暂时不使用这两个属性************************/
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    /*****************************************************/

    /**
     * 拉出之前几乎属于静止状态
     * @param layout 刷新布局
     * @param headerHeight 刷新头部高度
     * @param extendHeight 刷新头部扩展的高度
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
        // Repeated calls are harmless: LoadingDarkBgView ignores a start while it is running and
        // keeps the first start time.
        mLoadingView.onStartAnimator();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mLoadingView.onFinish();
        // SmartRefreshLayout takes the returned 100 as the milliseconds to wait after finishing
        // before the header closes. The value mLoadingView.onFinish returns is not used.
        return 100;
    }

    /**
     * Run it once per instance only: it adds the two children, so a second call would add another
     * pair.
     */
    public void initView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // Full width and 57.5 dp tall, converted to pixels with DensityUtil.dp2px.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(57.5f)));
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(11);
        mHeaderText.setAlpha(0.5f);
        mHeaderText.setTextColor(getResources().getColor(R.color.ui_color_FEFEFE));
        mHeaderText.setGravity(Gravity.CENTER);
        mLoadingView = new LoadingDarkBgView(getContext());
        // A 120 x 40 dp box for the dots. LoadingDarkBgView sizes its circles from the smaller
        // side, so the 40 dp height sets the dot size.
        LayoutParams params = new LayoutParams(DensityUtil.dp2px(120), DensityUtil.dp2px(40));
        mLoadingView.setLayoutParams(params);
        // The dots are added before the caption, so in this vertical layout they sit above the
        // text.
        addView(mLoadingView);
        addView(mHeaderText);
        setMinimumHeight(DensityUtil.dp2px(120));
        // Unlike the white header, the dark look comes from this drawable, not from a colour.
        setBackgroundResource(R.drawable.ui_common_v5_refresh_bg_icon);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Logs every transition under the CommonHeader tag, which both headers use.
        Log.d(TAG, "onStateChanged newstate is:" + newState);
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                // Makes the header visible again at the start of each pull, in case something hid
                // it.
                setVisibility(VISIBLE);
                mHeaderText.setText("下拉刷新");
                break;
            case Refreshing:
                mHeaderText.setText("加载中");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("松开刷新");
            default:
                break;
        }
    }
}
