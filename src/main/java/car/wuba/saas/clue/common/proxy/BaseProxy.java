package car.wuba.saas.clue.common.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import car.wuba.saas.baseRes.user.User;

/**
 * Base of the legacy proxies: a proxy does a screen's requests and hands each result, as a
 * ProxyEntity, to the screen's callback handler on the main thread. After destroy() nothing more
 * is handed on.
 */
public class BaseProxy {

    private Handler mHandler;

    /** The signed-in user; the proxies send its uid with their requests. */
    protected User user = User.getInstance();

    public BaseProxy(Handler handler) {
        mHandler = handler;
    }

    /** The context is not needed: results go through the handler. */
    public BaseProxy(Handler handler, Context context) {
        this(handler);
    }

    /** Hands a result to the screen. */
    protected void callback(ProxyEntity entity) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.obj = entity;
        handler.sendMessage(message);
    }

    /** The name the proxy logs under. */
    protected String getTag() {
        return getClass().getSimpleName();
    }

    /** Stops handing results to the screen. */
    public void destroy() {
        mHandler = null;
    }
}
