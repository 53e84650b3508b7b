/*
 * Converts a ShareInfo into a ShareEntity by reading its fields, deriving a share type and a
 * platform list, and feeding them into a ShareEntryCreator chain. create() offers four platforms
 * every time (WeChat friends, Moments, QQ and QZone), while createNew() offers only those whose
 * codes appear in the info's comma-separated type. Each platform's share type comes from
 * formatShareType, which checks URL, local image, bitmap and image URL in that order. The WeChat
 * friends item instead takes the mini program type when a mini program path is set.
 */
package car.wuba.saas.share;

import android.text.TextUtils;

import car.wuba.saas.share.model.Creator;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.share.platform.PlatformType;
import car.wuba.saas.share.ways.ShareType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>ShareInfo转化成ShareEntity
 */

public class ShareInfoCreator implements Creator {

    /**
     * Read by each format helper; nothing reassigns it after construction.
     */
    private ShareInfo info;

    public ShareInfoCreator(ShareInfo info) {
        this.info = info;
    }

    /**
     * A null or empty image URL is replaced by a fixed default image address, so the entity's
     * image URL is never empty.
     */
    private String formatImageUrl(ShareInfo info) {
        String imageUrl = info.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "https://share.example/mobile/static/invite/share.png";
        }
        return imageUrl;
    }

    /**
     * Builds all four items on every call whatever the info holds; only the share type names vary
     * with it.
     */
    private List<ShareEntity.PlatformItem> formatPlatforms(ShareInfo info) {
        String shareType = formatShareType(info);
        String wxShareType = formatWxShareType(info);
        ShareEntity.PlatformItem platformItemWX = new ShareEntity.PlatformItem();
        platformItemWX.setpName(PlatformType.WX_FRIENDS.value);
        platformItemWX.setsName(wxShareType);
        platformItemWX.setpTitle("微信好友");
        ShareEntity.PlatformItem platformItemCircle = new ShareEntity.PlatformItem();
        platformItemCircle.setpName(PlatformType.WX_MOMENTS.value);
        platformItemCircle.setsName(shareType);
        platformItemCircle.setpTitle("朋友圈");
        ShareEntity.PlatformItem platformItemQQ = new ShareEntity.PlatformItem();
        platformItemQQ.setpName(PlatformType.QQ.value);
        platformItemQQ.setsName(shareType);
        platformItemQQ.setpTitle("QQ好友");
        ShareEntity.PlatformItem platformItemZone = new ShareEntity.PlatformItem();
        platformItemZone.setpName(PlatformType.QZONE.value);
        platformItemZone.setsName(shareType);
        platformItemZone.setpTitle("QQ空间");

        List<ShareEntity.PlatformItem> mlist = new ArrayList<>();
        mlist.add(platformItemWX);
        mlist.add(platformItemCircle);
        mlist.add(platformItemQQ);
        mlist.add(platformItemZone);
        return mlist;
    }

    /**
     * Codes are split on commas without trimming, so "0, 2" yields "0" and " 2" and only WeChat
     * friends is added. Items follow code order 0 to 3 however the codes are written: "3,0" gives
     * WeChat friends, then QZone. A repeated code still adds its item once.
     */
    private List<ShareEntity.PlatformItem> formatPlatformsNew(ShareInfo info) {
        List<String> codes = new ArrayList<>();
        List<ShareEntity.PlatformItem> mlist = new ArrayList<>();
        // A null or empty type leaves codes empty, so the method returns an empty list.
        if (!TextUtils.isEmpty(info.getType())) {
            codes = Arrays.asList(info.getType().split(","));
        }
        String shareType = formatShareType(info);
        String wxShareType = formatWxShareType(info);

        // 0:微信好友 1:朋友圈 2:QQ好友 3:QQ空间
        if (codes.contains("0")) {
            ShareEntity.PlatformItem platformItemWX = new ShareEntity.PlatformItem();
            platformItemWX.setpName(PlatformType.WX_FRIENDS.value);
            platformItemWX.setsName(wxShareType);
            platformItemWX.setpTitle("微信好友");
            mlist.add(platformItemWX);
        }

        if (codes.contains("1")) {
            ShareEntity.PlatformItem platformItemCircle = new ShareEntity.PlatformItem();
            platformItemCircle.setpName(PlatformType.WX_MOMENTS.value);
            platformItemCircle.setsName(shareType);
            platformItemCircle.setpTitle("朋友圈");
            mlist.add(platformItemCircle);
        }
        if (codes.contains("2")) {
            ShareEntity.PlatformItem platformItemQQ = new ShareEntity.PlatformItem();
            platformItemQQ.setpName(PlatformType.QQ.value);
            platformItemQQ.setsName(shareType);
            platformItemQQ.setpTitle("QQ好友");
            mlist.add(platformItemQQ);
        }
        if (codes.contains("3")) {
            ShareEntity.PlatformItem platformItemZone = new ShareEntity.PlatformItem();
            platformItemZone.setpName(PlatformType.QZONE.value);
            platformItemZone.setsName(shareType);
            platformItemZone.setpTitle("QQ空间");
            mlist.add(platformItemZone);
        }
        return mlist;
    }

    /**
     * The first matching rule wins, so a non-empty URL gives WEB even when images are present.
     * Example: with no URL, local image or bitmap, an image URL "a.gif" gives EMOJI and "a.png"
     * gives IMAGE.
     */
    private String formatShareType(ShareInfo info) {
        if (!TextUtils.isEmpty(info.getUrl())) {
            return ShareType.WEB.value;
        }
        // The local image counts only if a file exists at that path; a path to a missing file
        // falls through to the next rule.
        if (info.getLocalImageUrl() != null && new File(info.getLocalImageUrl()).exists()) {
            return ShareType.IMAGE.value;
        }
        if (info.getBitmap() != null) {
            return ShareType.IMAGE.value;
        }

        // Uses the raw image URL, not the default from formatImageUrl, so an info with no URL and
        // no image of any kind reaches the empty-string result.
        if (info.getImageUrl() != null && new File(info.getImageUrl()).exists()) {
            if (info.getImageUrl().endsWith(".gif")) {
                return ShareType.EMOJI.value;
            }
            return ShareType.IMAGE.value;
        }

        if (!TextUtils.isEmpty(info.getImageUrl())) {
            if (info.getImageUrl().endsWith(".gif")) {
                return ShareType.EMOJI.value;
            }
            return ShareType.IMAGE.value;
        }

        // With no content found, every platform except a mini program WeChat item gets an empty
        // share type name.
        return "";
    }

    private String formatText(ShareInfo info) {
        // A null or empty text becomes "" rather than null.
        StringBuffer text = new StringBuffer();
        if (!TextUtils.isEmpty(info.getText())) {
            text.append(info.getText());
        }
        return text.toString();
    }

    private String formatTitle(ShareInfo info) {
        return info.getTitle();
    }

    /**
     * A non-empty mini program path overrides the content type; both platform builders use this
     * result only for the WeChat friends item.
     */
    private String formatWxShareType(ShareInfo info) {
        if (!TextUtils.isEmpty(info.getWxminipropath())) {
            return ShareType.MINI_PROGRAM.value;
        }
        return formatShareType(info);
    }

    @Override
    public ShareEntity create() {
        // The site name is a fixed literal, and the site URL falls back to the info's share URL
        // when its own site URL is empty, as setSiteParams decides.
        return ShareEntryCreator.newInstance()
                .title(formatTitle(info))
                .text(formatText(info))
                .imagePath(info.getLocalImageUrl())
                .imageUrl(formatImageUrl(info))
                .url(info.getUrl())
                .titleUrl(info.getTitleUrl())
                .imageData(info.getBitmap())
                .wxMiniPath(info.getWxminipropath())
                .wxMiniUserName(info.getWxminiproid())
                .setSiteParams("示例站点", info.getSiteUrl(), info.getShareUrl())
                .addPlatforms(formatPlatforms(info))
                .create();
    }

    @Override
    public ShareEntity createNew() {
        // Same chain as create() except that the platform list comes from formatPlatformsNew, so
        // the type codes alone decide which platforms the entity lists.
        return ShareEntryCreator.newInstance()
                .title(formatTitle(info))
                .text(formatText(info))
                .imagePath(info.getLocalImageUrl())
                .imageUrl(formatImageUrl(info))
                .url(info.getUrl())
                .titleUrl(info.getTitleUrl())
                .imageData(info.getBitmap())
                .wxMiniPath(info.getWxminipropath())
                .wxMiniUserName(info.getWxminiproid())
                .setSiteParams("示例站点", info.getSiteUrl(), info.getShareUrl())
                .addPlatforms(formatPlatformsNew(info))
                .createNew();
    }
}
