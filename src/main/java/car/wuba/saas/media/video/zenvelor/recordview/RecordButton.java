/*
 * Draws a round record button and turns a press into either a click or a timed recording gesture.
 * A touch down records the press time and posts LongPressTask after touchDelay. Lifting before
 * then reports onClick. A press still held when the task fires grows the circles, then starts a
 * ring that sweeps 360 degrees over recordTime, reporting onLongClick and elapsed seconds through
 * onProgress. Lifting, or the ring completing, ends the ring, plays the rebound and reports
 * onRecordFinish with RECORD_TOO_SHORT or RECORD_LONG_ENOUGH by comparing the whole press time
 * with minRecordTime. The volatile released flag is checked by the delayed task and the animators
 * to stop or skip their work; the radii and angle fields are written by the animators and read by
 * onDraw.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import car.wuba.saas.media.R;
import car.wuba.saas.tools.DateUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.dortefen.wblog.WLog;

public class RecordButton extends View implements View.OnTouchListener {



    // 内圆半径所占比例
    private static final float INNER_RATIO = 0.71f;

    // 外圆半径所占比例
    private static final float OUTER_RATIO = 0.88f;

    // 可视宽度
    private int viewSize = 0;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view; handleActionDown removes a pending task before posting a new one.
     */
    private Handler handler = new Handler();
    private LongPressTask longPressTask;

    // 内圆
    private Paint innerPaint;
    // 外圆
    private Paint outerPaint;
    // 进度条
    private Paint progressPaint;

    private int outerRadius;
    private int innerRadius;

    // center x,y
    private int centerX;
    private int centerY;

    /**
     * Width of the progress ring in pixels; updateSizes insets progressBounds by half of it so the
     * stroke stays inside the square view.
     */
    private float strokeWidth = 15;

    // 进度
    private float progressAngle = 0;
    // 进度条Bounds
    private RectF progressBounds;

    // 录制长按延迟
    private long touchDelay = 200;
    // 按压动画时间 200ms
    private static final long DEFAULT_ANIMATION_DURATION = 200;

    /**
     * Length of one recording in ms; it is the duration of the progress sweep and the scale for
     * the seconds passed to onProgress.
     */
    private long recordTime = 15000;

    // 最短录制时间，单位为ms
    private long minRecordTime = 900;

    /**
     * Wall-clock time of the last ACTION_DOWN, the base for both the click test and the too-short
     * test.
     */
    private long pressStartTime;

    private RecordButtonListener listener;

    /**
     * Stop flag shared by the touch handlers, the delayed task and the animators: false from touch
     * down, true once the finger lifts or the recording ends.
     */
    private volatile boolean released = false;

    private final String TAG = getClass().getSimpleName();

    // 录制时间足够
    public static final int RECORD_LONG_ENOUGH = 0;
    // 录制时间过短
    public static final int RECORD_TOO_SHORT = 1;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        // These overwrite the field initializers, so the defaults in effect are 15 s of recording
        // and a 900 ms long-press delay.
        recordTime = 15000;
        touchDelay = 900;
        // The too-short limit counts from touch down, so it includes the long-press delay and the
        // grow animation: 900 + 900 + 200 = 2000 ms, leaving 900 ms of actual ring time.
        minRecordTime = touchDelay + touchDelay + DEFAULT_ANIMATION_DURATION;

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(getResources().getColor(R.color.medialib_innercircle));
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(getResources().getColor(R.color.medialib_externalcircle));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(getResources().getColor(R.color.medialib_progress));
        setBackgroundResource(R.color.medialib_circle_background);
        // The view listens to its own touches; onTouch ignores them while no RecordButtonListener
        // is set.
        setOnTouchListener(this);
    }


    /**
     * 设置录制时间 默认为15s
     *
     * @param recordTime the recordTime to set
     */
    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * 设置录制最小时间
     *
     * @param minRecordTime the minRecordTime to set
     */
    public void setMinRecordTime(long minRecordTime) {
        // Converts a recording length into a press length by adding the wait before recording
        // starts; with touchDelay 900, setMinRecordTime(3000) stores 4100. It uses touchDelay as
        // it stands now, so a later setTouchDelay does not change it.
        this.minRecordTime = minRecordTime + touchDelay + DEFAULT_ANIMATION_DURATION;
    }

    /**
     * click and long click listener
     */
    public interface RecordButtonListener {
        //单击
        void onClick();

        //长按
        void onLongClick();

        //录制结束,录制时间过短执行终止操作
        void onRecordFinish(int result);

        /**
         * 长按动画开始加载
         *
         * @param progress 进度
         */
        void onProgress(float progress);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false without a listener lets the touch fall through to other handlers.
        if (listener == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown();
                break;

            // Cancel counts as a lift, so a press taken over by a parent still stops the long
            // press and the ring.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleShortClick();
                break;

            default:
                break;
        }
        // Consuming the down is what lets this view receive the matching up or cancel.
        return true;
    }


    /**
     * Runs touchDelay after the down; if the finger has lifted meanwhile it does nothing,
     * otherwise it begins the grow animation.
     */
    private class LongPressTask implements Runnable {
        @Override
        public void run() {
            if (!released) {
                playBeginCircleAnimation();
            }
        }
    }


    private void handleActionDown() {
        WLog.d(TAG, "onActionDown" + DateUtil.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        if (listener == null) {
            return;
        }

        // 释放原有Runnable的持有
        if (longPressTask != null) {
            // Drops a task from an earlier press that has not yet run, so two grows cannot start.
            handler.removeCallbacks(longPressTask);
        }

        pressStartTime = System.currentTimeMillis();
        released = false;
        longPressTask = new LongPressTask();
        // 延迟执行长按
        handler.postDelayed(longPressTask, touchDelay);
    }

    /**
     * Called when the progress animator ends, whether the sweep completed or was cancelled by a
     * lift. With defaults, a release 1500 ms after the down is below 2000 and gives
     * RECORD_TOO_SHORT; a full 15 s sweep gives RECORD_LONG_ENOUGH.
     */
    private void handleActionEndAction() {

        WLog.d(TAG, "onActionEndAction" + DateUtil.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        long currentTime = System.currentTimeMillis();
        long totalTime = currentTime - pressStartTime;

        // Setting released here also covers a sweep that ran to its end with the finger still
        // down, so later animator updates treat the press as over.
        released = true;

        playEndCircleAnimation();
        if (totalTime < minRecordTime) {
            // 时间过短终止录制
            listener.onRecordFinish(RECORD_TOO_SHORT);
        } else {
            listener.onRecordFinish(RECORD_LONG_ENOUGH);
        }

    }

    /**
     * Handles every lift or cancel: marking the press released stops a pending LongPressTask and
     * cancels a running grow or sweep through their update listeners.
     */
    private void handleShortClick() {
        released = true;
        clearAnimation();

        long currentTime = System.currentTimeMillis();
        // Only a press shorter than touchDelay is a click: a 300 ms tap with the 900 ms default
        // calls onClick, while a 1200 ms press calls nothing here and is finished by the
        // animators.
        if (currentTime - pressStartTime < touchDelay) {
            listener.onClick();
        }
    }

    /**
     * Resets radii and angle to the resting state for the current viewSize. With viewSize 200,
     * outer = 100 * 0.88 = 88 and inner = 88 * 0.71 = 62.48, truncated to 62. The arc bounds run
     * from 7.5 to 192.5, so the 15 px stroke fits inside.
     */
    private void updateSizes() {
        outerRadius = (int) (viewSize / 2 * OUTER_RATIO);
        innerRadius = (int) (outerRadius * INNER_RATIO);

        progressAngle = 0;

        progressBounds = new RectF(strokeWidth / 2, strokeWidth / 2, viewSize - strokeWidth / 2, viewSize - strokeWidth / 2);
    }

    // 通过动画形式逐渐按住
    private void playBeginCircleAnimation() {
        WLog.d(TAG, "startBeginCircleAnimation" + DateUtil.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        ValueAnimator animatorInnerHollow;
        ValueAnimator animatorOuterRing;

        updateSizes();

        int initInner = innerRadius;
        // Shrinks the inner circle to 59% while the outer grows: with a 200 px view, inner goes 62
        // to 36 and outer goes 88 to about 100, the full half-size.
        int shrunkInner = (int) (innerRadius * 0.59f);
        animatorInnerHollow = ValueAnimator.ofInt(initInner, shrunkInner);
        animatorInnerHollow.setInterpolator(new LinearInterpolator());
        animatorInnerHollow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRadius = (Integer) animation.getAnimatedValue();

                // A lift during the grow cancels it at once; the set's end listener below then
                // plays the rebound.
                if (released) {
                    animation.cancel();
                }
                // Only this listener invalidates; the outer animator runs in the same set, so one
                // redraw per frame shows both radii.
                postInvalidate();
            }
        });

        int initOuter = outerRadius;
        int expandedOuter = (int) (outerRadius / OUTER_RATIO);
        animatorOuterRing = ValueAnimator.ofInt(initOuter, expandedOuter);
        animatorOuterRing.setInterpolator(new LinearInterpolator());
        animatorOuterRing.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerRadius = (Integer) animation.getAnimatedValue();

                if (released) {
                    animation.cancel();
                }

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorInnerHollow, animatorOuterRing);
        animatorSet.setDuration(DEFAULT_ANIMATION_DURATION);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Released during the grow: only the rebound, no ring, no onLongClick and no
                // onRecordFinish.
                if (released) {
                    playEndCircleAnimation();
                    return;
                }

                // The sweep begins only after the grow has finished with the finger still down,
                // and onLongClick is reported at that moment.
                playProgressAnimation();

                if (listener != null) {
                    listener.onLongClick();
                }
            }
        });
    }

    // 长按结束，回弹
    private void playEndCircleAnimation() {
        WLog.d(TAG, "startEndCircleAnimation" + DateUtil.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        // Recomputes resting sizes first, so the rebound always runs from fixed values (inner 54
        // to 62, outer about 100 to 88 for a 200 px view) rather than from wherever the grow
        // stopped.
        updateSizes();

        ValueAnimator animatorInnerHollow;
        ValueAnimator animatorOuterRing;

        int initInner = (int) (innerRadius * 0.88f);
        int finalInner = innerRadius;

        animatorInnerHollow = ValueAnimator.ofInt(initInner, finalInner);
        animatorInnerHollow.setInterpolator(new LinearInterpolator());
        animatorInnerHollow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRadius = (Integer) animation.getAnimatedValue();

                // A new touch down clears released, which stops the rebound so it does not run
                // alongside the next grow.
                if (!released) {
                    animation.cancel();
                }
                postInvalidate();
            }
        });


        int initOuter = (int) (outerRadius / OUTER_RATIO);
        int finalOuter = outerRadius;

        animatorOuterRing = ValueAnimator.ofInt(initOuter, finalOuter);
        animatorOuterRing.setInterpolator(new LinearInterpolator());
        animatorOuterRing.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerRadius = (Integer) animation.getAnimatedValue();

                if (!released) {
                    animation.cancel();
                }

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorInnerHollow, animatorOuterRing);
        animatorSet.setDuration(DEFAULT_ANIMATION_DURATION);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Redraws once more so the final radii are on screen.
                postInvalidate();
            }
        });
    }

    // 播放进度条动画，角度从0到360
    private void playProgressAnimation() {
        WLog.d(TAG, "startProgressAnimation" + DateUtil.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(recordTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After a lift the ring is cleared to 0 instead of keeping the last angle.
                progressAngle = released ? 0 : (Float) animation.getAnimatedValue();
                if (listener != null && !released) {
                    // Converts the angle into elapsed recording seconds: at 180 degrees with
                    // recordTime 15000, 180 * 15000 / 360 / 1000 = 7.5.
                    listener.onProgress(progressAngle * recordTime / 360 / 1000 * 100 / 100);
                }
                postInvalidate();
                if (released) {
                    // Cancelling also ends the animator, so onAnimationEnd below runs and finishes
                    // the recording just as a completed sweep does.
                    animation.cancel();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handleActionEndAction();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
        // The arc starts at the top (-90 degrees) and sweeps clockwise by progressAngle; at 0 no
        // arc is drawn.
        canvas.drawArc(progressBounds, -90, progressAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The view is always square, sized to the smaller side, with the circles centred in that
        // square.
        viewSize = Math.min(widthSize, heightSize);
        centerX = viewSize / 2;
        centerY = viewSize / 2;

        updateSizes();

        setMeasuredDimension(viewSize, viewSize);
    }

    /**
     * Affects only later presses and the click cut-off; minRecordTime keeps the offset it was
     * given.
     */
    public void setTouchDelay(long touchDelay) {
        this.touchDelay = touchDelay;
    }

    public void setRecordButtonListener(RecordButtonListener listener) {
        this.listener = listener;
    }
}
