/*
 * Draws a 100 dp circular record button whose ring shows progress through totalTime and splits it
 * into segments, driven by a RecordCountdownTimer. Taps move the button between idle, recording
 * and paused states. Each timer tick updates sweepAngle and elapsedTime and notifies the
 * SegmentRecordListener. A tap while recording closes the segment if it is long enough, and a tap
 * while paused resumes the timer as the next segment. The listener must be set before the timer
 * ticks, since onTick calls it without a null check.
 */
package car.wuba.saas.media.video.zenvelor.recordview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import car.wuba.saas.media.R;
import car.wuba.saas.tools.Logger;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class CarSegmentRecordButton extends View implements View.OnClickListener {

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Canvas canvas;
    private float sweepAngle = 0;

    private RecordCountdownTimer segmentTimer;

    private SegmentRecordListener listener;
    /**
     * Time that fills the full 360 degree ring, in ms: 1000 * 10 * 6 is 60,000 ms.
     */
    private long totalTime = 1000 * 10 * 6;
    public static final int STATE_IDLE = 0x1;
    public static final int STATE_RECORDING = 0x2;
    private int state = STATE_IDLE;

    private long elapsedTime = 0;

    private int textSize = 36;
    private String mergeText = "合并";

    private Paint textPaint;
    private float textWidth;

    public static final int STATE_PAUSED = 0x5;
    private int maxSegments = 0;

    /**
     * Index of the segment being recorded or last finished. It starts at 0 and goes up by one on
     * each resume, so after two finished segments and a resume it is 2.
     */
    private int segmentCount = 0;
    private String cateId;

    /**
     * Set on touch down and cleared on up or cancel; it selects the pressed variants of the merge
     * and finish images.
     */
    private boolean pressed;
    /**
     * Cumulative end angle in degrees of each finished segment. Segments of 10 s and 15 s on a 60
     * s ring give [60, 150].
     */
    private ArrayList<Float> segmentAngles = new ArrayList<>();
    /**
     * Duration in ms of each finished segment, in the same order; the same case gives [10000,
     * 15000].
     */
    private ArrayList<Long> segmentTimes = new ArrayList<>();

    private Bitmap idleBitmap;
    private Bitmap finishBitmap;
    private Bitmap finishPressedBitmap;
    private Bitmap mergeBitmap;
    private Bitmap mergePressedBitmap;
    private Paint bitmapPaint;

    private int strokeWidth;
    private RectF fullRect;
    private RectF progressRect;
    private RectF trackRect;
    private int diameter;
    private int accentColor;
    private int disabledColor;
    private int lightColor;
    private int spacing;
    private long minSegmentTime = 5 * 1000;

    private Paint pausedRingPaint;

    private RecordTimerListener timerListener;

    /**
     * onSegmentStart receives the segment index on a start or resume tap. onSegmentPause receives
     * the index and the total elapsed ms when a segment closes. onTimeUpdate receives the elapsed
     * ms on every tick.
     */
    public interface SegmentRecordListener {
        boolean onSegmentStart(int segIndex);

        void onSegmentPause(int segIndex, long recordTime);

        void onTimeUpdate(long recordTime);

    }

    public CarSegmentRecordButton(Context context) {
        this(context, null);
    }

    public CarSegmentRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarSegmentRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Rounds to the nearest pixel instead of truncating: 8 dp at density 1.33 is 10.64 + 0.5,
     * which gives 11.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void drawIdleButton() {
        canvas.drawBitmap(idleBitmap, 0, 0, bitmapPaint);
    }

    private void drawMergeButton() {
        if (pressed) {
            canvas.drawBitmap(mergePressedBitmap, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(mergeBitmap, 0, 0, bitmapPaint);
        }
    }

    private void drawFinishButton() {
        if (pressed) {
            canvas.drawBitmap(finishPressedBitmap, 0, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(finishBitmap, 0, 0, bitmapPaint);
        }
    }

    private void drawRecordingProgress(float sweepAngle) {
        // Turns the canvas so that angle 0 is at the top and arcs grow clockwise from there.
        canvas.rotate(-90, diameter / 2, diameter / 2);

        float start = 0;
        float end = 0;
        Log.e(">>>>>size", segmentAngles.size() + "");
        // Each finished segment is drawn from start with a sweep of its own angular length. For
        // example, with angles [60] this draws 0 to 60 and moves start to 61.
        for (int i = 0; i < segmentAngles.size(); i++) {
            end = segmentAngles.get(i);
            float sweep = end - getSegmentStartAngle(i);
            canvas.drawArc(progressRect, start, sweep, false, progressPaint);
            // leave a 1 degree gap after each finished segment
            start = end + 1f * (i + 1);
        }

        Log.e(">>>>>start", start + "");
        Log.e(">>>>>end", end + "");
        Log.e(">>>>>percent", sweepAngle + "");
        // The live arc runs from the last gap to the current sweep. Continuing the example with
        // segmentCount 1 and sweepAngle 90, it sweeps 90 - 60 - 0 = 30 degrees, from 61 to 91.
        canvas.drawArc(progressRect, start, sweepAngle - end - 1f * (segmentCount - 1), false, progressPaint);
    }

    private void drawPausedState() {
        canvas.rotate(-90, diameter / 2, diameter / 2);
        // A faint full ring is drawn first, and the finished segments are drawn over it.
        canvas.drawArc(progressRect, 0, 360, false, pausedRingPaint);
        drawSegments();
    }

    private void drawSegments() {
        int center = diameter / 2;
        for (int i = 0; i < segmentAngles.size(); i++) {
            if (i == 0) {
                canvas.drawArc(trackRect, 0, segmentAngles.get(0), false, progressPaint);
            } else {
                canvas.drawArc(trackRect, segmentAngles.get(i - 1), segmentAngles.get(i) - segmentAngles.get(i - 1), false, progressPaint);
            }
            // Each turn adds one more degree, so segment i is shifted by i degrees. With [60,
            // 150], the second arc lands at 61 to 151.
            canvas.rotate(1, center, center);
        }
    }

    /**
     * Takes back the newest finished segment and returns its time to the timer. With no resumed
     * segment it clears everything instead.
     */
    public void removeLastSegment() {
        if (segmentCount == 0) {
            segmentCount = 0;
            sweepAngle = 0;
            segmentAngles.clear();
            segmentTimes.clear();
            setState(STATE_IDLE);
        } else {
            // When paused after segment k with k at least 1, k + 1 angles exist, so one remains
            // for sweepAngle to return to.
            segmentAngles.remove(segmentAngles.size() - 1);
            sweepAngle = segmentAngles.get(segmentAngles.size() - 1);
            setState(STATE_PAUSED);
        }
        if (segmentCount > 0) {
            // Returns the removed duration to the countdown. For example, 35,000 ms left plus a
            // 15,000 ms segment gives 50,000 ms.
            segmentTimer.setRemainingTime(segmentTimer.getRemainingTime() + segmentTimes.remove(segmentTimes.size() - 1));
        } else {
            segmentTimer.stop();
        }
        segmentCount--;
        // Clamps the count so the index never goes below 0.
        if (segmentCount == -1) {
            segmentCount = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
        }
        // Calling super keeps normal click delivery, so onClick still runs after the press flag is
        // updated.
        return super.dispatchTouchEvent(event);
    }

    public ArrayList<Long> getRecordTimeList() {
        // Returns the button's own list, so a caller's changes to it alter the recorded durations.
        return segmentTimes;
    }

    public int getState() {
        return state;
    }

    /**
     * Segment i starts where segment i-1 ended; the first segment starts at 0.
     */
    public float getSegmentStartAngle(int i) {
        if (i == 0) {
            return 0f;
        } else {
            if (segmentAngles.size() > 1) {
                return segmentAngles.get(i - 1);
            } else {
                return 0f;
            }
        }
    }

    /**
     * Only ACTION_UP acts. It closes the live segment like finishSegment but without the
     * minimum-length check, pauses, and then removeLastSegment takes the newest segment back off.
     */
    public void finishRecording(int type) {
        switch (type) {

            case MotionEvent.ACTION_UP:
                long usedTime = 0;
                for (Long segmentTime : segmentTimes) {
                    usedTime += segmentTime;
                }
                segmentTimes.add(elapsedTime - usedTime);

                segmentAngles.add(sweepAngle);

                setState(STATE_PAUSED);
                listener.onSegmentPause(segmentCount, elapsedTime);
                segmentTimer.pause();
                removeLastSegment();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (listener == null) {
            return;
        }
        switch (state) {

            case STATE_IDLE:
                // An idle tap only notifies the listener. The state stays idle until
                // startRecording is called.
                listener.onSegmentStart(segmentCount);
                break;
            case STATE_PAUSED:
                // Resuming moves to the next segment index before telling the listener, so the
                // listener sees the new index.
                setState(STATE_RECORDING);
                segmentCount++;
                segmentTimer.resume();
                listener.onSegmentStart(segmentCount);
                break;
            case STATE_RECORDING:
                finishSegment();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (segmentTimer != null) {
            // Stops the timer so ticks do not keep calling the listener after the view has left
            // its window.
            segmentTimer.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is stored for the draw helpers and is only valid during this call. The idle
        // image is always drawn under the ring, and the idle state draws nothing more.
        this.canvas = canvas;
        drawIdleButton();
        switch (state) {

            case STATE_PAUSED:
                drawPausedState();
                break;
            case STATE_RECORDING:
                drawRecordingProgress(sweepAngle);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is fixed at diameter on both axes, whatever the parent requests.
        setMeasuredDimension(diameter, diameter);
    }

    private Bitmap loadScaledBitmap(int resid) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
        Matrix matrix = new Matrix();
        // Both axes are scaled by diameter over the bitmap's width, so the aspect ratio is kept. A
        // 150 px wide image with a 300 px diameter is doubled.
        matrix.postScale(1f * diameter / bitmap.getWidth(), 1f * diameter / bitmap.getWidth());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void initPaints() {

        // The diameter is computed first because the bitmaps and rects below depend on it.
        diameter = dpToPx(getContext(), 100);

        backgroundPaint = new Paint();
        progressPaint = new Paint();
        pausedRingPaint = new Paint();
        bitmapPaint = new Paint();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textWidth = textPaint.measureText(mergeText);

        accentColor = Color.parseColor("#FF552E");
        idleBitmap = loadScaledBitmap(R.drawable.car_publish_vedio_record_idle);
        finishBitmap = loadScaledBitmap(R.drawable.medialib_recorder_finish);
        finishPressedBitmap = loadScaledBitmap(R.drawable.video_record_finish_press_icon);
        mergeBitmap = loadScaledBitmap(R.drawable.video_record_merge);
        mergePressedBitmap = loadScaledBitmap(R.drawable.video_record_merge_unpress);
        disabledColor = Color.parseColor("#999999");
        lightColor = Color.parseColor("#FFFFFF");
        spacing = 10;

        strokeWidth = dpToPx(getContext(), 8);
        // Insetting by half the stroke keeps the stroke inside the view. A 24 px stroke on a 300
        // px diameter gives a rect from 12 to 288.
        progressRect = new RectF(strokeWidth / 2, strokeWidth / 2, diameter - strokeWidth / 2, diameter - strokeWidth / 2);
        trackRect = new RectF(strokeWidth / 2, strokeWidth / 2, diameter - strokeWidth / 2, diameter - strokeWidth / 2);
        fullRect = new RectF(0, 0, diameter, diameter);
        setOnClickListener(this);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.parseColor("#22dcdcdc"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);

        pausedRingPaint.setAntiAlias(true);
        pausedRingPaint.setStrokeWidth(strokeWidth);
        pausedRingPaint.setStyle(Paint.Style.STROKE);
        pausedRingPaint.setColor(Color.parseColor("#22dcdcdc"));
        // Ticks every totalTime / 360 ms, about one per degree: 60000 / 360 = 166 ms. setTotalTime
        // rebuilds the timer with the new total.
        segmentTimer = new RecordCountdownTimer(totalTime, totalTime / 360);
        // The listener is also kept in timerListener so setTotalTime can attach it to a
        // replacement timer.
        segmentTimer.setTimerListener(timerListener = new RecordTimerListener() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(long leftTime) {
                Logger.e(">>>>" + leftTime);
                onTimerTick(leftTime);
                // Elapsed time is total minus what the countdown has left.
                long recordTime = totalTime - leftTime;
                listener.onTimeUpdate(recordTime);
            }
        });
    }

    private void finishSegment() {


        float newSengementAngle = 0;
        // The first segment is measured from 0, and later segments from the previous end angle.
        if (segmentAngles.size() < 1) {
            newSengementAngle = sweepAngle;
        } else {
            newSengementAngle = sweepAngle - segmentAngles.get(segmentAngles.size() - 1);
        }
        // Converts the minimum time to an angle on a totalTime turn: 5,000 ms of 60 s is
        // 30 degrees.
        if (newSengementAngle < (minSegmentTime / (double) totalTime * 360)) {
            // Integer division shows whole seconds, so 5000 ms appears as 5.
            Toast toast = Toast.makeText(getContext(), "每段要拍够" + minSegmentTime / 1000 + "秒哦，再拍一会吧", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        long usedTime = 0;
        for (Long segmentTime : segmentTimes) {
            usedTime += segmentTime;
        }
        // A segment's length is the elapsed time minus all earlier segments. For example, 23,000
        // ms elapsed with [8000, 6000] adds 9000.
        segmentTimes.add(elapsedTime - usedTime);

        segmentAngles.add(sweepAngle);

        setState(STATE_PAUSED);
        listener.onSegmentPause(segmentCount, elapsedTime);
        segmentTimer.pause();
    }

    /**
     * Stops the timer and clears the count, angles and durations, returning the button to idle.
     */
    public void reset() {
        segmentTimer.stop();
        segmentCount = 0;
        sweepAngle = 0;
        segmentAngles.clear();
        segmentTimes.clear();
        setState(STATE_IDLE);
    }

    public void clearSegments() {
        // Only the count and state are reset; the angle and duration lists and the timer are left
        // as they are.
        segmentCount = 0;
        setState(STATE_IDLE);
    }

    public int stopRecording() {
        if (segmentTimer != null) {
            segmentTimer.stop();
        }
        setState(STATE_IDLE);
        // Returns the current segment index after stopping the timer.
        return segmentCount;
    }

    private void onTimerTick(long leftTime) {
        // For example, 45,000 ms left of 60,000 ms gives 15,000 ms elapsed and 90 degrees.
        sweepAngle = (float) ((totalTime - leftTime) / (totalTime * 1.0)) * 360;
        elapsedTime = totalTime - leftTime;
        // Every tick forces the recording state and, through setState, a redraw.
        setState(STATE_RECORDING);
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setMaxSegments(int maxSegments) {
        this.maxSegments = maxSegments;
    }

    public void setSegmentRecordListener(SegmentRecordListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
        // invalidate schedules an onDraw, so every state change repaints the ring.
        invalidate();
    }

    /**
     * Stops any existing timer and builds a new one ticking every totalTime / 360 ms. Call this
     * before startRecording, since a running timer is discarded.
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        if (segmentTimer != null) {
            segmentTimer.stop();
        }
        segmentTimer = new RecordCountdownTimer(totalTime, totalTime / 360);
        segmentTimer.setTimerListener(timerListener);
    }

    public void setMinSegmentTime(long time) {
        this.minSegmentTime = time;
    }

    /**
     * Sets the recording state and starts the countdown from its full total.
     */
    public void startRecording() {
        setState(STATE_RECORDING);
        segmentTimer.start();
    }
}
