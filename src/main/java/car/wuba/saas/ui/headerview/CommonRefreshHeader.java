/*
 * A SmartRefreshLayout pull-down header that plays a Lottie animation while refreshing and shows a
 * status text for each pull state. An optional background image, handed in through
 * setBackgroundView, slides with the drag offset in onMoving, starting from a top margin of -130
 * dp. onStartAnimator rewinds and plays the animation, and onFinish stops it and rewinds it again.
 * setRefreshBgStyle switches the text between a light and a dark colour.
 */
package car.wuba.saas.ui.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import car.wuba.saas.ui.R;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CommonRefreshHeader extends FrameLayout implements RefreshHeader {

    private static final String TAG = "CommonRefreshHeader";
    private TextView mHeaderText;
    private LottieAnimationView mLavAnim;
    private ImageView mBackgroundView;
    /**
     * Resting top margin of the background image in pixels, converted from -130 dp once per
     * instance. onMoving adds the drag offset to this base rather than to the current margin, so
     * repeated moves do not accumulate.
     */
    private int bgTop = DensityUtil.dp2px(-130f);

    public CommonRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CommonRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (mBackgroundView != null) {
            // The background image's layout params must be FrameLayout.LayoutParams, or this cast
            // fails. At density 2, bgTop is -260 px, so a drag offset of 100 sets the top margin
            // to -160.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBackgroundView.getLayoutParams();
            layoutParams.topMargin = bgTop + offset;
            mBackgroundView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // Rewinds the animation to its first frame before playAnimation() is called.
        mLavAnim.setProgress(0);
        mLavAnim.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Cancelling and then resetting the progress leaves the animation on its first frame for
        // the next pull. Returning 100 makes the layout wait 100 ms before it closes the header.
        mLavAnim.cancelAnimation();
        mLavAnim.setProgress(0);
        return 100;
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
        // Every state change is logged at debug level.
        Log.d(TAG, "onStateChanged newstate is:" + newState);
        switch (newState) {
            case PullDownToRefresh:
                // Only the pull-down state makes the header visible again. Any state other than
                // these three keeps its previous text.
                setVisibility(VISIBLE);
                mHeaderText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("松开刷新");
                break;
            case Refreshing:
                mHeaderText.setText("加载中");
        }
    }

    private void initView(Context context) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.ui_common_refresh_header, this, true);
        mLavAnim = headerView.findViewById(R.id.lav_anim);
        mHeaderText = headerView.findViewById(R.id.tv_status);
        // The header is at least 80 dp tall even if the inflated layout would be shorter.
        setMinimumHeight(DensityUtil.dp2px(80f));
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 设置背景图, 头部背景渐变用
     */
    public void setBackgroundView(ImageView backgroundView) {
        // Only the reference is stored, and the image moves on the next onMoving call. Passing
        // null stops those moves.
        this.mBackgroundView = backgroundView;
    }

    /**
     * 修改刷新背景样式
     *
     * @param bgStyle 背景控制样式
     */
    public void setRefreshBgStyle(int bgStyle) {
        // Only BLACK selects the white text colour. WHITE and any other value select the dark one.
        if (bgStyle == BgStyle.BLACK) {
            mHeaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.ui_color_FFFFFF));
        } else {
            mHeaderText.setTextColor(ContextCompat.getColor(getContext(), R.color.ui_color_333333));
        }
    }

    public static class BgStyle {

        public static final int BLACK = 0;
        public static final int WHITE = 1;

    }
}
