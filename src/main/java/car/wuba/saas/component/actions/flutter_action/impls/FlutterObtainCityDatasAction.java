/*
 * Lets Flutter open the city picker dialog and get back the chosen city. The request's "option"
 * and "selected" values are wrapped into the picker's JSON request and routed to the clue
 * provider's city-select action. The router result is observed on the main thread and turned into
 * a single Flutter reply. A result code of 1 gives success or failure depending on the result
 * body, and an observable error gives failure. Any other code sends no reply.
 */
package car.wuba.saas.component.actions.flutter_action.impls;

import static car.wuba.saas.component.RouterConstants.ROUTER_SCHEMA;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.model.CitySelectResultModel;
import car.wuba.saas.http.retrofit.Utils.GsonUtil;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.flutterlib.core.action.FlutterAction;
import com.example.flutterlib.core.response.FlutterResponse;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

@Action(key = "/flutterCitySelectAction")
public class FlutterObtainCityDatasAction extends FlutterAction {


    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        // Only exceptions thrown while building or issuing the route request are caught here. They
        // are printed and a failure reply is sent. The observer callbacks run later, outside this try.
        try {
            String query = pageJumpBean.getQuery();
            // The query is a JSON object whose "jumpParameter" is JSON text, so a second parse is
            // needed to reach "option" and "selected".
            HashMap<String, String> jumpParamMap = JSON.parseObject(pageJumpBean.getQuery(), new TypeReference<HashMap<String, String>>() {});
            HashMap<String, String> jumpParameter = JSON.parseObject(jumpParamMap.get("jumpParameter"), new TypeReference<HashMap<String, String>>() {});

            //读取可选项(option)和默认选中项(selected)
            String option = jumpParameter.get("option");
            String selected = jumpParameter.get("selected");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", "选择城市");
            jsonObject.put("callback", "");
            // selected and option arrive as JSON text. Parsing them here embeds them as nested
            // JSON values rather than quoted strings in the request.
            jsonObject.put("selected", JSON.parse(selected));
            jsonObject.put("num", 1);

            JSONObject data = new JSONObject();
            data.put("paramname", "");
            data.put("option", JSON.parse(option));

            jsonObject.put("data", data);

            JSONObject routerParam = JSON.parseObject(query);
            //此处callback实际不用
            String callback = routerParam.getString("callback");

            // The request goes to the router as JSON text together with the action name. observeOn
            // moves the callbacks onto the main thread before any reply is built.
            Router.get().route(ROUTER_SCHEMA + "//clueProvider/clueForPublish",
                    "jumpToCitySelectDialog", jsonObject.toJSONString()
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RouterResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("code", -1);  // 0: 成功、-1: 失败
                            params.put("msg", "获取失败");
                            FlutterResponse response = new FlutterResponse(pageJumpBean.getProtocol(), params);
                            send(context, response);
                        }

                        @Override
                        public void onNext(RouterResult routerResult) {
                            // Only code 1 is handled; for any other code no reply reaches the
                            // Flutter side.
                            if (routerResult.getCode() == 1) {
                                HashMap<String, Object> params = new HashMap<>();
                                // A non-empty result is read as a CitySelectResultModel, and only
                                // its first option is used. An empty option list makes get(0)
                                // throw here, inside the callback.
                                if (!TextUtils.isEmpty(routerResult.getResult())) {
                                    CitySelectResultModel citySelectResultModel = JSON.parseObject(routerResult.getResult(), CitySelectResultModel.class);
                                    CitySelectResultModel.OptionDTO selectResult = citySelectResultModel.getOption().get(0);
                                    // If that first option is null, params stays empty and a reply
                                    // without a code or message is still sent.
                                    if (selectResult != null) {
                                        params.put("code", 0);  // 0: 成功、-1: 失败
                                        params.put("msg", "获取成功");

                                        //添加直接返回字段
                                        params.put("cityId", selectResult.getCityId());
                                        params.put("cityName", selectResult.getCityName());

                                        //flutter端使用，添加一个data字段
                                        HashMap<String, Object>  cityData = new HashMap<>();
                                        cityData.put("selected", true);
                                        cityData.put("listName", selectResult.getListName());
                                        cityData.put("cityId", selectResult.getCityId());
                                        cityData.put("cityName", selectResult.getCityName());
                                        // The same city goes back twice: as top-level cityId and
                                        // cityName, and inside "data" as JSON text of an object
                                        // holding selected true, listName, cityId and cityName.
                                        params.put("data", GsonUtil.jsonFromObject(cityData));
                                    }
                                } else {
                                    params.put("code", -1);  // 0: 成功、-1: 失败
                                    params.put("msg", "获取失败");
                                }
                                FlutterResponse response = new FlutterResponse(pageJumpBean.getProtocol(), params);
                                send(context, response);
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when parsing the query or building the request fails, for example when
            // jumpParameter is missing or is not valid JSON.
            e.printStackTrace();
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", -1);  // 0: 成功、-1: 失败
            params.put("msg", "获取失败");
            send(context, new FlutterResponse(pageJumpBean.getProtocol(), params));
        }
    }
}
