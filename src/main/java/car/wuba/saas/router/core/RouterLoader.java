package car.wuba.saas.router.core;

import car.wuba.saas.router.JumpConfig;
import car.wuba.saas.router.log.RouterLogger;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The routing tables, read once from the generated car.wuba.saas.router.ASMAutoRegister (provider
 * key -> provider class, service key -> service class, service key -> {action key -> method name},
 * and all actions flat), plus the one instance of each provider and service class. The register is
 * looked up by name, as the build generates it; without it every route is unknown.
 */
public class RouterLoader {

    private static final String REGISTER_CLASS = "car.wuba.saas.router.ASMAutoRegister";
    private static final String DEFAULT_SCHEME = "CarRouter";

    private final Map<String, Class<? extends IProvider>> providers;
    private final Map<String, Class<? extends IService>> services;
    private final Map<String, String> actions;
    private final Map<String, HashMap<String, String>> serviceActions;
    private final Map<Class<?>, Object> instances = new HashMap<>();

    private RouterLoader() {
        Map<String, Class<? extends IProvider>> p = Collections.emptyMap();
        Map<String, Class<? extends IService>> s = Collections.emptyMap();
        Map<String, String> a = Collections.emptyMap();
        Map<String, HashMap<String, String>> sa = Collections.emptyMap();
        try {
            Class<?> cls = Class.forName(REGISTER_CLASS);
            Object register = cls.getConstructor().newInstance();
            p = map(cls.getMethod("getProviderHashMap").invoke(register));
            s = map(cls.getMethod("getServiceHashMap").invoke(register));
            a = map(cls.getMethod("getActionHashMap").invoke(register));
            sa = map(cls.getMethod("getServiceAndActionHashMap").invoke(register));
        } catch (ReflectiveOperationException | LinkageError e) {
            RouterLogger.e("router register " + REGISTER_CLASS + " not available", e);
        }
        providers = p;
        services = s;
        actions = a;
        serviceActions = sa;
    }

    @SuppressWarnings("unchecked")
    private static <K, V> Map<K, V> map(Object o) {
        return o == null ? Collections.<K, V>emptyMap() : (Map<K, V>) o;
    }

    static RouterLoader get() {
        return Holder.INSTANCE;
    }

    /**
     * "scheme://providerKey/serviceKey" of the service that has the action path (with or without
     * its leading '/'), with the scheme set in JumpConfig. null when no service has it.
     *
     * @throws Exception when more than one service has the path
     */
    public static String getUrlByPath(String path) throws Exception {
        RouterLoader loader = get();
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, String>> entry : loader.serviceActions.entrySet()) {
            if (findIn(entry.getValue(), path) != null) {
                found.add(entry.getKey());
            }
        }
        if (found.size() > 1) {
            throw new Exception("path " + path + " is registered by several services: " + found);
        }
        if (found.isEmpty()) {
            RouterLogger.d("no service has the path " + path);
            return null;
        }
        String serviceKey = found.get(0);
        String providerKey = loader.providerKeyOf(loader.services.get(serviceKey));
        if (providerKey == null) {
            RouterLogger.d("no provider lists the service " + serviceKey);
            return null;
        }
        String scheme = JumpConfig.getInstance().getScheme();
        return (scheme == null || scheme.isEmpty() ? DEFAULT_SCHEME : scheme) + "://" + providerKey + "/" + serviceKey;
    }

    /**
     * The value for key, tried as given and then with its leading '/' added or removed.
     */
    static String findIn(Map<String, String> map, String key) {
        if (map == null || key == null) {
            return null;
        }
        String value = map.get(key);
        if (value == null) {
            value = map.get(key.startsWith("/") ? key.substring(1) : "/" + key);
        }
        return value;
    }

    Class<? extends IProvider> getProvider(String providerKey) {
        return providers.get(providerKey);
    }

    Class<? extends IService> getService(String serviceKey) {
        return services.get(serviceKey);
    }

    /**
     * The method name of the action in the service's own table, else in the flat table.
     */
    String getMethodName(String serviceKey, String actionKey) {
        HashMap<String, String> own = serviceActions.get(serviceKey);
        return own != null ? findIn(own, actionKey) : findIn(actions, actionKey);
    }

    /**
     * Whether the provider's registerServices() lists the service.
     */
    boolean offers(Class<? extends IProvider> providerClass, Class<? extends IService> serviceClass) {
        try {
            List<Class<? extends IService>> list = ((IProvider) instance(providerClass)).registerServices();
            return list != null && list.contains(serviceClass);
        } catch (ReflectiveOperationException | RuntimeException e) {
            RouterLogger.e("cannot create provider " + providerClass, e);
            return false;
        }
    }

    private String providerKeyOf(Class<? extends IService> serviceClass) {
        if (serviceClass == null) {
            return null;
        }
        for (Map.Entry<String, Class<? extends IProvider>> entry : providers.entrySet()) {
            if (offers(entry.getValue(), serviceClass)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The one instance of a provider or service class, made with its no-argument constructor.
     */
    synchronized Object instance(Class<?> cls) throws ReflectiveOperationException {
        Object instance = instances.get(cls);
        if (instance == null) {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
            instances.put(cls, instance);
        }
        return instance;
    }

    private static class Holder {
        private static final RouterLoader INSTANCE = new RouterLoader();
    }
}
