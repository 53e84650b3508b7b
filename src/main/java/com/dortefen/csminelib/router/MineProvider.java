/*
 * Router provider under key "mine". When the router asks, it hands back one service class,
 * MineForMainService, and builds a fresh list on each call.
 */
package com.dortefen.csminelib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "mine")
public class MineProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(MineForMainService.class);
        return services;
    }
}
