package com.dortefen.csbaselib.model;

/**
 * One entry of a menu grid (workbench, auction management): icon, name, badge and the page it
 * opens. FragmentItemLoadManager binds it to an item view.
 */
public class FragmentItemModel {

    private String title;

    private String imageUrl;

    /**
     * Badge text; empty or "0" shows no badge.
     */
    private String redPointCount;

    /**
     * Page protocol opened through the router on a click.
     */
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRedPointCount() {
        return redPointCount;
    }

    public void setRedPointCount(String redPointCount) {
        this.redPointCount = redPointCount;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
