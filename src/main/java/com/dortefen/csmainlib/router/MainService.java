/*
 * Router actions that open or steer the main screen. Each one acts on the activity that
 * ActivityLifecycler currently tracks and emits a single RouterResult through Observable.just.
 * Code 1 means handled; the JSON failure paths report 5 or 6.
 */
package com.dortefen.csmainlib.router;

import android.app.Activity;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.dortefen.csmainlib.view.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

@Service(key = "mainService")
public class MainService implements IService {

    @Action(key="main_nativepage")
    public Observable<RouterResult> startMainActivity(String params) {
        // The params string is passed through unparsed, and the result is always code 1.
        MainActivity.start(ActivityLifecycler.getInstance().getCurrentActivity(),params);
        return Observable.just(new RouterResult(1, ""));
    }

    @Action(key = "logout")
    public Observable<RouterResult> logout(String params) {
        RouterResult result = new RouterResult();
        try {
            // Builds new extras of {"extra_log_out":true} and ignores the incoming params
            // entirely.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extra_log_out",true);
            MainActivity.start(ActivityLifecycler.getInstance().getCurrentActivity(), jsonObject.toString());
            result.setCode(1);

        } catch (JSONException e) {
            result.setCode(5);
            e.printStackTrace();
        }
        return Observable.just(result);
    }

    @Action(key="jumpToMainPage_nativepage")
    public Observable<RouterResult> jumpToMainPage_nativepage(String params){
        RouterResult result = new RouterResult();
        try {
            // The params must be JSON object text; malformed input ends in the catch with code 6.
            JSONObject object = new JSONObject(params);
            // optInt gives 0 when the key is missing or not numeric, so params without
            // currentIndex select page 0.
            int currentIndex = object.optInt("currentIndex");
            object.optInt("subIndex");
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // An existing MainActivity switches pages in place, and any other activity starts
            // MainActivity with the full params string.
            if (activity instanceof MainActivity){
                ((MainActivity) activity).jump2CurrentPage(currentIndex);
            }else {
                MainActivity.start(activity,params);
            }
            result.setCode(1);
        } catch (JSONException e) {
            result.setCode(6);
            e.printStackTrace();
        }
        return Observable.just(result);
    }
}
