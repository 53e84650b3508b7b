/*
 * Exposes two router actions that open web pages from the current foreground activity.
 * jumpToWebPage hands a URL straight to HBActivity. startWebPage parses a JSON query into a
 * ToHBJumpParamBean and picks one of three targets: the main provider's hybrid activity when the
 * jump parameters set isNewContainer to "0", X5WebActivity for contract hosts, or HBActivity
 * otherwise. Both actions catch and print every exception and always return a RouterResult with
 * code 1.
 */
package car.wuba.saas.hybrid.business.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.X5WebActivity;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.service.IService;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import rx.Observable;

@Service(key = "HybridBusinessService")
public class HybridBusinessService implements IService{

    @Action(key = "jumpToWebPage")
    public static Observable<RouterResult> jumpToWebPage(String url){
        try {
            HBActivity.goHBActivityForResult(ActivityLifecycler.getInstance().getCurrentActivity(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just(new RouterResult(1,""));
    }

    @Action(key = "main_webpage")
    public static Observable<RouterResult> startWebPage(String json){
        try {
            PageJumpBean pageJumpBean = new PageJumpBean();
            pageJumpBean.setQuery(json);
            ToHBJumpParamBean paramBean = null;
            String query = pageJumpBean.getQuery();
            if (!TextUtils.isEmpty(query)) {
                paramBean = JSON.parseObject(query, ToHBJumpParamBean.class);
                HashMap<String, String> jumpParameter = paramBean.getJumpParameter();
                JSONObject jsonObject = new JSONObject();
                // A null map, a missing key or any value other than "0" all fall through to the
                // activity choice below.
                if (jumpParameter != null && jumpParameter.containsKey(WebAddress.IS_NEW_CONTAINER) && "0".equals(jumpParameter.get(WebAddress.IS_NEW_CONTAINER))) {
                    if (1 == paramBean.getIsDestoryBeforePage()) {
                        jumpParameter.put(WebAddress.ISDBG, "1");
                    }
                    // The map is stored under "data" as a JSON string, not as a nested object.
                    jsonObject.put("data", JSON.toJSONString(jumpParameter));
                    jsonObject.put("url", paramBean.getUrl());
                    jsonObject.put("title", paramBean.getTitle());
                    Router.get().route("CarRouter://mainProvider/mainForMarket", "jump2HybridActivity", jsonObject.toString());
                    return Observable.just(new RouterResult(1,""));
                }
            }
            // Reached when the query was empty, which leaves paramBean null, or when the
            // new-container test did not match.
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            if(paramBean!=null&&isContractUrl(paramBean.getUrl())){
                Intent intent = new Intent(activity, X5WebActivity.class);
                intent.putExtra("url",paramBean.getUrl());
                activity.startActivity(intent);
            }else {
                // Passes the serialized PageJumpBean wrapping the query, not the raw json
                // argument.
                HBActivity.goHBActivityForResult(activity, JSON.toJSONString(pageJumpBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just(new RouterResult(1,""));
    }

    private static boolean isContractUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("contract.example") || host.endsWith(".contract.example");
    }
}
