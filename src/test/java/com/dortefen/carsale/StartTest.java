/*
 * Builds CarSaleApp by hand inside Robolectric's application, with the running-process list faked
 * so the app runs under a chosen process name, and then checks which startup work ran. startIn
 * first clears the RN action map and the jump scheme and records the current FlutterBoost
 * delegate, so each check compares against a known baseline. In the main process, the RN actions,
 * the scheme and a new delegate are all expected. Under a suffixed process name, only the new
 * delegate is expected.
 */
package com.dortefen.carsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.dortefen.rncore.rn_action.RNActionManager;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

import car.wuba.saas.router.JumpConfig;

/**
 * The Application's start, in the app's main process and in another of its processes (named apart, as
 * the system does for a component with android:process).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Delegate seen before the start; a different one afterwards shows that this start set up
     * FlutterBoost.
     */
    private FlutterBoostDelegate boostBefore;

    /** Starts CarSaleApp as the system does, in a process of the given name. */
    private void startIn(String processName) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(processName, Process.myPid(), null);
        // The single entry carries this process's pid, so a lookup of the current process name by
        // pid finds the given name.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // These singletons outlive earlier tests, so they are reset here; otherwise the assertions
        // could pass on values left over from a previous start.
        RNActionManager.getInstance().mRNActionsClassMap.clear();
        JumpConfig.getInstance().setScheme(null);
        boostBefore = FlutterBoost.instance().getDelegate();

        CarSaleApp started = new CarSaleApp();
        // Application.attach is not public; calling it by reflection gives the new app its base
        // context, as the system does before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, started, "attach", ClassParameter.from(Context.class, app.getBaseContext()));
        started.onCreate();
    }

    @Test
    public void mainProcessRunsTheModulesAndTheSystemInits() {
        startIn("com.dortefen.carsale");
        assertTrue(RNActionManager.getInstance().mRNActionsClassMap.containsKey("CSTShowToast"));
        assertEquals("yxpseller", JumpConfig.getInstance().getScheme());
        assertNotSame(boostBefore, FlutterBoost.instance().getDelegate());
    }

    @Test
    public void anotherProcessStartsOnlyBoost() {
        // A colon suffix on the package name is how a separate android:process is named.
        startIn("com.dortefen.carsale:pushservice");
        assertTrue(RNActionManager.getInstance().mRNActionsClassMap.isEmpty());
        assertNull(JumpConfig.getInstance().getScheme());
        assertNotSame(boostBefore, FlutterBoost.instance().getDelegate());
    }
}
