/*
 * Router provider under key "sale" that hands the router one service class, SaleForMainService,
 * whose actions it can then dispatch; further services go into the same returned list.
 */
package com.dortefen.cscalelib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "sale")
public class SaleProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(SaleForMainService.class);
        return list;
    }
}
