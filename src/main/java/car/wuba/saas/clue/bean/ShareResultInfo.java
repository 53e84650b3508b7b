/*
 * Carries the title, link, picture and description used to share a quick buy or sell post. The
 * fields are plain strings with no checks, so any of them may be null.
 */
package car.wuba.saas.clue.bean;

/**
 * Share content of a quick buy/sell post.
 */
public class ShareResultInfo {

    private String title;
    /**
     * Link target of the share; it is not validated here.
     */
    private String shareUrl;
    private String picUrl;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
