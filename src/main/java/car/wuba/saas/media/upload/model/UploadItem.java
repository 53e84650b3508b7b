/*
 * Base upload entry holding a mutable path; the protected constructor leaves creation to
 * subclasses and this package.
 */
package car.wuba.saas.media.upload.model;

public class UploadItem {
    private String path;


    protected UploadItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
