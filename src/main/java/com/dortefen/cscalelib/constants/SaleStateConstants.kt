/*
 * Turns the auction's numeric codes (trade mode, seller type, principal flag, relocation flag)
 * into the Chinese labels shown in lists and detail pages. It also colours a state label from the
 * text stored in its tag, and decides whether a relisting opens the republish page or only shows a
 * toast. The annotation classes only let lint check which ints a caller passes; they are kept at
 * source level and do not exist at runtime. Every function is @JvmStatic, so Java callers reach
 * them without INSTANCE.
 */
package com.dortefen.cscalelib.constants

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.annotation.IntDef
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.router.Router
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.ui.widgets.toast.ToastUtils

/**
 * 拍卖状态、交易方式、发拍类型等常量与文案
 */
object SaleStateConstants {

    /** 列表状态：0报价中、1竞价中、2等待成交、3未成交 */
    @IntDef(0, 1, 2, 3)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SaleStateTag

    /** 长链接状态：0已连接、1已关闭、2出错 */
    @IntDef(0, 1, 2)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SocketStateTag

    /** 交易方式：0现场、3一口价、4线上、5保留价、6快速起拍(快报)、8一拍即成 */
    @IntDef(0, 3, 4, 5, 6, 8)
    @Retention(AnnotationRetention.SOURCE)
    annotation class AuctionTypeTag

    /** 委托发拍：车辆属于委托方 */
    private const val PRINCIPAL = 1

    @JvmStatic
    fun getStateText(@AuctionTypeTag auctionType: Int): String {
        // Codes outside the annotation, such as 1, 2 or 7, fall to else and give an empty label.
        return when (auctionType) {
            0 -> "现场拍"
            3 -> "一口价"
            4 -> "线上拍"
            5 -> "保留价"
            6 -> "快报"
            8 -> "一拍即成"
            else -> ""
        }
    }

    /**
     * 挂牌方类型：0订车、1挂牌、2到店选车；其他发布类型（如8众筹）为-1
     */
    @JvmStatic
    fun getSellerType(publishType: Int): Int {
        // Negative inputs also give -1.
        return if (publishType in 0..2) publishType else -1
    }

    @JvmStatic
    fun getPrincipalType(havePrincipal: Int): String {
        // Only exactly 1 counts as principal; 0, 2 or any other value reads as self-listed.
        return if (havePrincipal == PRINCIPAL) "委托发拍" else "自主发拍"
    }

    @JvmStatic
    fun getRelocationText(isRelocation: Int): String {
        return if (isRelocation == 1) "外迁" else "本地过户"
    }

    /**
     * 按 tag 中的状态文字设置状态标签的底色
     */
    @JvmStatic
    fun setAuctionStateContentBg(view: TextView) {
        // A null tag gives null here and falls to the grey default, as does any text not listed,
        // including 未成交.
        val color = when (view.tag?.toString()) {
            "报价中" -> "#FF8A00"
            "竞价中" -> "#FF552E"
            "等待成交" -> "#3D7BFF"
            "已成交" -> "#05D380"
            else -> "#999999"
        }
        // A new drawable is built on each call, so the colour and 2dp radius of one label never
        // change another.
        val background = GradientDrawable()
        background.setColor(Color.parseColor(color))
        background.cornerRadius = DensityUtil.dip2px(view.context, 2f).toFloat()
        view.background = background
        view.setTextColor(Color.WHITE)
    }

    /**
     * 重新上拍：委托车辆由委托方上拍，自有车辆打开重新发布页
     */
    @JvmStatic
    fun checkPrincipalType(havePrincipal: Int, carSourceId: Int) {
        // A principal's car stops here with a toast on the application context, so no activity is
        // needed and nothing is routed.
        if (havePrincipal == PRINCIPAL) {
            ToastUtils.showToast(BaseApp.getInstance(), "委托车辆请联系委托方重新上拍")
            return
        }
        Router.get().routeCommonPage(ConfigUrl.getRepublishUrl(carSourceId))
    }
}
