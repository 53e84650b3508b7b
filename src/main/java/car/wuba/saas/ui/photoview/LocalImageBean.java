package car.wuba.saas.ui.photoview;

import java.io.Serializable;

/**
 * An image to browse: a local path or a URL.
 */
public class LocalImageBean implements Serializable {
    private String path;

    public LocalImageBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
