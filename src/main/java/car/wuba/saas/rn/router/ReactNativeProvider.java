/*
 * Router provider under the key "reactNativeProvider" that lists only ReactNativeService, so that
 * service is reachable only through routes naming this provider key.
 */
package car.wuba.saas.rn.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider "reactNativeProvider": the CST React Native pages.
 */
@Provider(key = "reactNativeProvider")
public class ReactNativeProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        // A new list is built on each call; RouterLoader.offers only checks it with contains.
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(ReactNativeService.class);
        return services;
    }
}
