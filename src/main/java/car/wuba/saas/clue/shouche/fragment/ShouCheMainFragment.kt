/*
 * Hosts three list pages in a non-scrolling ViewPager under a MagicIndicator tab strip, all inside
 * a SmartRefreshLayout whose refresh and load-more callbacks come from the presenter. When the
 * view is created, it reads the starting tab from the arguments into the presenter, builds the
 * pager, the tab titles and the navigator, selects that tab, and then starts the presenter. The
 * tab list arrayList is shared by the navigator adapter and onVisitorNumberChange, which refills
 * it and notifies the adapter. Tapping a tab moves the pager and logs an analytics event, and
 * activity results go to the current page when the request code equals its index.
 */
package car.wuba.saas.clue.shouche.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.clue.R
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.shouche.adapter.ShouCheFragmentAdapter
import car.wuba.saas.clue.shouche.interfaces.IShouCheMainView
import car.wuba.saas.clue.shouche.presenter.ShouCheMainPresenter
import car.wuba.saas.clue.shouche.view.NoScrollViewPager
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.viewpagerindicator.FitContentCenterIndicatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.dortefen.wmda.autobury.WmdaAgent

import java.util.HashMap

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Implements IShouCheMainView so the presenter can reach the activity, app bar, refresh layout and
 * pager through these getters; each getter looks the view up again and uses !!, so a call before
 * onViewCreated or after the view is gone throws.
 */
class ShouCheMainFragment : BaseFragment<ShouCheMainPresenter, IShouCheMainView>(), IShouCheMainView {
    /**
     * Holds the root inflated in onCreateView; the other members reach views through the
     * fragment's view instead.
     */
    var shouche_main_page: View? = null

    override val ac: Activity
        get() = activity!!

    override val appBarLayout: AppBarLayout
        get() = view!!.findViewById(R.id.appBarLayout)

    override val refreshLayout: SmartRefreshLayout?
        get() =  view!!.findViewById(R.id.refreshLayout)

    override fun getViewPager(): ViewPager =
        view!!.findViewById<NoScrollViewPager>(R.id.contentViewPager)

    private fun initView() {

        // These three calls configure the SmartRefreshLayout's loading behaviour before the footer
        // and listeners are attached.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setDisableContentWhenLoading(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterTranslationContent(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)

        // The footer is built with the refresh layout's own context and the orange loading
        // drawable as its progress icon.
        val loadFoot = ClassicsFooter(view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).context).setProgressResource(R.drawable.ui_orange_loading_icon)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(loadFoot)

        // 上拉加载更多
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(mPresenter.getOnLoadMoreListener())
        // Both pull gestures are handled by listeners the presenter supplies, so list paging logic
        // lives there rather than here.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(mPresenter.getOnRefreshListener())

        // The header back icon records the click and then finishes the hosting activity.
        view!!.findViewById<ImageView>(R.id.header_left).setOnClickListener {
            WmdaAgent.onViewClick(it)
            activity!!.finish()
        }


