package com.dortefen.cshomelib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.csbaselib.AppBaseActivity;
import com.dortefen.csbaselib.AppBasePresenter;
import com.dortefen.csbaselib.utils.MMKVUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.bean.RouterResult;
import server.BackendServer;

/**
 * What the main screen gives the tabs (it is not in the build yet): an AppBaseActivity that hosts a
 * tab's fragment and counts the logins it is asked for, and the state a login leaves behind (the
 * stored flag, the seller's uid and the uid cookie the backend reads).
 */
public final class TabTestHost {

    public static class HostActivity extends AppBaseActivity {
        public int logins;

        @Override
        public List<AppBasePresenter> createPresenters() {
            return new ArrayList<>();
        }

        @Override
        public void realLogin() {
            logins++;
        }
    }

    private TabTestHost() {
    }

    public static HostActivity open() {
        BackendServer.start();
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    public static void signIn(long uid) {
        MMKVUtils.get().putBoolean("ISLOGIN", true);
        User.getInstance().getSellerUserInfo().setUid(uid);
        CookieManager.getInstance().setCookie("https://seller.example", "uid=" + uid);
    }

    public static void signOut() {
        MMKVUtils.get().putBoolean("ISLOGIN", false);
        User.getInstance().getSellerUserInfo().setUid(0);
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** Builds the fragment a tab route names, as the main screen does, and shows it. */
    public static Fragment show(HostActivity host, RouterResult route) {
        Fragment fragment = Fragment.instantiate(host, route.getResult());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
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
