/*
 * Registers RNForMainService as the only service of router provider rnlib; a new service under
 * this provider must be added to the list returned here.
 */
package com.dortefen.wubarnlib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider "rnlib": the WubaRN pages.
 */
@Provider(key = "rnlib")
public class RNProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(RNForMainService.class);
        return services;
    }
}
