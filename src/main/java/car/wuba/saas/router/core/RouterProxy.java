/*
 * Parses a route, checks it, and calls the service method behind it. The URL form is split into an
 * authority, an action path and the "query" parameter. The four-argument callRouter runs the
 * interceptors, splits the authority into provider and service keys, resolves both through
 * RouterLoader, checks that the provider lists the service, finds the method and invokes it. The
 * asyncCall methods subscribe to that result and hand it to the callback given to swerve.
 * Interceptors and callback belong to one proxy from newProxy.
 */
package car.wuba.saas.router.core;

import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.callback.RouterCallback;
import car.wuba.saas.router.core.intercept.Interceptor;
import car.wuba.saas.router.log.RouterLogger;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Runs one route: "scheme://providerKey/serviceKey" + action key + a String parameter. The provider
 * must list the service; the action key (with or without its leading '/') names a public method of
 * the service taking one String or nothing, static or not. The method runs at once on the calling
 * thread and its Observable is returned. An unknown route, an interceptor's veto or a failing
 * method answer code 4 with an empty result.
 */
public class RouterProxy {

    /**
     * Used for every failure answer, whatever the cause.
     */
    private static final int CODE_FAIL = 4;

    /**
     * Run in the order added; the first that returns true stops the call.
     */
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    /**
     * Only asyncCall results reach it; while null, those results are dropped.
     */
    private RouterCallback mCallback;

    private RouterProxy() {
    }

    public static RouterProxy newProxy() {
        return new RouterProxy();
    }

    public void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            mInterceptors.add(interceptor);
        }
    }

    /**
     * Replaces any earlier callback; null stops delivery.
     */
    public void swerve(RouterCallback callback) {
        mCallback = callback;
    }

    /**
     * url: "scheme://providerKey/serviceKey/actionKey?query=param".
     */
    public Observable<RouterResult> callRouter(String url) {
        if (TextUtils.isEmpty(url)) {
            return fail("empty url");
        }
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();
        if (uri.getHost() == null || segments.size() < 2) {
            return fail("bad router url " + url);
        }
        String authority = uri.getScheme() + "://" + uri.getHost() + "/" + segments.get(0);
        // Segments after the service are joined again, so ".../svc/a/b" calls action "a/b".
        String action = TextUtils.join("/", segments.subList(1, segments.size()));
        String param = uri.isHierarchical() ? uri.getQueryParameter("query") : null;
        return callRouter(authority, action, param);
    }

    public Observable<RouterResult> callRouter(String authority, String path, String param) {
        return callRouter(authority, path, param, null);
    }

    public Observable<RouterResult> callRouter(String authority, String path, String param, String callbackId) {
        // Interceptors see the raw arguments, even null ones, before any lookup.
        for (Interceptor interceptor : mInterceptors) {
            if (interceptor.intercept(authority, path, param)) {
                return fail("intercepted: " + authority + " " + path);
            }
        }
        if (authority == null || path == null) {
            return fail("no route for " + authority + " " + path);
        }
        String[] keys = splitAuthority(authority);
        if (keys == null) {
            return fail("bad router authority " + authority);
        }
        RouterLoader loader = RouterLoader.get();
        Class<? extends IProvider> providerClass = loader.getProvider(keys[0]);
        Class<? extends IService> serviceClass = loader.getService(keys[1]);
        if (providerClass == null || serviceClass == null) {
            return fail("no route for " + authority);
        }
        // A service is only reached through a provider whose registerServices lists it, even when
        // both keys exist.
        if (!loader.offers(providerClass, serviceClass)) {
            return fail("provider " + keys[0] + " does not list service " + keys[1]);
        }
        // The action is looked up as given and with its leading '/' added or removed.
        String methodName = loader.getMethodName(keys[1], path);
        Method method = methodName == null ? null : findMethod(serviceClass, methodName);
        if (method == null) {
            return fail("no action " + path + " in " + authority);
        }
        RouterLogger.d("route " + authority + " " + path + " -> " + serviceClass.getName() + "." + methodName
                + (callbackId == null ? "" : " (callback " + callbackId + ")"));
        // The service method runs synchronously on the caller's thread here, also for asyncCall.
        return invoke(loader, serviceClass, method, param);
    }

    public void asyncCall(String url) {
        deliver(null, callRouter(url));
    }

    public void asyncCall(String authority, String path, String param) {
        deliver(null, callRouter(authority, path, param));
    }

    public void asyncCall(String authority, String path, String param, String callbackId) {
        deliver(callbackId, callRouter(authority, path, param, callbackId));
    }

    /**
     * Results come on the thread where the returned Observable emits, which is at once for
     * Observable.just. An error from a service's own Observable is reported to the callback as
     * code 4.
     */
    private void deliver(final String callbackId, Observable<RouterResult> observable) {
        observable.subscribe(new Action1<RouterResult>() {
            @Override
            public void call(RouterResult result) {
                if (mCallback != null) {
                    mCallback.onResult(callbackId, result);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RouterLogger.e("async route failed", throwable);
                if (mCallback != null) {
                    mCallback.onResult(callbackId, new RouterResult(CODE_FAIL, ""));
                }
            }
        });
    }

    /**
     * {providerKey, serviceKey} from "scheme://providerKey/serviceKey" (the scheme is optional).
     */
    private static String[] splitAuthority(String authority) {
        String rest = authority;
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            rest = rest.substring(schemeEnd + 3);
        }
        String[] parts = rest.split("/");
        // "p/s/x" still gives {"p","s"} and ignores the rest; "p" and "p/" give null because split
        // drops trailing empty strings.
        if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return null;
        }
        return new String[]{parts[0], parts[1]};
    }

    /**
     * The public method with the name taking one String, else the one taking nothing.
     */
    private static Method findMethod(Class<?> cls, String name) {
        // Only public methods, inherited ones included, are seen; a String overload wins over a
        // no-argument one in any order.
        Method noArg = null;
        for (Method method : cls.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 1 && types[0] == String.class) {
                return method;
            }
            if (types.length == 0) {
                noArg = method;
            }
        }
        return noArg;
    }

    @SuppressWarnings("unchecked")
    private static Observable<RouterResult> invoke(RouterLoader loader, Class<?> serviceClass, Method method, String param) {
        try {
            // A static method is called without a target; otherwise the single instance held by
            // RouterLoader is used.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : loader.instance(serviceClass);
            // A no-argument method never receives param.
            Object result = method.getParameterTypes().length == 0 ? method.invoke(target) : method.invoke(target, param);
            // The cast is unchecked, so the emitted element type is not verified here.
            if (result instanceof Observable) {
                return (Observable<RouterResult>) result;
            }
            if (result instanceof RouterResult) {
                return Observable.just((RouterResult) result);
            }
            return fail(method + " gave no Observable<RouterResult>");
        } catch (InvocationTargetException e) {
            // The exception thrown by the action itself is logged, not the reflection wrapper.
            RouterLogger.e("route action " + method + " failed", e.getCause());
            return Observable.just(new RouterResult(CODE_FAIL, ""));
        } catch (ReflectiveOperationException | RuntimeException e) {
            RouterLogger.e("cannot call " + method, e);
            return Observable.just(new RouterResult(CODE_FAIL, ""));
        }
    }

    /**
     * Failures are returned as code 4 with an empty result rather than thrown, so subscribers
     * always get one value.
     */
    private static Observable<RouterResult> fail(String reason) {
        RouterLogger.d(reason);
        return Observable.just(new RouterResult(CODE_FAIL, ""));
    }
}
