/*
 * Router service registered under "clueForMain" whose actions each answer one route key, mostly by
 * opening a screen from the activity that ActivityLifecycler reports as current. Every action
 * returns its RouterResult at once through Observable.just, so a subscriber gets one item and
 * completion. Code 1 is returned when the route was handled. The wholesale-list action starts from
 * code 4 and moves to 1 only after it launches its screen. The fragment-name, sell-list and
 * "/collection_list_nativepage" actions open nothing and just report code 1.
 */
package car.wuba.saas.clue.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.activity.CarSourceCollectionListActivity;
import car.wuba.saas.clue.activity.CarSourceDetailActivity;
import car.wuba.saas.clue.activity.CouponActivity;
import car.wuba.saas.clue.activity.WholesaleListActivity;
import car.wuba.saas.clue.shouche.common.UIHelper;
import car.wuba.saas.clue.shouche.common.UISimplePage;
import car.wuba.saas.clue.shouche.fragment.ShouCheMainFragment;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.tools.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import rx.Observable;

@Service(key = "clueForMain")
public class ClueForMainService implements IService {

    @Action(key = "/shouche_nativepage")
    public Observable<RouterResult> startShouCheMainPage(String params) {

        // params must be a JSON object whose "data" field holds JSON text; that text is parsed
        // again into a HashMap so it can travel in the Bundle as a Serializable.
        JSONObject jsonObject = JSONObject.parseObject(params);
        String data = jsonObject.getString("data");

        HashMap result = JSON.parseObject(data, HashMap.class);

        RouterResult routerResult = new RouterResult(1, "");

        Activity topActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        Bundle bundle = new Bundle();
        // The key comes from ShouCheMainFragment's companion, so the bundle key and the fragment's
        // constant cannot drift apart.
        bundle.putSerializable(ShouCheMainFragment.Companion.getPARAMS(), result);
        UIHelper.Factory.gotoSimplePage(topActivity, UISimplePage.ShouCheMainPage, bundle);
        return Observable.just(routerResult);
    }

    @Action(key = "getClueFragment")
    public Observable<RouterResult> getClueFragment(String params) {
        RouterResult routerResult = new RouterResult();
        // The result is a fully qualified class name as a string, not a fragment instance.
        routerResult.setResult("car.wuba.saas.clue.fragment.CarClueFragment");
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }

    @Action(key = "/sell_list_nativepage")
    public Observable<RouterResult> startSellClue(String data) {
        RouterResult routerResult = new RouterResult();
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }

    @Action(key = "/wholesaleList_nativepage")
    public Observable<RouterResult> startCarSourceWholesaleListPage(String params) {
        // Code 4 is what every early return below reports. For
        // {"data":{"jumpParameter":{"merid":"123"}}} the page opens with "123" and code 1. For
        // {"data":{"x":1}} nothing opens and code 4 is returned.
        RouterResult routerResult = new RouterResult(4, "");
        Activity topActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        JSONObject jsonObject = JSONObject.parseObject(params);
        if (jsonObject == null || jsonObject.isEmpty()) {
            return Observable.just(routerResult);
        }
        JSONObject dataJson = jsonObject.getJSONObject("data");
        if (dataJson == null || dataJson.isEmpty()) {
            return Observable.just(routerResult);
        }
        JSONObject jumpParameter = dataJson.getJSONObject("jumpParameter");
        // A missing or empty jumpParameter is not an early return, but it still ends with code 4
        // because routerResult is never replaced.
        if (jumpParameter != null && !jumpParameter.isEmpty()) {
            String merid = jumpParameter.getString("merid");
            if (StringUtils.isEmpty(merid)) {
                return Observable.just(routerResult);
            }

            routerResult = new RouterResult(1, "");
            WholesaleListActivity.jump(topActivity, merid);
        }
        return Observable.just(routerResult);
    }

    @Action(key = ClueRouterParams.START_CAR_SOURCE_DETAIL)
    public Observable<RouterResult> startCarSourceDetailPage(String params) {
        RouterResult routerResult = new RouterResult(1, "");
        Activity topActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        // The raw params string goes to the detail activity unparsed, so that activity decides its
        // format.
        CarSourceDetailActivity.jump(topActivity, params);
        return Observable.just(routerResult);
    }

    @Action(key = "/collection_list_nativepage")
    public Observable<RouterResult> collectionListNativePage(String params) {
        RouterResult routerResult = new RouterResult();
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }

    /**
     * This key differs from "/collection_list_nativepage" only by the underscore; only this one
     * actually starts the collection list.
     */
    @Action(key = "/collectionlist_nativepage")
    public Observable<RouterResult> startCollectionPage(String params) {
        RouterResult routerResult = new RouterResult(1, "");
        Activity topActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        topActivity.startActivity(new Intent(topActivity, CarSourceCollectionListActivity.class));
        return Observable.just(routerResult);
    }

    @Action(key = "/coupon_nativepage")
    public Observable<RouterResult> gotoCouponActivity(String data) {
        // The current activity serves as both the Intent context and the launcher, so navigation
        // starts from whatever screen is on top.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        Intent intent = new Intent();
        intent.setClass(activity, CouponActivity.class);
        activity.startActivity(intent);
        RouterResult routerResult = new RouterResult();
        routerResult.setCode(1);
        return Observable.just(routerResult);
    }
}
