/*
 * Hosts one Kolkie page. onCreate builds the Engine from the intent extras, resolves the start URL
 * through Engine.getUrl(null) and stores any passed cookies for that URL's host. On a fresh start
 * it adds a WebFragment holding the URL, while after recreation the fragment manager restores the
 * existing one. Back presses go first to the top BaseFragment2, and permission results go to
 * PermissionCheck as well as to the default handling.
 */
package com.dortefen.xxzl.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.ui.BaseFragment2;
import com.dortefen.xxzl.common.ui.WebFragment;
import com.dortefen.xxzl.common.utils.PermissionCheck;

import java.util.List;
import java.util.Map;

/**
 * The Kolkie container: sets the caller's cookies for the start page, and shows it in a
 * WebFragment. Back goes to the top page first (a page may take it over through Core.overrideBack).
 */
public class KolkieActivity extends FragmentActivity {
    private Engine engine;

    public Engine getEngine() {
        return engine;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The engine is created before super.onCreate, so fragments restored during super.onCreate
        // can already reach it through getEngine.
        engine = new Engine(this, intent.getStringExtra(Kolkie.EXTRA_WORKSPACE),
                intent.getStringExtra(Kolkie.EXTRA_URL), intent.getStringExtra(Kolkie.EXTRA_ARGS));
        super.onCreate(savedInstanceState);
        Map<String, String> cookies = (Map<String, String>) intent.getSerializableExtra(Kolkie.EXTRA_COOKIES);
        // With a null argument, getUrl returns the start page: the web URL, or the workspace's
        // work/index.html as a file URL, with args appended as query text.
        String url = engine.getUrl(null);
        if (cookies != null) {
            setCookies(url, cookies);
        }
        // Only a fresh start adds the page, because adding it again after recreation would stack a
        // second WebFragment over the restored one; commitNow makes the fragment present before
        // onCreate returns.
        if (savedInstanceState == null) {
            WebFragment page = new WebFragment();
            Bundle args = new Bundle();
            args.putString(WebFragment.TAG, url);
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        }
    }

    private static void setCookies(String url, Map<String, String> cookies) {
        // Each cookie needs a host for its domain attribute, so a URL without one, such as the
        // file URL of a local index.html, gets no cookies. Example: for host h, the pair sid/x is
        // stored as "sid=x; domain=h; path=/".
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            manager.setCookie(url, cookie.getKey() + "=" + cookie.getValue() + "; domain=" + host + "; path=/");
        }
        // flush writes the cookies to persistent storage right away.
        manager.flush();
    }

    @Override
    public void onBackPressed() {
        // Only the last added fragment is asked; if it is not a BaseFragment2 or returns false,
        // the activity's default back handling runs.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment top = fragments.get(fragments.size() - 1);
            if (top instanceof BaseFragment2 && ((BaseFragment2) top).handleBack()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCheck.onRequestPermissionsResult(requestCode, grantResults);
    }
}
