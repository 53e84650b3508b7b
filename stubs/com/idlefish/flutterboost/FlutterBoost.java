// Stand-in for FlutterBoost 3.x's FlutterBoost (com.idlefish:flutter_boost, not served; the real
// one drives a Dart isolate through the native Flutter engine). This stand-in runs no Dart: it
// keeps the app's delegate, one FlutterEngine (whose DartExecutor keeps the channel handlers), the
// activity in front, and the events sent to Flutter, all in Java. Route pushes that the Dart side
// would make reach the delegate through getDelegate(); open(..) is the native side's push of a
// Flutter page.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {

    private static final String TAG = "FlutterBoost";
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private Application application;
    private FlutterBoostDelegate delegate;
    private FlutterEngine engine;
    private Activity topActivity;
    private final List<Event> sentEvents = new ArrayList<>();

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * Called when the engine is ready (at once here, as no Dart has to start).
     */
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    /**
     * One event sent to Flutter: its key and arguments.
     */
    public static final class Event {
        public final String key;
        public final Map<String, Object> args;

        Event(String key, Map<String, Object> args) {
            this.key = key;
            this.args = args;
        }
    }

    /**
     * Keeps the delegate and makes the engine. A new Application (a new process, or a new test)
     * gets a new engine and its own activity tracking; the same one only takes the new delegate.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        if (this.application != application) {
            this.application = application;
            this.topActivity = null;
            this.engine = new FlutterEngine(application);
            application.registerActivityLifecycleCallbacks(new ActivityTracker(application));
        }
        this.delegate = delegate;
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    /**
     * The activity last created, started or resumed that is not destroyed yet; null if none.
     */
    public Activity currentActivity() {
        return topActivity;
    }

    /**
     * Opens a Flutter page through the delegate, as the real library does.
     */
    public void open(FlutterBoostRouteOptions options) {
        if (delegate == null) {
            throw new IllegalStateException("FlutterBoost is not set up");
        }
        delegate.pushFlutterRoute(options);
    }

    /**
     * Kept in order, with a copy of the arguments; no Dart is there to receive them.
     */
    public void sendEventToFlutter(String key, Map<String, Object> args) {
        Log.d(TAG, "event to Flutter: " + key + " " + args);
        synchronized (sentEvents) {
            sentEvents.add(new Event(key, args == null ? null : new HashMap<>(args)));
        }
    }

    public List<Event> sentEvents() {
        synchronized (sentEvents) {
            return Collections.unmodifiableList(new ArrayList<>(sentEvents));
        }
    }

    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private final Application owner;

        ActivityTracker(Application owner) {
            this.owner = owner;
        }

        private void top(Activity activity) {
            if (application == owner) {
                topActivity = activity;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            top(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            top(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            top(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (application == owner && topActivity == activity) {
                topActivity = null;
            }
        }
    }
}
