/*
 * Router provider registered under the key flutterBackProvider that returns a new list holding
 * only FlutterBackFunService, so the router can reach that service's actions through this
 * provider.
 */
package com.dortefen.carsale.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "flutterBackProvider")
public class FlutterBackProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(FlutterBackFunService.class);
        return list;
    }
}
