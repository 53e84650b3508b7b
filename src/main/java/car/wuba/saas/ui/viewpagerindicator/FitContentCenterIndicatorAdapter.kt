/*
 * Supplies a MagicIndicator CommonNavigator with tab titles and an underline indicator built from
 * a list of TabTitleItem. Each title view inflates a layout that holds a title and a count badge.
 * As the pager scrolls, the title is restyled and rescaled when it is entered or left, and it
 * reports a strip 26dp wide and 4dp high under the title as its content bounds. Taps call the open
 * onTabSelected hook with the tab index; the hook does nothing unless a subclass overrides it.
 */
package car.wuba.saas.ui.viewpagerindicator

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import car.wuba.saas.ui.R

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

open class FitContentCenterIndicatorAdapter (var indicatorList: List<TabTitleItem>?): CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // A null list yields zero tabs.
        return indicatorList?.size ?: 0
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        commonPagerTitleView.setContentView(R.layout.ui_item_indicator)
        val titleTextView = commonPagerTitleView.findViewById<TextView>(R.id.tv_item_tab)
        val numberTextView = commonPagerTitleView.findViewById<TextView>(R.id.tv_item_tab_number)

        indicatorList?.let {
            titleTextView.text = it[index].tabTitle
            val tabNumber = it[index].tabNumber
            // tabNumber is parsed as an Int, and any value below 1, such as "0", clears the badge
            // instead of showing the count.
            if (tabNumber.toInt() < 1) {
                numberTextView.text = ""
            } else {
                numberTextView.text = tabNumber
            }
        }

        commonPagerTitleView.onPagerTitleChangeListener = object :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            // This is the smallest title scale, reached when a tab is fully left; a fully entered
            // tab is drawn at scale 1.0.
            val mMinScale = 0.9412f
            override fun onSelected(index: Int, totalCount: Int) {

            }

            override fun onDeselected(index: Int, totalCount: Int) {

            }

            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                titleTextView.paint.isFakeBoldText = false
                titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleTextView.setTextColor(Color.parseColor("#333333"))
                // The title shrinks linearly from 1.0 toward mMinScale as leavePercent goes from 0
                // to 1; at 0.5 the scale is (0.9412 − 1) × 0.5 + 1 ≈ 0.9706.
                titleTextView.scaleX = (mMinScale - 1f) * leavePercent + 1f
                titleTextView.scaleY = (mMinScale - 1f) * leavePercent + 1f
            }

            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                titleTextView.paint.isFakeBoldText = true
                titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleTextView.setTextColor(Color.parseColor("#000000"))
                // This mirrors onLeave: the title grows from mMinScale to 1.0 as enterPercent goes
                // from 0 to 1, so at 0.5 it is also ≈ 0.9706 and the two tabs pass each other at
                // the same size.
                titleTextView.scaleX = (mMinScale + (1 - mMinScale) * enterPercent)
                titleTextView.scaleY = (mMinScale + (1 - mMinScale) * enterPercent)
            }

        }
        // Indicator sits at the bottom, 4dp high, centred under the title and 26dp wide
        commonPagerTitleView.contentPositionDataProvider = object :
            CommonPagerTitleView.ContentPositionDataProvider {
            override fun getContentLeft(): Int {
                // Half of the title width left over after the 26dp strip becomes the left inset.
                // For example, a 100px title with 26dp = 52px gives (100 − 52) / 2 = 24px from the
                // view's left edge.
                val width = titleTextView.width - UIUtil.dip2px(context, 26.0)
                return commonPagerTitleView.left + width.toInt() / 2
            }

            override fun getContentTop(): Int {
                return commonPagerTitleView.bottom - UIUtil.dip2px(context, 4.0)
            }

            override fun getContentRight(): Int {
                val width = titleTextView.width - UIUtil.dip2px(context, 26.0)
                // The right edge steps back from the title's right edge by the same half-inset,
                // offset by the view's left edge, so the strip stays centred.
                return commonPagerTitleView.left + titleTextView.right - width.toInt() / 2
            }

            override fun getContentBottom(): Int {
                return commonPagerTitleView.bottom
            }
        }

        commonPagerTitleView.setOnClickListener {
            // index is captured per title view, so each tab reports its own position.
            onTabSelected(index)
        }

        return commonPagerTitleView
    }

    open fun onTabSelected(index: Int) {

    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        val indicator = CommonPagerIndicator(context);
        // The !! throws if the navigator passes a null context.
        indicator.indicatorDrawable = ResourcesCompat.getDrawable(context!!.resources, R.drawable.ui_tab_indicator, null)
        indicator.mode = CommonPagerIndicator.MODE_WRAP_CONTENT;
        return indicator;
    }
}
