package car.wuba.saas.media.router.bean;

/**
 * Kinds of media routes; services are provided as singletons.
 */
public enum MediaRouteType {
    PROVIDER
}
