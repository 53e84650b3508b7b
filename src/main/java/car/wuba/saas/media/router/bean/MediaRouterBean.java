package car.wuba.saas.media.router.bean;

import java.io.Serializable;

/**
 * Base of the media router's requests: the path of the service that answers them.
 */
public class MediaRouterBean implements Serializable {

    private String path;

    public MediaRouterBean() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
