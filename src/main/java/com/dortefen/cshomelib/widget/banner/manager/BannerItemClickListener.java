/*
 * Handles a tap on one banner item. It reports the tap to WmdaAgent, then opens the item's click
 * URL through Router, unless the item is null or its URL is empty.
 */
package com.dortefen.cshomelib.widget.banner.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.router.Router;

import com.dortefen.cshomelib.widget.banner.model.IBannerInfo;
import com.dortefen.wmda.autobury.WmdaAgent;

public class BannerItemClickListener implements View.OnClickListener {

    private IBannerInfo itemBean;

    public BannerItemClickListener(Context context, IBannerInfo itemBean) {
        this.itemBean = itemBean;
    }

    @Override
    public void onClick(View v) {
        // The tap is reported before the null and URL checks, so taps on items with no link are
        // recorded too.
        WmdaAgent.onViewClick(v);
        if (itemBean == null || TextUtils.isEmpty(itemBean.getClickUrl())) {
            return;
        }
        Router.get().routeCommonPage(itemBean.getClickUrl());
    }
}
