/*
 * The data each banner item supplies: its image URL, title and click URL.
 */
package com.dortefen.cshomelib.widget.banner.model;

public interface IBannerInfo {

    String getImageUrl();

    String getTitle();

    String getClickUrl();
}
