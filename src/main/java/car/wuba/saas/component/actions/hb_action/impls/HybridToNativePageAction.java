/*
 * Turns a page request into a router call. The query is parsed, the page path gets a leading slash
 * and is looked up for its module url, and the path, url and JSON parameter go to Router.route.
 * The route's code answers the callback held in the field, and onActivityResult later reuses that
 * same field. So onAction must run before any result arrives, and a second call replaces the
 * callback of the first.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import rx.functions.Action1;

/**
 * Opens a native screen by its router path: query {"pagePath":"minesetting_nativepage",
 * "jumpParameter":{...},"callback":"cb"}. Answers the route's {"code":n} (4: no module has the
 * path), and later {"code":0} when a screen opened for a result (11011) returns.
 */
@Action(key = "_nativepage", requestCode = HybridToNativePageAction.REQUEST_CODE)
public class HybridToNativePageAction extends HBAction {
    public static final int REQUEST_CODE = 11011;

    /**
     * Kept from the latest onAction so the later result can still answer the page; one instance
     * holds one pending callback at a time.
     */
    private String callback;

    @Override
    public void onAction(final Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        callback = query.getString("callback");
        String pagePath = query.getString("pagePath");
        // Without a path, or when no module has it, the router answers its unknown-route code 4.
        String path = TextUtils.isEmpty(pagePath) ? null : (pagePath.startsWith("/") ? pagePath : "/" + pagePath);
        String url = null;
        // A failed lookup leaves url null and the route still runs, so the page gets the router's
        // code rather than no answer.
        try {
            url = path == null ? null : RouterLoader.getUrlByPath(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object parameter = query.get("jumpParameter");
        // A string parameter passes unchanged, an object or array is written back to JSON text,
        // and a missing one becomes "".
        String param = parameter == null ? "" : (parameter instanceof String ? (String) parameter : JSON.toJSONString(parameter));
        // Only the success branch answers the page; a router error is only logged, and the
        // callback then gets no answer.
        Router.get().route(url, path, param).subscribe(new Action1<RouterResult>() {
            @Override
            public void call(RouterResult result) {
                send(context, new HBResponse(callback, HbQuery.code(result.getCode())));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Answers code 0 for any resultCode once the screen opened with this request code returns.
        if (requestCode == REQUEST_CODE) {
            send(context, new HBResponse(callback, HbQuery.code(0)));
        }
    }
}
