/*
 * Registry that maps route paths to service classes and caches one instance per class.
 * loadRouteEntities asks every IMediaProvider found by ServiceLoader for its classes and turns
 * each into an entity through MediaEntityFactory. getService then resolves a path to a cached or
 * newly built instance. loadRouteEntities must run before lookups; otherwise every path resolves
 * to null.
 */
package car.wuba.saas.media.router;

import android.util.Log;

import car.wuba.saas.media.router.bean.MediaRouteEntity;
import car.wuba.saas.media.router.interfaces.IMediaCallBack;
import car.wuba.saas.media.router.interfaces.IMediaProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * 服务管理器
 */

public class MediaServiceManager {

    private static String TAG = "ServiceRegister";

    /**
     * Created at class initialization; the providers are iterated only when loadRouteEntities
     * runs.
     */
    private static ServiceLoader<IMediaProvider> providers = ServiceLoader.load(IMediaProvider.class);


    /**
     * 路由实体map
     */
    static Map<String, MediaRouteEntity> routeEntities = new HashMap<>();

    /**
     * One instance per service class, shared by all paths that name that class.
     */
    static Map<Class, IMediaCallBack> instances = new HashMap<>();

    /**
     * 向外提供一个服务
     */
    public static synchronized Object getService(String path) {
        Object object = null;
        try {
            try {
                MediaRouteEntity mediaRouteEntity = routeEntities.get(path);

                // An unknown path is thrown, caught below, logged with the path as its message,
                // and null is returned.
                if (mediaRouteEntity == null) {
                    throw new Exception(path);
                }

                switch (mediaRouteEntity.getType()) {
                    case PROVIDER:
                        Class destination = mediaRouteEntity.getDestination();
                        object = instances.get(destination);
                        if (object == null) {
                            try {
                                // Needs a public no-argument constructor; if construction fails
                                // nothing is cached, so the next call tries again.
                                object = destination.getConstructor().newInstance();
                                instances.put(destination, (IMediaCallBack) object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Any other route type returns null.
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.d(TAG, "getService method exception:" + e.getMessage());
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // any other failure is swallowed; the caller gets what was resolved so far
        }

        return object;
    }

    /**
     * 加载路由
     */
    public static void loadRouteEntities() {
        List<Class> serviceClasses = new ArrayList<>();

        for (IMediaProvider provider : providers) {
            List<Class> services = provider.registerServices();
            if (services != null) {
                serviceClasses.addAll(services);
            }
        }

        if (serviceClasses == null) {
            return;
        }

        for (Class clazz : serviceClasses) {
            MediaRouteEntity entity = MediaEntityFactory.createRouteEntity(clazz);
            if (entity != null) {
                // A later class with the same path replaces the earlier entry.
                routeEntities.put(entity.getPath(), entity);
            }
        }
    }
}
