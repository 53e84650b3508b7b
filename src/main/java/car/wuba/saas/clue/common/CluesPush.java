/*
 * Turns the extra payload of a received notification into navigation. onMessageReceive parses the
 * payload as JSON and reads its click_url field. For three of the known values it opens the
 * matching clue list page, starting from the activity currently in front.
 */
package car.wuba.saas.clue.common;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.clue.activity.CSTCarCollectSubscribeActivity;
import car.wuba.saas.clue.activity.CSTSellOrBuyActivity;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;

import org.json.JSONObject;

public class CluesPush {


    /**
     * 通知消息接收,
     * {
     * "click_url": "car_vipxiansuo_list"
     * }
     * click_url 字段处理如下几个值:
     * <p>
     * 1."car_vipxiansuo_list" 跳转VIP卖车线索页
     * <p>
     * 2."car_qiugou_list" 不跳转
     * <p>
     * 3."car_shouche_list" 跳转收车线索页
     * <p>
     * 4."car_jiqiu_list" 跳转寄卖线索页
     */

    public void onMessageReceive(String messageExtra) throws Exception {
        // The current activity is looked up before the payload is checked, and each navigation
        // call below receives it as its starting point.
        Activity currentActivity = ActivityLifecycler.getInstance().getCurrentActivity();
        if (TextUtils.isEmpty(messageExtra)) {
            return;
        }
        // Malformed JSON makes this constructor throw JSONException, which leaves through the
        // declared throws clause with nothing opened.
        JSONObject jsonObject = new JSONObject(messageExtra);
        if (jsonObject.has("click_url")) {
            String clickUrl = jsonObject.getString("click_url");
            // A payload without click_url, or with any value other than the three navigation ones,
            // ends the method without opening anything.
            if ("car_vipxiansuo_list".equals(clickUrl)) {
                //跳转VIP卖车线索页
                CSTCarCollectSubscribeActivity.goCarCollectSubscribeAcitivity(currentActivity);
            } else if ("car_qiugou_list".equals(clickUrl)) {
                //求购线索页不跳转
            } else if ("car_shouche_list".equals(clickUrl)) {
                //跳转收车线索页
                ClueCollectOrBuyActivity.goCollectList(currentActivity);
            } else if ("car_jiqiu_list".equals(clickUrl)) {
                //跳转寄卖线索页
                CSTSellOrBuyActivity.skipThisActivity(currentActivity);
            }
        }

    }

}
