package car.wuba.saas.middleware;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.protocol.ProtocolParser;

/**
 * One kind of business channel (web page, React Native, Flutter). It turns a protocol string into a
 * request with the parser given, and hands it to the Caller registered in MiddleWareHelper for its
 * WareType; activity results go to the same Caller.
 */
public abstract class Ware<K> {

    protected abstract WareType type();

    /**
     * A protocol the parser cannot read, or a type with no Caller yet, is logged and dropped.
     */
    public void dispensed(Context context, ProtocolParser<K> parser, String protocol) {
        K request = parser.parse(protocol);
        if (request == null) {
            android.util.Log.w("Ware", type() + ": cannot parse protocol " + protocol);
            return;
        }
        Caller<K> caller = getCaller();
        if (caller == null) {
            android.util.Log.w("Ware", type() + ": no caller registered for " + protocol);
            return;
        }
        caller.call(context, request);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Caller<K> caller = getCaller();
        if (caller != null) {
            caller.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    @SuppressWarnings("unchecked")
    private Caller<K> getCaller() {
        return MiddleWareHelper.getInstance().getCaller(type());
    }

    public interface Factory {
        Ware create(WareType type);
    }
}
