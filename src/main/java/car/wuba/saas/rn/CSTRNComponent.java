/*
 * Native module that JS reaches by the name from getName. Its bridge method passes each non-empty
 * request string and the JS callback, together with the current activity, to RNDispatchManager. An
 * activity-event listener registered on the React context receives activity results, shows them in
 * a toast in debuggable builds, and then emits a device event to JS.
 */
package car.wuba.saas.rn;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dortefen.rncore.RNDispatchManager;

public class CSTRNComponent extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;

    public CSTRNComponent(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Field initializers run before this body, so the listener is already built when it is
        // registered here.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "CSTRNComponent";
    }

    /**
     * 统一接收前端给到客户端的请求，用于进行对应的动作，该方法比较特殊
     * 在这里做的Action操作服务于非ReactActivity界面的上下文，
     * 因为ReactActivity本身作为一个Activty，已经可以接收外界Result了，
     * 这里的主要作用是处理Fragment+ReactActivity形式的Activity
     */
    @ReactMethod
    public void CSTRNHandler(String request, Callback callback) {
        // An empty or null request is ignored and the callback is never invoked.
        if (!TextUtils.isEmpty(request)) {
            // May be null when no activity is current; it is passed on unchanged.
            Activity activity = reactContext.getCurrentActivity();
            RNDispatchManager.getInstance().dispatchRequest(activity, request, callback);
        }
    }

    /**
     * 在此方法做双向通讯监听
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            String uri = "";
            if (data != null && data.getData() != null) {
                uri = data.getData().toString();
            } else {
                uri = " data is null";
            }
            // The toast appears only when the app is built debuggable.
            if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Toast.makeText(activity, "requestCode =" + requestCode + "  resultCode=" + resultCode + "   +data" + uri,
                        Toast.LENGTH_SHORT).show();
            }
            // Each result, whatever its codes, ends in an event with an empty name and no payload,
            // so no result data reaches JS through it.
            sendEvent(reactContext, "", null);
        }
    };

    /**
     * 双向通讯监听使用该方法
     *
     * @param eventName    映射到js上的方法名
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // Goes through RCTDeviceEventEmitter, so JS must listen on DeviceEventEmitter for
        // eventName.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

}
