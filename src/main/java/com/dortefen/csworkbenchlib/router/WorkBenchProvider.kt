/*
 * Registers this module with the router under the "workbench" key, reporting
 * WorkbenchForMainService as its only service class.
 */
package com.dortefen.csworkbenchlib.router

import car.wuba.saas.router.annotation.Provider
import car.wuba.saas.router.provider.IProvider
import car.wuba.saas.router.service.IService

@Provider(key = "workbench")
class WorkBenchProvider : IProvider {
    override fun registerServices(): List<Class<out IService>?> {
        val services: MutableList<Class<out IService>?> = ArrayList()
        services.add(WorkbenchForMainService::class.java)
        return services
    }
}
