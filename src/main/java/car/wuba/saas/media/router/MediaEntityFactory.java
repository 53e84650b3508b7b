/*
 * Turns a service class into a route entity of type PROVIDER, keyed by the path in its
 * MediaService annotation. Classes without the annotation, or whose path is "undefined", yield
 * null, which the registry skips.
 */
package car.wuba.saas.media.router;

import car.wuba.saas.media.router.annotation.MediaService;
import car.wuba.saas.media.router.bean.MediaRouteEntity;
import car.wuba.saas.media.router.bean.MediaRouteType;
import car.wuba.saas.media.router.interfaces.IMediaCallBack;

/**
 * 路由实体工厂
 */
public class MediaEntityFactory {

    public static MediaRouteEntity createRouteEntity(Class<? extends IMediaCallBack> clazz) {
        MediaRouteEntity entity = null;

        if (MediaClassUtils.hasAnnotation(clazz, MediaService.class)) {
            MediaService mediaService = clazz.getAnnotation(MediaService.class);

            if (!"undefined".equals(mediaService.path())) {
                entity = new MediaRouteEntity(clazz, mediaService.path(), MediaRouteType.PROVIDER);
            }
        }

        return entity;
    }
}
