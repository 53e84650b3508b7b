/*
 * Holds the fields a web-page share needs, copied from a ShareEntity by convert.
 */
package car.wuba.saas.share.ways.bean;

import android.graphics.Bitmap;

import car.wuba.saas.share.model.ShareEntity;

public class WebShareBean implements ShareItemBean<WebShareBean> {
    private String text;
    private String title;
    private String url;
    private Bitmap imageData;
    private String imagePath;
    private String imageUrl;
    private String site;
    private String siteUrl;
    /**
     * qq分享
     */
    private String titleUrl;

    /**
     * Overwrites all nine fields on each call and returns this. The Bitmap is assigned by
     * reference, not duplicated.
     */
    @Override
    public WebShareBean convert(ShareEntity entity) {
        text = entity.getText();
        title = entity.getTitle();
        url = entity.getUrl();
        imageData = entity.getImageData();
        imagePath = entity.getImagePath();
        titleUrl = entity.getTitleUrl();
        imageUrl = entity.getImageUrl();
        site = entity.getSite();
        siteUrl = entity.getSiteUrl();
        return this;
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

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getUrl() {
        return url;
    }
}
