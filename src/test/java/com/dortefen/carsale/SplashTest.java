/*
 * Tests SplashActivity's permission gate for storage and phone state. openSplash writes the
 * "main_first_check_permissions" preference before launching, and that value decides the path. On
 * a first launch both permissions are requested. On a later launch with both granted, the cache is
 * installed and the main screen opens. On a later launch without them, a dialog offers the
 * settings or leaving.
 */
package com.dortefen.carsale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.dortefen.csmainlib.view.activity.MainActivity;
import com.dortefen.csmainlib.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import car.wuba.saas.cache.CacheInstaller;
import car.wuba.saas.cache.core.DiskLruCache;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.R;

/**
 * The splash screen's permission gate (storage and phone state).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Permissions granted through this application's shadow are the ones the splash sees when it
     * checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the splash; askedBefore: the app has asked for the permissions on an earlier start. */
    private SplashActivity openSplash(boolean askedBefore) {
        // The preference must be written before the activity is built, because setup() runs the
        // gate at once.
        SharedPreferencesUtil.getInstance(app).setString("main_first_check_permissions", askedBefore ? "checked" : "");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The dialog the splash shows (in the whole suite it is not always the latest one shown). */
    private static Dialog dialogOf(SplashActivity splash) {
        // Dialogs from earlier tests stay in the shown list, so the splash's dialog is found by
        // its base context; get() throws if the splash showed none.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == splash).findFirst().get();
    }

    @Test
    public void allGrantedInstallsTheCacheAndHandsOnToTheMainScreen() throws Exception {
        // Closing any cache left by an earlier test makes the final isClosed check prove that this
        // launch installed the cache itself.
        DiskLruCache earlier = CacheInstaller.get().getDiskLruCache();
        if (earlier != null) {
            earlier.close();
        }
        shadowOf(app).grantPermissions(STORAGE, PHONE);
        SplashActivity splash = openSplash(true);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(CacheInstaller.get().getDiskLruCache().isClosed());
    }

    @Test
    public void deniedPermissionsAreAskedForAgain() {
        SplashActivity splash = openSplash(false);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // A first launch asks for both permissions in this order.
        assertArrayEquals(new String[]{STORAGE, PHONE}, first.requestedPermissions);

        shadowOf(app).grantPermissions(STORAGE);
        // Storage is granted, phone is denied with a rationale available, then the result is sent
        // back to the splash.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        splash.onRequestPermissionsResult(first.requestCode, first.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Only the denied permission is asked again, and the splash stays open.
        assertArrayEquals(new String[]{PHONE}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void deniedForGoodOffersTheSettingsOrLeaves() {
        SplashActivity splash = openSplash(true);
        Dialog dialog = dialogOf(splash);
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("请开启存储相关权限"));
        // The positive button opens this app's details page in system settings, using a "package:"
        // URI, and closes the splash.
        dialog.findViewById(R.id.positive).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());

        splash = openSplash(true);
        // The negative button only closes the splash, so no activity is started.
        dialogOf(splash).findViewById(R.id.negative).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
