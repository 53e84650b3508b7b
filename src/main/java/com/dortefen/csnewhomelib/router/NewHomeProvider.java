/*
 * Router provider under key "newHome". On each request it builds and returns a new list holding
 * one service class, NewHomeForMainService.
 */
package com.dortefen.csnewhomelib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "newHome")
public class NewHomeProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(NewHomeForMainService.class);
        return services;
    }
}
