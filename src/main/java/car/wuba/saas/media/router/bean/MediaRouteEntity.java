package car.wuba.saas.media.router.bean;

/**
 * One media route: the class that serves a path, and how it is served.
 */
public class MediaRouteEntity {

    private final Class destination;
    private final String path;
    private final MediaRouteType type;

    public MediaRouteEntity(Class destination, String path, MediaRouteType type) {
        this.destination = destination;
        this.path = path;
        this.type = type;
    }

    public Class getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public MediaRouteType getType() {
        return type;
    }
}
