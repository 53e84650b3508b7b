/*
 * Upload entry pairing an explicit path with an optional UploadMediaBean; the path is independent
 * of the bean, and the single-argument constructor leaves the bean null.
 */
package car.wuba.saas.media.upload.model;

import car.wuba.saas.media.video.bean.UploadMediaBean;

public class UploadMediaItem extends UploadItem {
    UploadMediaBean bean;

    public UploadMediaItem(String path, UploadMediaBean bean) {
        super(path);
        this.bean = bean;
    }

    public UploadMediaBean getBean() {
        return bean;
    }

    public void setBean(UploadMediaBean bean) {
        this.bean = bean;
    }

    public UploadMediaItem(String path) {
        super(path);
    }
}
