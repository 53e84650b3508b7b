/*
 * Draws a countdown ring that fills clockwise over a set time and reports START, LOADING and END
 * to a listener. startProgress starts a Timer that posts a message every 100 ms to a Handler. The
 * handler advances elapsedTicks, redraws the arc and moves to END once totalTicks is reached.
 * requestCancel sets a flag that makes the next tick reset the view to START. Outside LOADING,
 * onDraw draws the scaled showDrawable image instead of the arc. The listener must be set before
 * startProgress, because setState calls it without a null check.
 */
package car.wuba.saas.media.recorder.view.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import car.wuba.saas.media.view.CircleProgressListener;

import java.util.Timer;
import java.util.TimerTask;

public class CircleProgressView extends View {
  private static final String TAG = "CircleProgressBar";

  /**
   * Line width in pixels; the arc bounds are inset by half of it so the stroke stays inside the
   * view.
   */
  private final int strokeWidth = 12;
  private Context context;
  private int progress = 0;
  /**
   * Counts 100 ms ticks; zero means idle, and startProgress only starts a timer then.
   */
  private int elapsedTicks = 0;
  private RectF arcBounds;
  private Paint paint;
  private TimerUnit unit = TimerUnit.SECOND;
  private int showDrawable = 0;
  private int maxTime;
  private CircleProgressListener stateListener;
  /**
   * Recomputed in startProgress as ticks per time unit times maxTime.
   */
  private int totalTicks;
  private ViewState state = ViewState.START;
  private ViewState lastState = ViewState.START;

  private Timer timer;
  private TimerTask timerTask;
  /**
   * Set by requestCancel and cleared by the handler after it resets the view.
   */
  private boolean cancelled = false;
  /**
   * Created in the constructor with no looper argument, so it handles messages on the thread that
   * built the view.
   */
  private ProgressHandler handler;

  public CircleProgressView(Context context) {
    super(context);
    this.context = context;
    arcBounds = new RectF();
    paint = new Paint();
    handler = new ProgressHandler();
  }

