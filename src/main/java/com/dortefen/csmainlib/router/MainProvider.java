/*
 * Gives the router the service classes it should register, returning the classes themselves rather
 * than instances.
 */
package com.dortefen.csmainlib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes MainService and MainForClueService to the router under the provider key "mainProvider".
 */
@Provider(key = "mainProvider")
public class MainProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        // A fresh list is built on every call, so a caller that changes it does not affect later
        // calls.
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(MainService.class);
        list.add(MainForClueService.class);
        return list;
    }
}
