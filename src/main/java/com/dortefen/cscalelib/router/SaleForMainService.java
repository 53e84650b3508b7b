/*
 * Router service registered under "saleForMain". Its action "jumpToSale_nativepage" parses the
 * optional JSON parameter string and opens the sale screen from the activity currently in front,
 * at the tab given by "index". It then returns code 1 with the screen's class name, wrapped in a
 * one-item Observable.
 */
package com.dortefen.cscalelib.router;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.cscalelib.view.activity.SaleActivity;

import rx.Observable;

@Service(key = "saleForMain")
public class SaleForMainService implements IService {
    @Action(key = "jumpToSale_nativepage")
    public Observable<RouterResult> jumpToSaleActivity(String openParams) {
        Activity context = ActivityLifecycler.getInstance().getCurrentActivity();
        // With empty params nothing is opened, but the same code-1 result is still returned. A
        // missing "index" key reads as 0 through fastjson's getIntValue.
        if (!TextUtils.isEmpty(openParams)) {
            JSONObject jsonObject = JSON.parseObject(openParams);
            int index = jsonObject.getIntValue("index");
            SaleActivity.gotoSaleActivity(context, index);
        }
        RouterResult routerResult = new RouterResult();
        routerResult.setCode(1);
        routerResult.setResult(SaleActivity.class.getName());
        return Observable.just(routerResult);
    }
}
