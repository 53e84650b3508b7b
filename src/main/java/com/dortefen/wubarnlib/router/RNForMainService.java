/*
 * Router actions that open RN screens and report the protocol of the RN page in front. Each action
 * does its work as soon as it is invoked and returns an already-built Observable.just of one
 * RouterResult, so subscribing only delivers the code. The front activity, taken from
 * ActivityLifecycler, is both the launch context and the source of the protocol, and
 * currentContext falls back to the application when no activity is tracked. loadRNPage fills a
 * CParamsBean and an RNCommonBean, serialises them with Gson and hands the JSON to CustomActivity.
 */
package com.dortefen.wubarnlib.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.wubarnlib.bean.CParamsBean;
import com.dortefen.wubarnlib.view.CustomActivity;
import com.dortefen.wubarnlib.view.CustomRNFragment;
import com.dortefen.wubarnlib.view.RNActivity;
import com.dortefen.wubarnlib.view.RNTestActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

import rx.Observable;

/**
 * Service "RNForMain" of provider "rnlib": opens the WubaRN pages and tells an RN action the
 * protocol of the RN page in front. Code 1 = done, 4 = bad input or no such page.
 */
@Service(key = "RNForMain")
public class RNForMainService implements IService {

    /**
     * Opens RNActivity with an RNCommonBean JSON protocol.
     */
    @Action(key = "jumpToRNActivity")
    public Observable<RouterResult> jumpToRNActivity(String protocol) {
        // An empty or null protocol is rejected with code 4 before any activity is started; any
        // non-empty protocol is passed on as is and reports 1.
        if (TextUtils.isEmpty(protocol)) {
            return Observable.just(new RouterResult(4, ""));
        }
        RNActivity.startRNActivity(currentContext(), protocol);
        return Observable.just(new RouterResult(1, ""));
    }

    /**
     * The app's RN page link ".../main_rnpage?query={"isDestoryBeforePage":0,"bundleId":"969",
     * "jumpParameter":{...}}": opens the bundle in CustomActivity, with jumpParameter as the
     * page's jumpParams (read by JS through getRNProtocol). isDestoryBeforePage 1 closes the RN
     * page in front.
     */
    @Action(key = "main_rnpage")
    public Observable<RouterResult> loadRNPage(String query) {
        // Any exception, such as a JSONException from a malformed query, ends in code 4 after the
        // stack trace is printed.
        try {
            JSONObject json = new JSONObject(query);
            String bundleId = json.optString("bundleId");
            if (TextUtils.isEmpty(bundleId)) {
                return Observable.just(new RouterResult(4, ""));
            }
            // opt returns the raw value, so an object or array is re-serialised by toString and a
            // string is passed as its own text; a missing key becomes "{}". Example:
            // {"jumpParameter":{"id":3}} gives jumpParams {"id":3}.
            Object jumpParameter = json.opt("jumpParameter");

            CParamsBean params = new CParamsBean();
            params.setNeedlogin(false);
            params.setHideBar(1);
            params.setShow_error_navi(false);
            params.setPagestate("create");
            params.setJumpParams(jumpParameter == null ? "{}" : jumpParameter.toString());

            RNCommonBean bean = new RNCommonBean();
            bean.setParams(params);
            bean.setBundleId(bundleId);
            bean.setPagetype("RN");
            bean.setmMainModuleName("index.android");
            bean.setAsyncUpdate(false);

            // The front activity is captured before CustomActivity.start, so the page closed below
            // is the one that was in front before this launch.
            Activity before = ActivityLifecycler.getInstance().getCurrentActivity();
            CustomActivity.start(currentContext(), new Gson().toJson(bean));
            // optInt yields 0 when the key is missing or not numeric, so only an explicit 1 closes
            // the previous page, and only when that page is an RNActivity or CustomActivity; other
            // activities stay open.
            if (json.optInt("isDestoryBeforePage") == 1
                    && (before instanceof RNActivity || before instanceof CustomActivity)) {
                before.finish();
            }
            return Observable.just(new RouterResult(1, ""));
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.just(new RouterResult(4, ""));
        }
    }

    /**
     * The protocol (RNCommonBean JSON) of the RN page in front; "" with code 4 when none is.
     */
    @Action(key = "getRNProtocol")
    public Observable<RouterResult> getRNProtocol(String value) {
        // Only RNActivity, or CustomActivity through its current RN fragment, can supply a
        // protocol; any other front activity, no activity, or a CustomActivity without a current
        // fragment ends in code 4.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        String protocol = null;
        if (activity instanceof RNActivity) {
            protocol = ((RNActivity) activity).getProtocol();
        } else if (activity instanceof CustomActivity) {
            CustomRNFragment fragment = ((CustomActivity) activity).getCurrentRNFragment();
            if (fragment != null) {
                protocol = fragment.getProtocol();
            }
        }
        if (TextUtils.isEmpty(protocol)) {
            return Observable.just(new RouterResult(4, ""));
        }
        return Observable.just(new RouterResult(1, protocol));
    }

    /**
     * Opens the RN debug screen.
     */
    @Action(key = "jumpToRNTestActivity")
    public Observable<RouterResult> jumpToRNTestActivity(String value) {
        // Unlike the other launches, this one needs a real activity and does not fall back to the
        // application context.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        if (activity == null) {
            return Observable.just(new RouterResult(4, ""));
        }
        RNTestActivity.start(activity);
        return Observable.just(new RouterResult(1, ""));
    }

    /**
     * Prefers the front activity; when none is tracked, the BaseApp application instance is used
     * instead.
     */
    private static Context currentContext() {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        return activity != null ? activity : BaseApp.getInstance();
    }
}
