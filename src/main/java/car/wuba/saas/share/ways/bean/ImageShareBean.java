/*
 * Holds the fields an image share needs, copied from a ShareEntity by convert.
 */
package car.wuba.saas.share.ways.bean;

import android.graphics.Bitmap;

import car.wuba.saas.share.model.ShareEntity;

public class ImageShareBean implements ShareItemBean<ImageShareBean> {
    private String text;
    private String imagePath;
    private String imageUrl;
    private Bitmap imageData;
    /**
     * Several image locations; ImageShareWay in the qq package does not pass this on.
     */
    private String[] imageArray;
    private String site;
    private String siteUrl;

    /**
     * Overwrites every field from the entity on each call and returns this, so a bean can be
     * filled and used in one expression. The Bitmap and array references are assigned here without
     * being duplicated.
     */
    @Override
    public ImageShareBean convert(ShareEntity entity) {
        text = entity.getText();
        imagePath = entity.getImagePath();
        imageUrl = entity.getImageUrl();
        imageData = entity.getImageData();
        imageArray = entity.getImageArray();
        site = entity.getSite();
        siteUrl = entity.getSiteUrl();
        return this;
    }

    public String[] getImageArray() {
        return imageArray;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getText() {
        return text;
    }
}
