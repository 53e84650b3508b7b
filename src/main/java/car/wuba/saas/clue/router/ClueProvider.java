package car.wuba.saas.clue.router;

import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider "clueProvider": the car-source and clue pages (clueForMain) and the city pickers
 * offered to the publish side (clueForPublish).
 */
@Provider(key = "clueProvider")
public class ClueProvider implements IProvider {
    @Override
    public List<Class<? extends IService>> registerServices() {
        List<Class<? extends IService>> services = new ArrayList<>();
        services.add(ClueForMainService.class);
        services.add(ClueForPublishService.class);
        return services;
    }
}
