/*
 * Serializable share description from a page or an API, which ShareInfoCreator turns into a
 * ShareEntity. getTitle adds a fixed prefix unless notNeedTittlePrex is set or the title is empty.
 * The image can come from imageUrl, a base64 string, a local file or, with imageType 1, a page
 * screenshot. type lists the platforms for the new share flow, and the bitmap is transient, so it
 * is lost when the object is serialized.
 */
package car.wuba.saas.share.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 页面（H5 / RN）或接口给出的分享信息，由 ShareInfoCreator 转成 ShareEntity。
 */
public class ShareInfo implements Serializable {

    /**
     * Prefix added by getTitle.
     */
    private static final String TITLE_PREX = "【车商】";

    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String titleUrl;
    private String siteUrl;
    /**
     * Link kept apart from url and titleUrl; all three are copied as given.
     */
    private String shareUrl;
    /**
     * 本地图片（页面传的 base64 图片或网页截图存成的文件）
     */
    private String localImageUrl;
    /**
     * 微信小程序页面路径和原始 id
     */
    private String wxminipropath;
    private String wxminiproid;
    /**
     * 新版分享的平台，逗号分隔：0 微信好友 1 朋友圈 2 QQ好友 3 QQ空间
     */
    private String type;
    /**
     * Image data sent by the page as base64.
     */
    private String imageBase64;
    /**
     * 1：分享网页截图
     */
    private int imageType;
    /**
     * transient: not kept when the object is serialized, and this class has no setter for it.
     */
    private transient Bitmap bitmap;
    /**
     * 为 false 时标题前加上应用名
     */
    private boolean notNeedTittlePrex;

    public String getTitle() {
        // Example: title "A" gives the prefix followed by "A"; a null or empty title is returned
        // unchanged; with notNeedTittlePrex true, "A" is returned as is.
        if (notNeedTittlePrex || TextUtils.isEmpty(title)) {
            return title;
        }
        return TITLE_PREX + title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public String getWxminipropath() {
        return wxminipropath;
    }

    public void setWxminipropath(String wxminipropath) {
        this.wxminipropath = wxminipropath;
    }

    public String getWxminiproid() {
        return wxminiproid;
    }

    public void setWxminiproid(String wxminiproid) {
        this.wxminiproid = wxminiproid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Defaults to false, so titles get the prefix unless this is set to true.
     */
    public void setNotNeedTittlePrex(boolean notNeedTittlePrex) {
        this.notNeedTittlePrex = notNeedTittlePrex;
    }
}
