/*
 * Router service registered under "mineForMain" that turns four action keys into screen launches.
 * Each action takes the activity currently tracked by ActivityLifecycler and starts a screen from
 * it. It then emits one RouterResult with code 1 through Observable.just. That result is built
 * only after the start call has returned, so it reports that a launch was issued, not anything the
 * opened screen does.
 */
package com.dortefen.csminelib.router;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.google.zxing.client.android.CSTCaptureActivity;
import com.dortefen.csminelib.view.activity.DynamicDomainTestActivity;
import com.dortefen.csminelib.view.activity.HybridTestActivity;
import com.dortefen.csminelib.view.activity.MineSettingActivity;

import rx.Observable;

@Service(key = "mineForMain")
public class MineForMainService implements IService {

    @Action(key = "code_scan_nativepage")
    public Observable<RouterResult> ScanNativePage() {
        // The launch source is whichever activity ActivityLifecycler reports as current at call
        // time, not the router's caller. The capture screen's starter gets request code 1001 and
        // an empty string.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        CSTCaptureActivity.gotoCSTCaptureActivityByResult(activity, 1001,"");

        RouterResult result = new RouterResult();
        // Code 1 is the only value any action here sets. No other RouterResult field is filled.
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "dynamicdomaintest_nativepage")
    public Observable<RouterResult> startDynamicDomainTest() {
        // Same pattern as the scan action, but with a plain start and no request code.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        DynamicDomainTestActivity.start(activity);
        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "hybridtest_nativepage")
    public Observable<RouterResult> startHybridTest() {
        // Same pattern, but opens the hybrid test screen.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        HybridTestActivity.start(activity);
        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    @Action(key = "minesetting_nativepage")
    public Observable<RouterResult> startMineSetting() {
        // Same pattern, but opens the settings screen.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        MineSettingActivity.start(activity);
        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

}
