/*
 * Tells the router which services this provider offers: a new list on each call, holding only
 * HomeForMainService.
 */
package com.dortefen.cshomelib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider "home" (the auction tab).
 */
@Provider(key = "home")
public class HomeProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(HomeForMainService.class);
        return services;
    }
}
