/*
 * Builds the launch Intent for KolkieActivity from a workspace, a web URL, query args, cookies and
 * a caller bundle, under the extra keys that KolkieActivity reads back. Builder setters may be
 * called in any order and build may be called more than once. Each build also records the web URL
 * in the static currentWebUrl.
 */
package com.dortefen.xxzl.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens Kolkie pages: newBuilder(activity)...build() gives the Intent of a KolkieActivity.
 */
public class Kolkie {
    /**
     * Package-private keys shared with KolkieActivity; renaming one on only one side breaks the
     * handoff.
     */
    static final String EXTRA_WORKSPACE = "workspace";
    static final String EXTRA_URL = "webURL";
    static final String EXTRA_ARGS = "args";
    static final String EXTRA_COOKIES = "cookies";
    /** The caller's bundle, handed back with the page's result (KolkieCore). */
    static final String EXTRA_BUNDLE = "extKolkie";

    /** The web URL of the latest page opened from the web (not from an offline package), or null. */
    public static String currentWebUrl;

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String workspace;
        private String webURL;
        private String args;
        private Map<String, String> cookieMap;
        private Bundle bundle;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder workspace(String workspace) {
            this.workspace = workspace;
            return this;
        }

        public Builder webURL(String webURL) {
            this.webURL = webURL;
            return this;
        }

        public Builder args(String args) {
            this.args = args;
            return this;
        }

        public Builder cookieMap(Map<String, String> cookieMap) {
            this.cookieMap = cookieMap;
            return this;
        }

        public Builder bundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Intent build() {
            // Workspace, URL and args are put even when null; KolkieActivity then reads null, and
            // Engine falls back to the "default" workspace and the local index.html.
            Intent intent = new Intent(activity, KolkieActivity.class);
            intent.putExtra(EXTRA_WORKSPACE, workspace);
            intent.putExtra(EXTRA_URL, webURL);
            intent.putExtra(EXTRA_ARGS, args);
            // The cookies are copied into a HashMap because putExtra needs a Serializable, which
            // an arbitrary Map need not be; later changes to the caller's map do not reach the
            // intent.
            if (cookieMap != null) {
                intent.putExtra(EXTRA_COOKIES, new HashMap<>(cookieMap));
            }
            if (bundle != null) {
                intent.putExtra(EXTRA_BUNDLE, bundle);
            }
            // Set on every build, even when webURL is null, so building an offline-package intent
            // clears the previous value, whether or not the intent is ever started.
            currentWebUrl = webURL;
            return intent;
        }
    }
}
