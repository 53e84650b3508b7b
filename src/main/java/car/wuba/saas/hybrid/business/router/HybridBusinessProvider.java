/*
 * Registers the router's services under the "HybridBusinessProvider" key. registerServices hands
 * the router a list holding only HybridBusinessService.
 */
package car.wuba.saas.hybrid.business.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider "HybridBusinessProvider": opens web pages (HybridBusinessService).
 */
@Provider(key = "HybridBusinessProvider")
public class HybridBusinessProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        // Each call builds a new list, so a caller that changes it does not affect later calls.
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(HybridBusinessService.class);
        return services;
    }
}
