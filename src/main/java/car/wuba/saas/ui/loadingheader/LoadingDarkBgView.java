/*
 * Three-dot loading indicator drawn by hand. onDraw places three circles in a centred row and
 * scales each one with a time-based pulse. The middle dot uses mWhitePaint and the outer two use
 * mOrangePaint. onStartAnimator records the start time and sets mIsStarted. While that flag is
 * set, each onDraw ends with invalidate, so frames keep coming until onFinish clears it.
 */
package car.wuba.saas.ui.loadingheader;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class LoadingDarkBgView extends View {
    protected float mCircleSpacing;
    protected Paint mOrangePaint;
    protected Paint mWhitePaint;

    /**
     * Wall-clock milliseconds of the last start, or 0 when idle.
     */
    protected long mStartTime = 0;
    protected boolean mIsStarted = false;

    protected TimeInterpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public LoadingDarkBgView(Context context) {
        super(context);
        init();
    }

    public LoadingDarkBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingDarkBgView(Context context, @Nullable AttributeSet attrs,
                                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingDarkBgView(Context context, @Nullable AttributeSet attrs,
                                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {

        setMinimumHeight(DensityUtil.dp2px(60));

        mOrangePaint = new Paint();
        mOrangePaint.setColor(Color.parseColor("#FD752C"));
        mOrangePaint.setStyle(Paint.Style.FILL);
        mOrangePaint.setAntiAlias(true);
        mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.WHITE);
        mWhitePaint.setStyle(Paint.Style.FILL);
        mWhitePaint.setAntiAlias(true);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mCircleSpacing = DensityUtil.dp2px(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The radius is chosen so the row, 6r plus two spacings wide, fits the smaller side. For
        // example, 240 x 80 px with 8 px spacing gives r = (80 - 16) / 6 ≈ 10.67 and x ≈ 90.67.
        // That puts the centres at 90.67, 120 and 149.33, so the middle dot is centred.
        float radius = (Math.min(width, height) - 2 * mCircleSpacing) / 6;
        float x = width / 2.0f - (mCircleSpacing + radius * 2);
        float y = height / 2.0f;

        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            // Dot i lags by (i + 1) * 120 ms within a 750 ms cycle, and its ratio stays 0 until
            // that delay passes. After onFinish sets mStartTime to 0, diff is large, so a redraw
            // shows still phases taken from the wall clock.
            long diff = now - mStartTime - (i + 1) * 120;
            float total = 750;
            float ratio = diff > 0 ? (diff % 750L / total) : 0;
            ratio = mInterpolator.getInterpolation(ratio);

            canvas.save();
            canvas.translate(x + 2 * i * radius + i * mCircleSpacing, y);
            // The scale falls from 1 to 0.3 over the first half of the eased cycle and climbs back
            // to 1 over the second half. For example, ratio 0.25 gives 0.65, and ratio 0.75 also
            // gives 0.65.
            if (ratio < 0.5) {
                ratio = 1 - ratio * 2 * 0.7f;
                canvas.scale(ratio, ratio);
            } else {
                ratio = ratio * 2 * 0.7f - 0.4f;
                canvas.scale(ratio, ratio);
            }
            if (i == 1){
                canvas.drawCircle(0, 0, radius, mWhitePaint);
            }else {
                canvas.drawCircle(0, 0, radius, mOrangePaint);
            }

            canvas.restore();
        }

        super.dispatchDraw(canvas);
        if (mIsStarted) {
            invalidate();
        }
    }

    public int onFinish() {
        mIsStarted = false;
        mStartTime = 0;
        return 0;
    }

    public void onStartAnimator() {
        // Returning early keeps a repeat start from resetting mStartTime and jumping the dots back
        // to their first frame.
        if (mIsStarted) {
            return;
        }
        invalidate();
        mIsStarted = true;
        mStartTime = System.currentTimeMillis();
    }
}
