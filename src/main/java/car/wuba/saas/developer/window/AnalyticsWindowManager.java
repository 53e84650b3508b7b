/*
 * Shows each analytics event as a short toast while AnalyticsDebugTools is open. It can be called
 * from any thread, because the toast is posted to the main looper.
 */
package car.wuba.saas.developer.window;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import car.wuba.saas.developer.tools.AnalyticsDebugTools;

import java.util.Map;

/**
 * Shows each analytics event on screen (as a toast) while the developer switch
 * AnalyticsDebugTools is open; does nothing otherwise.
 */
public class AnalyticsWindowManager {

    private static final AnalyticsWindowManager INSTANCE = new AnalyticsWindowManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static AnalyticsWindowManager getInstance() {
        return INSTANCE;
    }

    private AnalyticsWindowManager() {
    }

    public void showAnalyticsEvent(Context context, String eventId, Map<String, String> values) {
        // Checked first, so no text is built when the switch is off or there is no context.
        if (context == null || !AnalyticsDebugTools.getInstance().isOpen()) {
            return;
        }
        // The application context outlives the posted runnable, so an activity passed in is not
        // kept alive by it.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // For eventId click with values {id=3}, the text is the prefix and click, then a new line
        // id = 3. The line order follows the map's iteration order.
        StringBuilder text = new StringBuilder("埋点: ").append(eventId);
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                text.append('\n').append(entry.getKey()).append(" = ").append(entry.getValue());
            }
        }
        final String message = text.toString();
        // Toasts must be shown on a looper thread, so posting lets background callers use this
        // too.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
