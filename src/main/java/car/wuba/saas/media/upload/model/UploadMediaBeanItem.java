/*
 * Upload entry that wraps an UploadMediaBean and copies the bean's identify path into its path at
 * construction; setBean afterwards leaves that path unchanged.
 */
package car.wuba.saas.media.upload.model;

import car.wuba.saas.media.video.bean.UploadMediaBean;

public class UploadMediaBeanItem extends UploadItem {
    private UploadMediaBean bean;
    public UploadMediaBeanItem(UploadMediaBean bean) {
        super(bean.getIdentifyPath());
        this.bean = bean;
    }

    public UploadMediaBean getBean() {
        return bean;
    }

    public void setBean(UploadMediaBean bean) {
        this.bean = bean;
    }
}