  public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    arcBounds = new RectF();
    paint = new Paint();
    handler = new ProgressHandler();
  }

  /**
   * Cancels the timer and its task and drops queued messages, so no tick arrives after a reset.
   */
  public void stopTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  public void requestCancel() {
    cancelled = true;
  }

  /**
   * Example: SECOND gives 10 ticks per second, so with maxTime 15 totalTicks is 150, about 15 s of
   * 100 ms ticks. A call while a countdown runs only recomputes totalTicks.
   */
  public void startProgress() {
    totalTicks = unit.unit * maxTime;
    if (elapsedTicks == 0) {
      setState(ViewState.LOADING);
      timer = new Timer();
      this.timerTask = new TimerTask() {
        @Override
        public void run() {
          // what 1 means an ordinary tick, and what 2 means a cancel request.
          Message message = new Message();
          if (cancelled) {
            message.what = 2;
            handler.sendMessage(message);
          } else {
            message.what = 1;
            handler.sendMessage(message);
          }

        }
      };
      timer.schedule(timerTask, 100L, 100L);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int w = getWidth();
    int h = getHeight();
    int diameter = w;

    // A view that is not square draws in a square of the smaller side, anchored at the top-left
    // corner.
    if (w != h) {
      diameter = Math.min(w, h);
      w = diameter;
      h = diameter;
    }
    paint.setAntiAlias(true);
    paint.setColor(Color.rgb(233, 233, 233)); // 设置画笔颜色
    canvas.drawColor(Color.TRANSPARENT); // 透明背景
    paint.setStrokeWidth(strokeWidth); // 线宽
    paint.setStyle(Paint.Style.STROKE);
    if (state == ViewState.LOADING) {
      // Draw the progress meter.
      arcBounds.left = strokeWidth / 2; // Shrink oval to fit inside border.
      arcBounds.top = arcBounds.left;
      arcBounds.right = w - strokeWidth / 2;
      arcBounds.bottom = h - strokeWidth / 2;

      // The sweep starts at 12 o'clock; for example, progress 75 of 150 sweeps 180 degrees.
      canvas.drawArc(arcBounds, -90, ((float) progress / totalTicks) * 360, false, paint);

    } else if (showDrawable != 0) {
      // Draw the static drawable.
      Bitmap bitmapOrg =
          BitmapFactory.decodeResource(this.getResources(), showDrawable);
      // The bitmap is decoded and scaled on every draw. sx and sy are set separately, so the image
      // fills the square even if its aspect ratio changes.
      Matrix matrix = new Matrix();
      float sx = (float) w / bitmapOrg.getWidth();
      float sy = (float) h / bitmapOrg.getHeight();

      matrix.postScale(sx, sy);
      Bitmap scaledBitmap = Bitmap.createBitmap(bitmapOrg,
          0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
      canvas.drawBitmap(scaledBitmap, 0, 0, paint);

    } else {
      // Reset to loading state.
      state = ViewState.LOADING;
      // The field is set directly, so the listener is not told. The next draw takes the LOADING
      // branch with the current progress.
      invalidate();
    }

  }

  public void setMaxTime(int maxTime) {
    this.maxTime = maxTime;
  }

  public void setProgress(int p) {
    progress = p;
    invalidate();
  }

  public void setShowDrawable(@DrawableRes int resId) {
    showDrawable = resId;
    invalidate();
  }

  /**
   * Calls the listener without a null check, so setStateChangeListener must come first.
   */
  public void setState(ViewState state) {
    this.state = state;
    stateListener.onStateChanged(state);
    invalidate();
  }

  public void setStateChangeListener(CircleProgressListener listener) {
    this.stateListener = listener;
  }

  public void setUnit(TimerUnit unit) {
    this.unit = unit;
  }

  public enum ViewState {
    START(1), LOADING(2), END(3);
    int state;

    ViewState(int state) {
      this.state = state;
    }

  }

  /**
   * Each value is the number of 100 ms ticks in one unit: 10 per second, 600 per minute and 36000
   * per hour.
   */
  public enum TimerUnit {
    SECOND(10), MINUTE(600), HOUR(10 * 3600);
    int unit;

    TimerUnit(int unit) {
      this.unit = unit;
    }
  }

  /**
   * bindView must come first, since each with method calls the bound view; build returns that
   * view, or null if none was bound.
   */
  public static class CircleProgressBuilder {
    private CircleProgressView view;
    private Activity activity;

    public CircleProgressBuilder(Activity activity) {
      this.activity = activity;
    }

    public CircleProgressView build() {
      return view;
    }

    public CircleProgressBuilder bindView(@IdRes int viewId) {
      view = activity.findViewById(viewId);
      return this;
    }

    public CircleProgressBuilder withMaxTime(int max) {
      view.setMaxTime(max);
      return this;
    }

    public CircleProgressBuilder withShowDrawable(@DrawableRes int drawableId) {
      view.setShowDrawable(drawableId);
      return this;
    }

    public CircleProgressBuilder withUnit(TimerUnit unit) {
      view.setUnit(unit);
      return this;
    }
  }


  class ProgressHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Checked before the message type, so any pending tick after requestCancel also resets the
      // view to START and clears the flag.
      if (cancelled) {
        setState(ViewState.START);
        elapsedTicks = 0;
        progress = 0;
        stopTimer();
        cancelled = false;
        return;
      }

      switch (msg.what) {
        case 1:
          // With totalTicks 150, the 150th tick draws a full circle, and the next tick redraws
          // 150, moves to END and resets, so END comes one tick after the circle is full.
          if (elapsedTicks >= totalTicks) {
            setProgress(elapsedTicks++);
            setState(ViewState.END);
            elapsedTicks = 0;
            progress = 0;
            stopTimer();
          } else {
            elapsedTicks++;
            setProgress(elapsedTicks);
          }
          break;
        // Only reached when cancelled is already false, and it does the same reset to START as the
        // branch above.
        case 2:
          setState(ViewState.START);
          elapsedTicks = 0;
          progress = 0;
          stopTimer();
          cancelled = false;
          break;
        default:
          break;
      }
    }
  }

}
