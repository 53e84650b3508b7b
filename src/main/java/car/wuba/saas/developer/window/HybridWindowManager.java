/*
 * Floating debug log for web pages. addWebMsg stamps each message with the time and keeps the
 * newest fifty in a list, and showSnakeWindow adds a bottom overlay TextView that refresh fills
 * from that list. Each getSnakeWidgetManager call builds a new instance with its own list and
 * view, so a page must keep its instance to show, feed and dismiss the same window. Messages are
 * recorded even while the window is hidden or the switch is off, and they appear once it is shown.
 */
package car.wuba.saas.developer.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.developer.tools.HybridDebugTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * A floating log window over a web page: while the developer switch HybridDebugTools is open
 * (and the app may draw over other apps), it shows the latest messages the page sent. Each
 * page has its own.
 */
public class HybridWindowManager {

    private static final int MAX_MESSAGES = 50;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own lock, because addWebMsg may be called on any thread while refresh reads
     * the list on the main thread.
     */
    private final LinkedList<String> mMessages = new LinkedList<>();
    /**
     * Non-null only while the overlay is attached. It doubles as the shown flag that stops a
     * second add.
     */
    private TextView mLogView;

    public static HybridWindowManager getSnakeWidgetManager(Context context) {
        return new HybridWindowManager(context);
    }

    private HybridWindowManager(Context context) {
        // The application context keeps the manager from holding the page's activity. An
        // application overlay window needs no activity token.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public void showSnakeWindow() {
        // Returns quietly if the window is already shown, the switch is off or overlay permission
        // is missing. Settings.canDrawOverlays needs API 23 or newer.
        if (mLogView != null || mWindowManager == null || !HybridDebugTools.getInstance().isOpen()
                || !Settings.canDrawOverlays(mContext)) {
            return;
        }
        TextView logView = new TextView(mContext);
        logView.setTextColor(Color.WHITE);
        logView.setBackgroundColor(0x99000000);
        logView.setTextSize(11);
        logView.setGravity(Gravity.BOTTOM);
        // A third of the screen height, e.g. 640 px on a display 1920 px tall.
        int height = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        // Not focusable and not touchable, so the log never takes key input or taps from the page
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        try {
            mWindowManager.addView(logView, params);
            // Set only after addView succeeds, so a refused add leaves the manager in the hidden
            // state.
            mLogView = logView;
            // Fills in messages gathered before the window opened.
            refresh();
        } catch (RuntimeException e) {
            // The system refused the overlay.
            mLogView = null;
        }
    }

    public void dismissSnakeWindow() {
        if (mLogView != null) {
            try {
                // mWindowManager is non-null here, since mLogView is set only after a successful
                // addView on it.
                mWindowManager.removeView(mLogView);
            } catch (RuntimeException ignored) {
                // Already removed with its window.
            }
            // Cleared even when removal failed, so showSnakeWindow can add a fresh view later.
            mLogView = null;
        }
    }

    /**
     * Adds a message with its time; the window keeps the latest 50.
     */
    public void addWebMsg(String msg) {
        // A new formatter on each call, because SimpleDateFormat must not be shared across threads
        // and this may run off the main thread.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        synchronized (mMessages) {
            mMessages.add(time + " " + msg);
            // Drops the oldest first. The 51st message pushes out the first, so the list never
            // holds more than 50.
            while (mMessages.size() > MAX_MESSAGES) {
                mMessages.removeFirst();
            }
        }
        // The view is touched only on the main thread, so calls from other threads still update
        // it.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * With no view attached, messages wait in the list until showSnakeWindow calls this.
     */
    private void refresh() {
        if (mLogView == null) {
            return;
        }
        synchronized (mMessages) {
            // Joins the messages oldest to newest, one per line.
            mLogView.setText(TextUtils.join("\n", mMessages));
        }
    }
}
