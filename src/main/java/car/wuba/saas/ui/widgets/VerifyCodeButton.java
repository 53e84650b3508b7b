/*
 * A button that runs a countdown after startDownTimer: it disables itself, shows the remaining
 * seconds on each tick and restores its original text on finish or stop. Interval and duration
 * come from XML attributes and default to 0. The nested timer holds only a weak reference to the
 * button and forwards ticks and finish to it, and detaching from the window cancels and drops the
 * timer.
 */
package car.wuba.saas.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import car.wuba.saas.ui.R;

import java.lang.ref.WeakReference;

public class VerifyCodeButton extends AppCompatButton {
    private static final String DEFAULT_TEXT = "获取验证码";
    private static final String TICKER_TEXT = "%d秒";
    private long countDownInterval;
    private long millisInFuture;
    private int order;
    private DownTimer mTimer;
    private String text;

    public VerifyCodeButton(Context context) {
        super(context);
        initAttrs(null);
        init();
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    private void init() {
        // The text present after inflation is kept as the idle text that is restored after a
        // countdown; if there is none, the default prompt is used.
        text = TextUtils.isEmpty(getText()) ? DEFAULT_TEXT : getText().toString();
        setText(text);
        setGravity(Gravity.CENTER);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.verifyCodeButton);
        if (typedArray != null) {
            // Both timing values default to 0 when the attributes are absent, and are read as ints
            // before being widened to long.
            countDownInterval = typedArray.getInteger(R.styleable.verifyCodeButton_countDownInterval, 0);
            millisInFuture = typedArray.getInteger(R.styleable.verifyCodeButton_millisInFuture, 0);
            order = typedArray.getInt(R.styleable.verifyCodeButton_order, 1);
        }
        typedArray.recycle();
    }

    private void onTick(long millisUntilFinished) {
        // Whole seconds are truncated, e.g. 59800 ms shows "59秒".
        setText(String.format(TICKER_TEXT, (int) (millisUntilFinished / 1000)));
    }

    private void onTimerFinish() {
        setClickable(true);
        setEnabled(true);
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startDownTimer() {
        if (mTimer == null) {
            // The timer is created once and reused, so its duration and interval are fixed at the
            // first start until a detach clears it.
            mTimer = new DownTimer(millisInFuture, countDownInterval, this);
        }
        mTimer.start();
        setClickable(false);
        setEnabled(false);
    }

    public void stopDownTimer() {
        setClickable(true);
        setEnabled(true);
        if (mTimer != null) {
            // Cancels but keeps the timer, so the next startDownTimer restarts the same instance.
            mTimer.cancel();
        }
        setText(text);
    }

    private static class DownTimer extends CountDownTimer {
        /**
         * The weak reference lets the button be collected while the timer is still pending; ticks
         * after that are skipped.
         */
        private WeakReference<VerifyCodeButton> wr;

        public DownTimer(long millisInFuture, long countDownInterval, VerifyCodeButton button) {
            super(millisInFuture, countDownInterval);
            wr = new WeakReference<VerifyCodeButton>(button);
        }

        @Override
        public void onFinish() {
            VerifyCodeButton button = wr.get();
            if (button != null) {
                button.onTimerFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            VerifyCodeButton button = wr.get();
            if (button != null) {
                button.onTick(millisUntilFinished);
            }
        }
    }


}
