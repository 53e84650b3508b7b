/*
 * Exposes React Native actions to the router under the service key reactNativeForMain. Each action
 * takes a string value and returns an Observable with a RouterResult whose code is 1 on success
 * and 4 on failure. Three actions open a React Native screen from the activity that
 * ActivityLifecycler reports as current. The fourth asks ReactNativeUtils to request data with the
 * application instance. Each action does its work when the method is called and only wraps the
 * finished result in Observable.just, so subscribing later does not repeat or delay the jump.
 */
package car.wuba.saas.rn.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.rn.CSTRNFragment;
import car.wuba.saas.rn.CSTRNScanFragment;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.rn.CSTReactActivity;
import car.wuba.saas.rn.ReactNativeUtils;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.dortefen.wblog.WLog;

import rx.Observable;

@Service(key = "reactNativeForMain")
public class ReactNativeService implements IService {

    private final String TAG = ReactNativeService.class.getSimpleName();

    @Action(key = "requestReactNativeData")
    public Observable<RouterResult> requestReactNativeData(String value) {
        // value is not read. Code 1 is set once requestReactNativeData returns, without checking
        // what it did.
        RouterResult result = new RouterResult();
        ReactNativeUtils.getInstance().requestReactNativeData(BaseApp.getInstance());
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "startRNActivityForResult")
    @Deprecated
    public Observable<RouterResult> startRNActivityForResult(String value) {
        RouterResult result = new RouterResult();
        // Null or empty value yields code 4 without touching any activity.
        if (TextUtils.isEmpty(value)) {
            result.setCode(4);
        } else {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            try {
                // value must be JSON that fastjson can bind to ToRNJumpParamBean. The bean travels
                // as a Serializable under JUMP_PARAMS, and 100 is the request code for the result.
                ToRNJumpParamBean bean = JSON.parseObject(value, ToRNJumpParamBean.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("JUMP_PARAMS", bean);
                CSTReactActivity.jumpToThisActivityForResult(activity, CSTRNFragment.class.getName(), bundle, 100);
                result.setCode(1);
            } catch (Exception e) {
                e.printStackTrace();
                WLog.e(TAG, "startRNActivityForResult Exception" + value + "_______" + e);
                result.setCode(4);
            }
        }
        return Observable.just(result);
    }

    @Action(key = "startRNActivityWithParams")
    public Observable<RouterResult> startRNActivityWithParams(String value) {
        RouterResult result = new RouterResult();
        if (TextUtils.isEmpty(value)) {
            result.setCode(4);
        } else {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            try {
                // The raw value string goes straight to CSTReact1Activity, which does any parsing.
                // Only an exception thrown from that call gives code 4.
                CSTReact1Activity.openRNActivityForResult(activity, value);
                result.setCode(1);
            } catch (Exception e) {
                e.printStackTrace();
                WLog.e(TAG, "startRNActivityWithParams Exception" + value + "_______" + e);
                result.setCode(4);
            }
        }
        return Observable.just(result);
    }

    @Action(key = "startRNByScanActivity")
    public Observable<RouterResult> startRNByScanActivity(String value) {
        RouterResult result = new RouterResult();
        if (TextUtils.isEmpty(value)) {
            result.setCode(4);
        } else {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            Bundle bundle = new Bundle();
            // Uses the same JUMP_PARAMS key as startRNActivityForResult, but holds the raw string
            // instead of a bean, and opens without a request code.
            bundle.putString("JUMP_PARAMS", value);
            // There is no try block here, so an exception from the jump leaves the method instead
            // of becoming code 4.
            CSTReactActivity.jumpToThisActivity(activity, CSTRNScanFragment.class.getName(), bundle);
            result.setCode(1);
        }
        return Observable.just(result);
    }
}
