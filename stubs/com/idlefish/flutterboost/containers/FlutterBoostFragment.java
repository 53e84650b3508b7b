// Stand-in for FlutterBoost 3.x's FlutterBoostFragment (not served; the real one hosts a
// FlutterView drawn by Dart). This stand-in runs no Dart: it keeps the route it was built for
// (its url) in its arguments and shows a TextView naming that Flutter page, so a screen is
// visible. Its engine is the one FlutterBoost set up.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoostFragment extends Fragment {

    public static final String ARG_URL = "url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView pageView = new TextView(inflater.getContext());
        pageView.setGravity(Gravity.CENTER);
        pageView.setText("Flutter 页面: " + getUrl());
        return pageView;
    }

    /**
     * The engine FlutterBoost set up, shared by all containers; null before setup.
     */
    public FlutterEngine getFlutterEngine() {
        return FlutterBoost.instance().getEngine();
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private String url;

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public FlutterBoostFragment build() {
            try {
                FlutterBoostFragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_URL, url);
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
            }
        }
    }
}
