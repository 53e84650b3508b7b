/*
 * View manager registered under the JS name WBErrorView that renders a centred grey TextView. JS
 * sets its message through the text prop and listens for onRetry, which every tap emits with no
 * payload through RCTEventEmitter. getExportedCustomDirectEventTypeConstants maps that event to
 * the onRetry prop so React Native can route it.
 */
package com.dortefen.wubarnlib.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortefen.rn.base.WubaViewManager;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

/**
 * RN view "WBErrorView": the native error page an RN page shows when its data fails to load. A tap
 * sends the event onRetry to JS.
 */
public class WBErrorView extends WubaViewManager<TextView> {

    private static final String DEFAULT_TEXT = "网络错误了，点击重试";
    private static final String EVENT_RETRY = "onRetry";

    @NonNull
    @Override
    public String getName() {
        return "WBErrorView";
    }

    @NonNull
    @Override
    protected TextView createViewInstance(@NonNull final ThemedReactContext reactContext) {
        final TextView view = new TextView(reactContext);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(15);
        view.setText(DEFAULT_TEXT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to WmdaAgent before the event goes to JS. v.getContext()
                // is the ThemedReactContext passed to createViewInstance, which is why the cast to
                // ReactContext holds, and the view id is its React tag, which tells JS which
                // component receives the event.
                WmdaAgent.onViewClick(v);
                ((ReactContext) v.getContext()).getJSModule(RCTEventEmitter.class)
                        .receiveEvent(v.getId(), EVENT_RETRY, null);
            }
        });
        return view;
    }

    @ReactProp(name = "text")
    public void setText(TextView view, String text) {
        // A null prop, which React Native sends when the prop is removed, restores the default
        // text instead of clearing the view.
        view.setText(text == null ? DEFAULT_TEXT : text);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers onRetry as a direct event whose registrationName is also onRetry, so the JS
        // prop has the same name as the emitted event.
        return MapBuilder.<String, Object>of(EVENT_RETRY, MapBuilder.of("registrationName", EVENT_RETRY));
    }
}
