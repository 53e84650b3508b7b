package car.wuba.saas.router.provider;

import car.wuba.saas.router.service.IService;

import java.util.List;

/**
 * A module's router entry: the services it offers. A service is reached only through a provider
 * that lists it.
 */
public interface IProvider {
    List<Class<? extends IService>> registerServices();
}
