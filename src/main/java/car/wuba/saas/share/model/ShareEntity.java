/*
 * Serializable content of one share: text, title, links, image sources, WeChat mini program
 * fields, site fields, and an optional list of panel platforms. Everything except the bitmap
 * survives serialization, so share code must be able to fall back to the image path or URL. The
 * platform list decides which entries a panel shows; getPlatformCounts treats a missing list as
 * empty.
 */
package car.wuba.saas.share.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * 一次分享的内容和可选的平台，放进分享面板的参数里传递。
 */
public class ShareEntity implements Serializable {

    private String text;
    private String title;
    /**
     * Link attached to the title, kept apart from url.
     */
    private String titleUrl;
    private String url;
    /**
     * Local file of the image; one of the fallbacks when imageData is lost.
     */
    private String imagePath;
    private String imageUrl;
    /**
     * Bitmap 不能序列化，面板重建时丢失，分享时再用 imagePath / imageUrl
     */
    private transient Bitmap imageData;
    /**
     * Several images for platforms that take more than one.
     */
    private String[] imageArray;
    /**
     * 微信小程序
     */
    private String miniPath;
    /**
     * Account id of the mini program that miniPath belongs to.
     */
    private String miniUserName;
    private String site;
    private String siteUrl;
    /**
     * May be null; callers should use getPlatformCounts instead of calling size on it.
     */
    private List<PlatformItem> platforms;

    /**
     * Example: a null list gives 0, and a list of three items gives 3.
     */
    public int getPlatformCounts() {
        return platforms == null ? 0 : platforms.size();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public String[] getImageArray() {
        return imageArray;
    }

    public void setImageArray(String[] imageArray) {
        this.imageArray = imageArray;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMiniUserName() {
        return miniUserName;
    }

    public void setMiniUserName(String miniUserName) {
        this.miniUserName = miniUserName;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public List<PlatformItem> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<PlatformItem> platforms) {
        this.platforms = platforms;
    }

    /**
     * 面板上的一个平台：pName 平台（PlatformType.value），sName 分享方式（ShareType.value），pTitle 显示名
     */
    public static class PlatformItem implements Serializable {
        /**
         * Platform key, compared against PlatformType values.
         */
        private String pName;
        /**
         * Share mode, compared against ShareType values.
         */
        private String sName;
        /**
         * Label shown under the platform on the panel.
         */
        private String pTitle;

        public String getpName() {
            return pName;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public String getpTitle() {
            return pTitle;
        }

        public void setpTitle(String pTitle) {
            this.pTitle = pTitle;
        }
    }
}
