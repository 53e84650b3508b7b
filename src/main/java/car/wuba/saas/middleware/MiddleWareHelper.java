/*
 * Process-wide registry that sends a protocol string to the ware and parser for a WareType and
 * sends responses back to registered callbacks. Wares and parsers are made on first request
 * through the two factories and cached per type, so later calls for that type reuse the same
 * objects. Callers and callbacks come from outside through the add methods, and the first one
 * registered for a type is kept. dispensed hands a protocol to the ware together with its parser,
 * while callback and onActivityResult pass results back by type.
 */
package car.wuba.saas.middleware;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.callback.Callback;
import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.model.Request;
import car.wuba.saas.middleware.model.Response;
import car.wuba.saas.middleware.protocol.ProtocolParser;
import car.wuba.saas.middleware.protocol.parsers.ReactParser;
import car.wuba.saas.middleware.wares.FlutterWare;
import car.wuba.saas.middleware.wares.HybridWare;
import car.wuba.saas.middleware.wares.ReactWare;

import java.util.HashMap;

/**
 * Desc: 业务中间件检核处理类
 */
public class MiddleWareHelper<K extends Request, R extends Response> {
    /**
     * Only these built-in factories are used and nothing here replaces them, so a new WareType
     * needs a branch in both factory classes below.
     */
    private ProtocolParser.Factory mFactory = new ParserFactory();
    private Ware.Factory mWareFactory = new WareFactory();
    private HashMap<WareType, ProtocolParser<K>> parsers = new HashMap<>();
    private HashMap<WareType, Ware<K>> wares = new HashMap<>();
    /**
     * Keyed by Callback.key() while getWareCallback looks up by WareType, so key() must return the
     * type the callback serves.
     */
    private HashMap<WareType, Callback<R>> callbacks = new HashMap<>();
    private HashMap<WareType, Caller<K>> callers = new HashMap<>();

    private MiddleWareHelper() {

    }

    public static MiddleWareHelper getInstance() {
        return SingleTon.INSTANCE;
    }

    private ProtocolParser<K> getParser(WareType type) {
        if (parsers.containsKey(type)) {
            return parsers.get(type);
        }
        // A null from the factory is stored too, so after a failed reflective load containsKey is
        // true and later calls return null without trying again.
        ProtocolParser parser = mFactory.create(type);
        parsers.put(type, parser);
        return parser;
    }

    public void addCaller(Caller<K> caller) {
        // First registration wins: a second caller with the same type() is dropped, not swapped
        // in.
        if (callers.containsKey(caller.type())) {
            return;
        }
        callers.put(caller.type(), caller);
    }

    public void addWareCallback(Callback<R> wareCallback) {
        if (callbacks.containsKey(wareCallback.key())) {
            return;
        }
        callbacks.put(wareCallback.key(), wareCallback);
    }

    public void callback(Context context, WareType type, R response) {
        // With no callback registered for the type, the response is discarded.
        Callback<R> currentCallback = getWareCallback(type);
        if (null != currentCallback) {
            currentCallback.doCallback(context, response);
        }
    }

    public void dispensed(Context context, WareType type, String protocol) {
        Ware<K> ware = getWare(type);
        ProtocolParser<K> protocolParser = getParser(type);
        // Both lookups may create and cache objects on first use; a missing ware or parser throws,
        // for example when a reflective parser class could not be loaded.
        if (null != ware && null != protocolParser) {
            ware.dispensed(context, protocolParser, protocol);
        } else {
            throw new RuntimeException("Don't found ware or parser");
        }
    }

    public Caller<K> getCaller(WareType type) {
        return callers.get(type);
    }

    public Ware<K> getHybridWare() {
        return getWare(WareType._HYBRID);
    }

    public Ware<K> getReactWare() {
        return getWare(WareType._REACT);
    }

    public Ware<K> getWare(WareType type) {
        if (wares.containsKey(type)) {
            return wares.get(type);
        }
        Ware ware = mWareFactory.create(type);
        // Unlike getParser, a null ware is not cached, so the factory is asked again on every call
        // for that type.
        if (null != ware) {
            wares.put(type, ware);
        }
        return ware;
    }

    public Callback<R> getWareCallback(WareType type) {
        return callbacks.get(type);
    }

    public void onActivityResult(Context context, WareType type, int requestCode, int resultCode, Intent data) {
        Ware<K> ware = getWare(type);
        if (null != ware) {
            ware.onActivityResult(context, requestCode, resultCode, data);
        } else {
            throw new RuntimeException("Don't found ware or parser");
        }
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the instance, once and only when
     * getInstance first touches it.
     */
    private static class SingleTon {
        private static final MiddleWareHelper INSTANCE = new MiddleWareHelper<>();
    }

    public static class ParserFactory implements ProtocolParser.Factory {
        @Override
        public ProtocolParser create(WareType type) {
            // Hybrid and Flutter parsers are built by class name through a no-arg constructor; any
            // failure is printed and falls through to return null.
            if (type == WareType._HYBRID) {
                try {
                    return (ProtocolParser) Class.forName("car.wuba.saas.middleware.protocol.parsers.HybridParser").newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == WareType._REACT) {
                return new ReactParser();
            } else if (type == WareType._FLUTTER) {
                try {
                    return (ProtocolParser) Class.forName("car.wuba.saas.middleware.protocol.parsers.FlutterParser").newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other value, including null, throws; WareFactory returns null for such input
                // instead.
                throw new NullPointerException("Don't found this WareType" + type);
            }
            return null;
        }
    }

    public static class WareFactory implements Ware.Factory {
        @Override
        public Ware create(WareType type) {
            if (type == WareType._HYBRID) {
                return new HybridWare();
            } else if (type == WareType._REACT) {
                return new ReactWare();
            } else if (type == WareType._FLUTTER) {
                return new FlutterWare();
            }
            return null;
        }
    }
}
