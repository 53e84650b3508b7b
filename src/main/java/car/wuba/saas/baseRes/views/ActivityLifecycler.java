/*
 * Tracks activities through the platform lifecycle callbacks. Creation appends to a synchronized
 * list and destruction removes from it, so the list holds each living activity once, oldest first,
 * and keeps it strongly reachable until it is destroyed. The front activity is held only through a
 * weak reference, set on creation and on each resume. getCurrentActivity prefers that activity and
 * otherwise scans the list from its newest end. The holder class builds a single shared instance
 * the first time getInstance is called.
 */
package car.wuba.saas.baseRes.views;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the app's living activities in start order and the one in front. BaseApp registers it
 * as ActivityLifecycleCallbacks.
 */
public class ActivityLifecycler implements Application.ActivityLifecycleCallbacks {

    /**
     * Scans and copies lock the list itself, because a synchronizedList requires that lock for any
     * compound access such as iteration.
     */
    private final List<Activity> mActivities = Collections.synchronizedList(new ArrayList<Activity>());
    private WeakReference<Activity> mCurrentActivity;

    private static class Singleton {
        private static final ActivityLifecycler INSTANCE = new ActivityLifecycler();
    }

    public static ActivityLifecycler getInstance() {
        return Singleton.INSTANCE;
    }

    private ActivityLifecycler() {
    }

    /**
     * The activity last resumed, else the newest one still alive; null when there is none.
     */
    public Activity getCurrentActivity() {
        Activity current = mCurrentActivity != null ? mCurrentActivity.get() : null;
        if (current != null && !current.isFinishing()) {
            return current;
        }
        synchronized (mActivities) {
            // Example: A is created, then B, and B is finishing and was resumed last. The weak
            // reference gives B, which is skipped, and this scan returns A.
            for (int i = mActivities.size() - 1; i >= 0; i--) {
                Activity activity = mActivities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        // Reached only when every listed activity is finishing. It then gives the finishing front
        // activity, or null.
        return current;
    }

    /**
     * The living activities, oldest first (a copy).
     */
    public List<Activity> getList() {
        synchronized (mActivities) {
            return new ArrayList<>(mActivities);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The contains check keeps a single entry even if creation is reported twice for the same
        // activity.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
        // Set here so that a new activity already counts as current before its first resume.
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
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
        mActivities.remove(activity);
        // Cleared only when the destroyed activity is the current one; destroying a background
        // activity leaves the front one in place.
        if (mCurrentActivity != null && mCurrentActivity.get() == activity) {
            mCurrentActivity = null;
        }
    }
}
