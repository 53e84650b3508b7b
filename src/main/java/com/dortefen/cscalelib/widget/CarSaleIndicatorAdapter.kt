/*
 * Feeds tabs to a MagicIndicator CommonNavigator, with one title per entry of indicatorList and a
 * shared drawable indicator. Each title view inflates its own layout and sets its margins and
 * text. A page-change listener styles the text, making it bold and dark when its page is entered
 * and normal and grey when it is left. Clicks go only to the open onTabSelected hook, which is
 * empty here, so a subclass must override it to act on a click.
 */
package com.dortefen.cscalelib.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.ui.viewpagerindicator.CommonPagerIndicator
import com.dortefen.cscalelib.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * getCount and getTitleView both read this list, so the tab count always matches the number of
 * titles.
 */
open class CarSaleIndicatorAdapter(var indicatorList: List<TabTitleItem>) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return indicatorList.size
    }

    /**
     * The context is force-unwrapped, so a null context throws here.
     */
    override fun getIndicator(context: Context?): IPagerIndicator {
        return CommonPagerIndicator(context).apply {
            indicatorDrawable = ResourcesCompat.getDrawable(
                context!!.resources,
                R.drawable.shape_indicator,
                null
            )
            // The drawable is drawn at the fixed 12 by 4 dp size set below, with a 3 dp vertical
            // offset.
            mode = CommonPagerIndicator.MODE_EXACTLY
            drawableWidth = UIUtil.dip2px(context, 12.0)
            drawableHeight = UIUtil.dip2px(context, 4.0)
            yOffset = UIUtil.dip2px(context, 3.0)
        }
    }

    /**
     * Receives the clicked tab index from the title's click listener. It does nothing by default.
     */
    open fun onTabSelected(index: Int) {}

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val titleView = CommonPagerTitleView(context)
        titleView.setContentView(R.layout.sale_indicator_title)
        // The margin is computed from the application instance rather than the passed context.
        val margin = DensityUtil.dip2px(BaseApp.getInstance(), 5f)
        val params =
            titleView.findViewById<TextView>(R.id.tvIndicator).layoutParams
        val marginParams = params as ConstraintLayout.LayoutParams
        // Tab index 2 gets no side margins, while every other tab gets 5 dp on each side. For
        // example, two neighbouring non-2 tabs end up 10 dp apart.
        marginParams.marginStart = if (index == 2) 0 else margin
        marginParams.marginEnd = if (index == 2) 0 else margin
        titleView.findViewById<TextView>(R.id.tvIndicator).layoutParams =
            marginParams
        titleView.findViewById<TextView>(R.id.tvIndicator).text = indicatorList[index].tabTitle

        // 监听器设置字体样式
        titleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
            // Selection callbacks are left empty because all styling happens in onEnter and
            // onLeave.
            override fun onSelected(index: Int, totalCount: Int) {
            }

            override fun onDeselected(index: Int, totalCount: Int) {

            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
                // enterPercent is ignored, so the switch to bold #333333 text happens at once
                // instead of fading in.
                titleView.findViewById<TextView>(R.id.tvIndicator).paint.isFakeBoldText =
                    true // 加粗
                titleView.findViewById<TextView>(R.id.tvIndicator).typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
                titleView.findViewById<TextView>(R.id.tvIndicator)
                    .setTextColor(Color.parseColor("#333333"))
            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
                // This undoes onEnter, restoring normal weight and #666666 as soon as the tab
                // starts to be left.
                titleView.findViewById<TextView>(R.id.tvIndicator).paint.isFakeBoldText =
                    false // 取消加粗
                titleView.findViewById<TextView>(R.id.tvIndicator).typeface =
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                titleView.findViewById<TextView>(R.id.tvIndicator)
                    .setTextColor(Color.parseColor("#666666"))
            }
        })
        // A click only calls the hook. Switching the page is left to whatever overrides
        // onTabSelected.
        titleView.setOnClickListener { onTabSelected(index) }
        return titleView
    }

}
