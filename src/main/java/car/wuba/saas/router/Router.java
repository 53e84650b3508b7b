/*
 * Front door for routing calls. Each Router wraps its own RouterProxy and HybridParser and
 * forwards requests to the proxy, either as a raw request string or as authority, path and
 * parameter, with an optional callback id. The route variants return the proxy's Observable of
 * RouterResult, while the routeAsync variants return nothing. routeCommonPage first parses a
 * request into a page jump, looks up the authority for its path, and routes with the page's query
 * as the parameter.
 */
package car.wuba.saas.router;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.parsers.HybridParser;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;
import car.wuba.saas.router.core.RouterProxy;
import car.wuba.saas.router.core.callback.RouterCallback;
import car.wuba.saas.router.core.intercept.Interceptor;
import car.wuba.saas.router.log.RouterLogger;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import rx.Observable;

public class Router {
    private RouterProxy proxy;
    private HybridParser parser;

    private Router() {
        proxy = RouterProxy.newProxy();
        parser = new HybridParser();
    }

    /**
     * LogEnable is static, so this switches logging for every Router at once.
     */
    public static void closeLog() {
        RouterLogger.LogEnable = false;
    }

    /**
     * Builds a new Router with a new proxy on every call. Interceptors and the callback given to
     * sweeve therefore apply only to calls made through that same returned instance.
     */
    public static Router get() {
        return new Router();
    }

    public static void openLog() {
        RouterLogger.LogEnable = true;
    }

    public Router addIntercepter(Interceptor intercepter) {
        proxy.addInterceptor(intercepter);
        return this;
    }

    public Observable<RouterResult> route(String request) {
        return proxy.callRouter(request);
    }

    public void routeAsync(String request) {
        proxy.asyncCall(request);
    }

    public Observable<RouterResult> routeCommonPage(String request) {
        // parse runs outside the try, so an exception from parsing reaches the caller. A failure
        // in the path lookup, or a null page bean, falls to the catch and yields code 4 with an
        // empty message.
        PageJumpBean pageJumpBean = parser.parse(request);
        try {
            return route(RouterLoader.getUrlByPath(pageJumpBean.getPath()), pageJumpBean.getPath(), pageJumpBean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Observable.just(new RouterResult(4, ""));
    }

    public Router sweeve(RouterCallback callback) {
        proxy.swerve(callback);
        return this;
    }

    public Observable<RouterResult> route(String authority, String path, HashMap<String, String> param) {
        // The map is sent as one JSON object string, the same form RouterJumpHelper builds for its
        // notification call.
        return route(authority, path, JSON.toJSONString(param));
    }

    public void routeAsync(String authority, String path, String param) {
        proxy.asyncCall(authority, path, param);
    }

    public Observable<RouterResult> route(String authority, String path, String param) {
        return proxy.callRouter(authority, path, param);
    }

    public void routeAsync(String authority, String path, String param, String callbackId) {
        proxy.asyncCall(authority, path, param, callbackId);
    }

    public Observable<RouterResult> route(String authority, String path, String param, String callbackId) {
        return proxy.callRouter(authority, path, param, callbackId);
    }
}
