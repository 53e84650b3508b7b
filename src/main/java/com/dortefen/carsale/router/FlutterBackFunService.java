/*
 * Router service registered under the key flutterBackFunService. Its one action puts the given
 * string into a map under data and posts that map to Flutter as the eventToFlutter event. It then
 * emits an empty RouterResult.
 */
package com.dortefen.carsale.router;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@Service(key = "flutterBackFunService")
public class FlutterBackFunService implements IService {
    /**
     * 发送给flutter消息
     */
    @Deprecated
    @Action(key = "flutterBackAction")
    public Observable<RouterResult> goToVisitorOrShangjiPage(String data) {
        RouterResult result = new RouterResult();
        
        // The Flutter side reads the payload under the key data, and a null string is still sent
        // as a null entry.
        Map<String,Object> map = new HashMap<>();
        map.put("data",data);
        FlutterBoost.instance().sendEventToFlutter("eventToFlutter",map);
        return Observable.just(result);
    }
}
