/*
 * Keeps a BannerIndicator in step with a ViewPager that may show more pages than there are data
 * items. It maps each selected page position back into the item range before highlighting it;
 * scroll events are ignored.
 */
package com.dortefen.cshomelib.widget.banner.manager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dortefen.cshomelib.widget.banner.BannerIndicator;
import com.dortefen.cshomelib.widget.banner.model.IBannerInfo;

import java.util.List;

public class BannerOnPageChangeListener implements ViewPager.OnPageChangeListener {

    BannerIndicator mIndicator;
    List<IBannerInfo> mData;

    public BannerOnPageChangeListener(BannerIndicator indicator, List<IBannerInfo> data) {
        mIndicator = indicator;
        mData = data;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //同步切换指示器
        if (mIndicator == null || mIndicator.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            if (mData != null && mData.size() > 0) {
                // The pager position wraps by the item count; with 5 items, position 7 highlights
                // index 2.
                position = (position % mData.size());
                // Java's % keeps the sign of the dividend, so -1 % 5 gives -1, and adding the size
                // turns it into 4.
                if (position < 0) {
                    position = position + mData.size();
                }
            }
        } catch (Exception e) {

        }
        // When the data is null or empty, the raw pager position is passed through unchanged.
        mIndicator.setCurrentIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
