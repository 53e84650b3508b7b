package car.wuba.saas.router.core.callback;

import car.wuba.saas.router.bean.RouterResult;

/**
 * Hears the results of the asynchronous calls of one Router (Router.routeAsync), with the
 * callback id given to the call (null when none was given).
 */
public interface RouterCallback {
    void onResult(String callbackId, RouterResult result);
}
