/*
 * Contract for a banner view: switch looping on or off, start and stop automatic scrolling, take
 * its item list, and show or hide its indicator.
 */
package com.dortefen.cshomelib.widget.banner.manager;

import com.dortefen.cshomelib.widget.banner.model.IBannerInfo;

import java.util.List;

public interface IBanner {

    void setCanLooper(boolean canLooper);

    void startAutoScroll();

    void stopAutoScroll();

    void setData(List<IBannerInfo> data);

    void setShowIndicator(boolean isShow);
}