        // The pages are created with types 1, 2 and 3 in tab order, matching the three titles
        // passed beside them; a newInstance result of null is simply not added.
        view!!.findViewById<NoScrollViewPager>(R.id.contentViewPager)?.run {
            val fragmentAdapter = ShouCheFragmentAdapter(
                context, childFragmentManager, mutableListOf<Fragment>().apply {
                    ShouCheListFragment.newInstance(1)?.run {
                        add(this)
                    }
                    ShouCheListFragment.newInstance(2)?.run {
                        add(this)
                    }
                    ShouCheListFragment.newInstance(3)?.run {
                        add(this)
                    }
                }, mutableListOf("优质","全网","批发")
            )
            adapter = fragmentAdapter
            //设置viewpager保留界面不重新加载的页面数量
            offscreenPageLimit = 2
            // The presenter itself receives page-change callbacks.
            addOnPageChangeListener(mPresenter)
        }
        view!!.findViewById<MagicIndicator>(R.id.magic_indicator)?.run {
            visibility = View.VISIBLE
            // Reading commonNavigator here triggers its lazy creation, which attaches
            // commonNavigatorAdapter.
            navigator = commonNavigator

        }
        // Binding makes the tab strip follow the pager's scroll and page selection.
        ViewPagerHelper.bind(view!!.findViewById<MagicIndicator>(R.id.magic_indicator), view!!.findViewById<NoScrollViewPager>(R.id.contentViewPager))
        // Fills the three titles and notifies the adapter so the navigator has tabs to draw.
        onVisitorNumberChange()
        // intentIndex is 1-based while pager items are 0-based; for example, subTabIndex "3" gives
        // intentIndex 3 and selects item 2, the "批发" page.
        view!!.findViewById<NoScrollViewPager>(R.id.contentViewPager).setCurrentItem(mPresenter.intentIndex - 1)
    }

    /**
     * Passed to the adapter's constructor below; property initializers run top to bottom, so this
     * list must be declared before commonNavigatorAdapter.
     */
    var arrayList: ArrayList<TabTitleItem> = arrayListOf()
    /**
     * Lazy, so the navigator is built on first use in initView, when the fragment already has a
     * context.
     */
    val commonNavigator: CommonNavigator by lazy {
        CommonNavigator(context).apply {
            adapter = commonNavigatorAdapter
        }
    }
    val commonNavigatorAdapter: FitContentCenterIndicatorAdapter =
        object : FitContentCenterIndicatorAdapter(arrayList) {
            // Builds one tab view per index from the shared layout and takes its text from
            // indicatorList[index].
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                titleView.setContentView(car.wuba.saas.ui.R.layout.ui_item_common_indicator)
                val titleText = titleView.findViewById<TextView>(car.wuba.saas.ui.R.id.tv_item_tab)
                this.indicatorList?.run {
                    titleText.text = this[index].tabTitle
                }
                titleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // Tab text scales between this minimum and 1.1 as pages are swiped.
                    val mMinScale = 0.9412f
                    override fun onSelected(index: Int, totalCount: Int) {

                    }

                    override fun onDeselected(index: Int, totalCount: Int) {

                    }

                    // A tab being left turns grey and normal weight at once, while its scale moves
                    // linearly from 1.1 down to 0.9412; at leavePercent 0.5 it is 1.1 + (0.9412 -
                    // 1.1) * 0.5 = 1.0206.
                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        titleText.paint.isFakeBoldText = false
                        titleText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        titleText.setTextColor(Color.parseColor("#6E7488"))
                        titleText.scaleX = 1.1f + (mMinScale - 1.1f) * leavePercent
                        titleText.scaleY = 1.1f + (mMinScale - 1.1f) * leavePercent
                    }

                    // The mirror of onLeave: bold black text, with scale growing from 0.9412 to
                    // 1.1; at enterPercent 0.5 it is 0.9412 + 0.1588 * 0.5 = 1.0206, and at 1.0 it
                    // is 1.1.
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        titleText.paint.isFakeBoldText = true

                        titleText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        titleText.setTextColor(Color.parseColor("#000000"))
                        titleText.scaleX = mMinScale + (1.1f - mMinScale) * enterPercent
                        titleText.scaleY = mMinScale + (1.1f - mMinScale) * enterPercent

                    }
                })
                // Reports a content band 4dp high at the bottom of the tab, centred on the text
                // and 26dp wide; for example, with text 100px wide and 26dp = 52px, the left edge
                // sits (100 - 52) / 2 = 24px in from the text's left.
                titleView.setContentPositionDataProvider(object :
                    CommonPagerTitleView.ContentPositionDataProvider {

                    override fun getContentTop(): Int {
                        return titleView.bottom - UIUtil.dip2px(context, 4.0)
                    }

                    override fun getContentLeft(): Int {
                        return titleView.left + (titleText.width - UIUtil.dip2px(
                            context,
                            26.0
                        )) / 2
                    }

                    override fun getContentRight(): Int {
                        return titleView.left + titleText.right - (titleText.width - UIUtil.dip2px(
                            context,
                            26.0
                        )) / 2
                    }

                    override fun getContentBottom(): Int {
                        return titleView.bottom
                    }

                })
                // A tap goes through onTabSelected, so it scrolls the pager and logs the event
                // just as the adapter's own selection would.
                titleView.setOnClickListener {
                    WmdaAgent.onViewClick(it)
                    onTabSelected(index)
                }
                return titleView
            }

            // Returning null means the navigator draws no indicator shape under the tabs.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }

            // Smoothly scrolls to the tapped page, then maps index + 1 to an event: 1 is the great
            // tab, 2 the all tab and 3 the package tab; any other index logs nothing.
            override fun onTabSelected(index: Int) {
                super.onTabSelected(index)
                (view!!.findViewById<ViewPager>(R.id.contentViewPager))?.setCurrentItem(index, true)
                when (index + 1) {
                    1 -> {
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.SHOUCHEEvent.list_Great_tab)
                    }
                    2 -> {
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.SHOUCHEEvent.list_All_tab)
                    }
                    3 -> {
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.SHOUCHEEvent.list_Package_tab)
                    }

                }
            }
        }

    /**
     * The request code doubles as a page index, so a page at index 1 must start activities with
     * request code 1 for the result to reach it; the page is taken from the adapter's contents at
     * the current item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == view!!.findViewById<NoScrollViewPager>(R.id.contentViewPager).currentItem) {
            Log.d("ShouCheMainFragment", "size:${(view!!.findViewById<NoScrollViewPager>(R.id.contentViewPager).adapter as ShouCheFragmentAdapter).contents}")
            (view!!.findViewById<NoScrollViewPager>(R.id.contentViewPager).adapter as ShouCheFragmentAdapter).contents[view!!.findViewById<NoScrollViewPager>(R.id.contentViewPager).currentItem].onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * TAB is the key inside the params map, and PARAMS is the argument key that holds that map.
     */
    companion object {
        var TAB = "subTabIndex"
        var PARAMS = "params"
    }

    /**
     * 访客数变化
     */
    fun onVisitorNumberChange() {
        // Clears before adding, so repeated calls keep exactly three fixed titles, each with an
        // empty number string.
        arrayList.let {
            it.clear()
            it.add(object : TabTitleItem {
                override fun getTabTitle(): String {
                    return "优质"
                }

                override fun getTabNumber(): String {
                    return ""
                }

            })
            it.add(object : TabTitleItem {
                override fun getTabTitle(): String {
                    return "全网"
                }

                override fun getTabNumber(): String {
                    return ""
                }
            })
            it.add(object : TabTitleItem {
                override fun getTabTitle(): String {
                    return "批发"
                }

                override fun getTabNumber(): String {
                    return ""
                }
            })
            commonNavigatorAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Reads the PARAMS map and parses its TAB entry into the presenter's 1-based intentIndex,
     * falling back to 1 when the key is absent; with no PARAMS argument, intentIndex is left
     * unchanged.
     */
    fun parseParams() {
        if (arguments?.getSerializable(PARAMS) != null) {
            val params = arguments?.getSerializable(PARAMS)
            mPresenter.intentIndex = (params as HashMap<String, String>)[TAB]?.toInt() ?: 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container, then sets the status bar through
        // StatusBarUtil before returning the root.
        shouche_main_page = inflater.inflate(R.layout.shouche_main_page, container, false)
        StatusBarUtil.immersive(activity)
        StatusBarUtil.darkMode(activity, true)
        return shouche_main_page
    }

    /**
     * parseParams must run before initView, which reads intentIndex to pick the first page, and
     * the presenter starts only after the views it reaches through the getters exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseParams()
        initView()
        mPresenter.initPresenter()
    }

    /**
     * Supplies the presenter that BaseFragment exposes as mPresenter.
     */
    override fun createPresenter(): ShouCheMainPresenter {
        return ShouCheMainPresenter()
    }
}
