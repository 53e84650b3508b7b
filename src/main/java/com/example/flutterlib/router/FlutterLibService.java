package com.example.flutterlib.router;

import android.text.TextUtils;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Opens Flutter pages for the router.
 */
@Service(key = "FlutterLibService")
public class FlutterLibService implements IService {

    /**
     * params: {"path": Flutter page name, "jumpParameter": {arguments of the page}}. The page opens
     * in CommonFlutterActivity over the activity in front (code 1); bad JSON gives code 5, no page
     * name or no activity code 4.
     */
    @Action(key = "flutterpage")
    public Observable<RouterResult> jumpToFlutterPage(String params) {
        RouterResult result = new RouterResult();
        JSONObject json;
        try {
            json = JSON.parseObject(params);
        } catch (RuntimeException e) {
            result.setCode(5);
            result.setResult("bad params: " + params);
            return Observable.just(result);
        }
        String path = json == null ? null : json.getString("path");
        if (TextUtils.isEmpty(path) || FlutterBoost.instance().currentActivity() == null) {
            result.setCode(4);
            return Observable.just(result);
        }
        Map<String, Object> arguments = new HashMap<>();
        JSONObject jumpParameter = json.getJSONObject("jumpParameter");
        if (jumpParameter != null) {
            arguments.putAll(jumpParameter);
        }
        FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder()
                .pageName(path)
                .arguments(arguments)
                .build());
        result.setCode(1);
        return Observable.just(result);
    }
}
