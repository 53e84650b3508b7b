/*
 * Router provider under the key publish. It registers one service, PublishForMainService, and
 * builds a new list on each call.
 */
package com.dortefen.cspublishlib.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

@Provider(key = "publish")
public class PublishProvider implements IProvider {

    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> list = new ArrayList<>();
        list.add(PublishForMainService.class);
        return list;
    }
}
