/*
 * Holds the fields a mini-program share needs, copied from a ShareEntity by convert.
 */
package car.wuba.saas.share.ways.bean;

import android.graphics.Bitmap;

import car.wuba.saas.share.model.ShareEntity;

public class MiniProgramShareBean implements ShareItemBean<MiniProgramShareBean> {
    private String text;
    private String title;
    private String url;
    private String imagePath;
    private Bitmap imageData;
    private String imageUrl;
    /**
     * 微信小程序使用
     */
    private String wxPath;
    /**
     * Read through getWxUserName and filled from the entity's mini user name.
     */
    private String wxUserName;

    /**
     * Overwrites every field on each call and returns this, so a bean can be filled and used in
     * one expression.
     */
    @Override
    public MiniProgramShareBean convert(ShareEntity entity) {
        text = entity.getText();
        title = entity.getTitle();
        url = entity.getUrl();
        imagePath = entity.getImagePath();
        imageData = entity.getImageData();
        imageUrl = entity.getImageUrl();
        // The entity's getters are named miniPath and miniUserName, while this bean exposes them
        // as wxPath and wxUserName.
        wxPath = entity.getMiniPath();
        wxUserName = entity.getMiniUserName();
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

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWxPath() {
        return wxPath;
    }

    public String getWxUserName() {
        return wxUserName;
    }
}
