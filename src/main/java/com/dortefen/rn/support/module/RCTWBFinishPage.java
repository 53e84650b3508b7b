/*
 * Lets JS close the activity that hosts its page. finishPage reads the current activity on the
 * calling thread and returns when there is none. Otherwise it posts the work to the UI thread,
 * where a result may be set before the activity finishes.
 */
package com.dortefen.rn.support.module;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaRNActivity;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * JS closes its page. A page opened for a result hands the JS data back as the "result" extra.
 */
public class RCTWBFinishPage extends WubaReactContextBaseJavaModule {

    public RCTWBFinishPage(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void finishPage(final String result) {
        final Activity activity = getActivity();
        // With no activity there is nothing to close, and the result string is dropped.
        if (activity == null) {
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a WubaRNActivity started for a result gets RESULT_OK with the result extra,
                // and setResult has to come before finish for the caller to receive it. Any other
                // activity just finishes.
                if (activity instanceof WubaRNActivity && ((WubaRNActivity) activity).isStartForResult()) {
                    Intent data = new Intent();
                    data.putExtra("result", result);
                    activity.setResult(Activity.RESULT_OK, data);
                }
                activity.finish();
            }
        });
    }
}
