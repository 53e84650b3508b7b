/*
 * Collects share content through chained setters and turns it into a ShareEntity. newInstance()
 * gives an empty creator, each setter stores one value and returns the same creator, and create()
 * or createNew() copies every stored value into a fresh entity. Platform items accumulate across
 * addPlatformItem and addPlatforms calls, so the order of those calls sets the order of the
 * entity's platform list. Setters can be called in any order before building, and a value never
 * set reaches the entity as null.
 */
package car.wuba.saas.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import car.wuba.saas.share.model.Creator;
import car.wuba.saas.share.model.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>create ShareEntity
 */

public class ShareEntryCreator implements Creator {

    private String site;
    private String siteUrl;
    private String title;
    private String titleUrl;
    private String text;

    private String imagePath;
    private String imageUrl;
    private Bitmap imageData;
    private String miniPath;
    private String miniUserName;
    private String[] imageArray;
    private String url;
    /**
     * Starts empty and only grows: each add call appends, so an item added twice appears twice.
     */
    private List<ShareEntity.PlatformItem> platforms = new ArrayList<>();

    /**
     * Private, so instances come only from newInstance().
     */
    private ShareEntryCreator() {
    }

    public static ShareEntryCreator newInstance() {
        return new ShareEntryCreator();
    }

    /**
     * Appends one item after those already held; a null item is stored as null.
     */
    public ShareEntryCreator addPlatformItem(ShareEntity.PlatformItem item) {
        platforms.add(item);
        return this;
    }

    /**
     * Appends every item of the given list after those already held; passing a null list makes
     * addAll throw.
     */
    public ShareEntryCreator addPlatforms(List<ShareEntity.PlatformItem> item) {
        platforms.addAll(item);
        return this;
    }

    @Override
    public ShareEntity create() {
        // A new entity is built on every call, so calling create() twice yields two entities
        // carrying the same values.
        ShareEntity entity = new ShareEntity();
        entity.setText(text);
        entity.setTitle(title);
        entity.setTitleUrl(titleUrl);
        entity.setMiniUserName(miniUserName);
        entity.setMiniPath(miniPath);
        entity.setImagePath(imagePath);
        entity.setImageUrl(imageUrl);
        entity.setImageData(imageData);
        entity.setImageArray(imageArray);
        entity.setUrl(url);
        entity.setPlatforms(platforms);
        entity.setSite(site);
        entity.setSiteUrl(siteUrl);
        return entity;
    }

    @Override
    public ShareEntity createNew() {
        // Fills the same fields in the same order as create().
        ShareEntity entity = new ShareEntity();
        entity.setText(text);
        entity.setTitle(title);
        entity.setTitleUrl(titleUrl);
        entity.setMiniUserName(miniUserName);
        entity.setMiniPath(miniPath);
        entity.setImagePath(imagePath);
        entity.setImageUrl(imageUrl);
        entity.setImageData(imageData);
        entity.setImageArray(imageArray);
        entity.setUrl(url);
        entity.setPlatforms(platforms);
        entity.setSite(site);
        entity.setSiteUrl(siteUrl);
        return entity;
    }

    public ShareEntryCreator imageArray(String[] imageArray) {
        this.imageArray = imageArray;
        return this;
    }

    public ShareEntryCreator imageData(Bitmap imageData) {
        this.imageData = imageData;
        return this;
    }

    public ShareEntryCreator imagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareEntryCreator imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * site is stored as given, but siteUrl prefers siteUrl and falls back to shareUrl: with
     * siteUrl "" and shareUrl "s", the field becomes "s". TextUtils.isEmpty treats null the same
     * as an empty string.
     */
    public ShareEntryCreator setSiteParams(String site, String siteUrl, String shareUrl) {
        this.site = site;
        if (!TextUtils.isEmpty(siteUrl)) {
            this.siteUrl = siteUrl;
        } else if (!TextUtils.isEmpty(shareUrl)) {
            this.siteUrl = shareUrl;
        }
        // When both URLs are empty the field keeps whatever it held before, which is null on a
        // fresh creator.
        return this;
    }

    public ShareEntryCreator text(String text) {
        this.text = text;
        return this;
    }

    public ShareEntryCreator title(String title) {
        this.title = title;
        return this;
    }

    public ShareEntryCreator titleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
        return this;
    }

    public ShareEntryCreator url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Stored here and handed to the entity through setMiniPath when it is built.
     */
    public ShareEntryCreator wxMiniPath(String miniPath) {
        this.miniPath = miniPath;
        return this;
    }

    public ShareEntryCreator wxMiniUserName(String miniUserName) {
        this.miniUserName = miniUserName;
        return this;
    }

}
