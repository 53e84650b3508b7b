/*
 * Lists the services this provider offers the router under the key FlutterProvider; the returned
 * list holds FlutterLibService alone, so that service's actions are the only ones the router gets
 * from here.
 */
package com.example.flutterlib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "FlutterProvider")
public class FlutterLibProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(FlutterLibService.class);
        return list;
    }
}
