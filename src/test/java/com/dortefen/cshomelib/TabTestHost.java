package com.dortefen.cshomelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dortefen.csbaselib.manager.login.LoginManager;
import com.dortefen.csmainlib.R;
import com.dortefen.csmainlib.view.activity.MainActivity;
import com.dortefen.csminelib.router.MineForMainService;
import com.dortefen.csminelib.view.activity.MineSettingActivity;
import com.dortefen.loginsdk.views.AccountLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * The tabs as the app shows them: the main screen (with the permissions its splash asks for), the
 * sign-in page that a login-only tab opens, and the fragment a tab's tap shows.
 */
public final class TabTestHost {

    private TabTestHost() {
    }

    /** The main screen, signed out (the session lives on in this JVM from one test to the next). */
    public static ActivityController<MainActivity> open() {
        BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        LoginManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Taps a login-only tab while logged out and submits the sign-in page it opens; the main screen
     * resumes when the page closes.
     */
    public static AccountLoginActivity signIn(ActivityController<MainActivity> controller, String account, String password) {
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.salePage));
        // Robolectric lists each start twice, with and without a request code: both are taken
        Intent intent = shadowOf(main).getNextStartedActivity();
        shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AccountLoginActivity.class.getName(), intent.getComponent().getClassName());
        AccountLoginActivity page = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
        ((EditText) page.findViewById(com.dortefen.loginsdk.R.id.loginsdk_account)).setText(account);
        ((EditText) page.findViewById(com.dortefen.loginsdk.R.id.loginsdk_password)).setText(password);
        page.findViewById(com.dortefen.loginsdk.R.id.loginsdk_login).performClick();
        TextView error = page.findViewById(com.dortefen.loginsdk.R.id.loginsdk_error);
        await(() -> page.isFinishing() || error.getVisibility() == View.VISIBLE);
        if (page.isFinishing()) {
            controller.pause().resume();
        } else {
            assertEquals("账号或密码错误", error.getText().toString());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Logs out through the mine settings' button and its dialog; the main screen (singleTask) takes the intent. */
    public static void logOut(ActivityController<MainActivity> main) {
        new MineForMainService().startMineSetting();
        MineSettingActivity setting = Robolectric.buildActivity(MineSettingActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        setting.findViewById(com.dortefen.csminelib.R.id.tv_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("logout"))
                .requireView().findViewById(com.dortefen.csminelib.R.id.tv_confirm).performClick();
        main.newIntent(shadowOf(setting).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tab of the main screen and answers the fragment it shows. */
    public static Fragment tab(MainActivity main, int tab) {
        tap(main.findViewById(tab));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** The shown TextView with this text under root, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps (a list row). */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
