/*
 * Shows one car source's details: a collapsing app bar holds a paged header gallery with its own
 * tab strip, and a vertical list of detail sections sits below it, mirrored by a second tab strip
 * that appears only once the bar collapses. The presenter is registered as a lifecycle observer,
 * and the view-interface callbacks fill the adapters and bind the action buttons. List scrolling
 * selects section tabs through fragmentContainerHelper, while scrollToPosition moves the list to a
 * tab; mScrollStateFlag blocks scroll-driven tab selection until the user drags again.
 * smoothMoveToPosition and the list's scroll-state listener share mShouldScroll and mToPosition to
 * finish scrolls whose target started offscreen.
 */
package car.wuba.saas.clue.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDetailAdapter
import car.wuba.saas.clue.adapter.HeaderTabNavigatorAdapter
import car.wuba.saas.clue.adapter.holder.VideoViewModel
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.clue.callback.CSDTabItem
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.clue.view.ClueBidDialog
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.tools.StringUtils
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.dortefen.wmda.autobury.WmdaAgent

import java.util.ArrayList

import kotlinx.android.synthetic.main.clue_car_source_detail_activity.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class CarSourceDetailActivity : BaseActivity<CarSourceDetailPresenter, ICarSourceDetailView>(),
        ICarSourceDetailView {
    /**
     * Loading and error overlay over the root layout; lazy, so it is only built after the layout
     * views exist.
     */
    private val varyViewHelperController: WhiteBGViewHelper by lazy { WhiteBGViewHelper(cl_car_source_detail) }
    private val commonNavigatorAdapter by lazy {
        CommonNavigatorAdapterProvider(this).invoke()
    }
    private val tabNavigatorAdapter by lazy {
        HeaderTabAdapterProvider(this).invoke()
    }
    /**
     * Selection helper for the header tab strip mi_detail_header, which setHeaderData switches
     * between index 0 and 1 as the gallery pages.
     */
    internal val tabFragmentContainerHelper by lazy {
        TabFragmentContainerHelperProvider.invoke()
    }
    /**
     * Selection helper for the section tab strip mi_car_source_detail, driven both by list
     * scrolling and by scrollToPosition.
     */
    private val fragmentContainerHelper by lazy {
        FragmentContainerHelperProvider.invoke()
    }
    /**
     * Tab index from the last scrollToPosition call, used to decide between an animated scroll and
     * an instant jump.
     */
    private var tabSelectIndex = 0
    /**
     * While false, onScrolled stops selecting tabs from the first visible item; scrollToPosition
     * clears it and a user drag sets it again. The last-section check in onScrolled ignores it.
     */
    var mScrollStateFlag = true
    /**
     * True while the app bar is at least partly expanded, false once it is fully collapsed; set by
     * the offset listener.
     */
    internal var headerOpened = true
    private val csDetailAdapter by lazy {
        CSDetailAdapter(this, ArrayList()).apply { setCarSourceType(carType) }
    }

    private val csDetailHeaderAdapter by lazy { HeaderItemAdapterProvider(this).invoke() }

    /**
     * Pending second step of smoothMoveToPosition: when set, the list's next idle state scrolls
     * again to mToPosition.
     */
    private var mShouldScroll = false
    private var mToPosition = 0

    /**
     * Read from the intent extras that jump fills, on every access rather than once.
     */
    override val carType: String
        get() = intent.getStringExtra(CAR_TYPE)

    override val infoId: String
        get() = intent.getStringExtra(INFO_ID)

    override fun getLayoutId() = R.layout.clue_car_source_detail_activity

    override val viewContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.immersive(this)
        lifecycle.addObserver(mPresenter)
        mi_detail_header.run {
            navigator = CommonNavigator(this.context).apply {
                adapter = tabNavigatorAdapter
            }
            tabFragmentContainerHelper.attachMagicIndicator(this)
        }
        mi_car_source_detail.run {
            navigator = CommonNavigator(this.context).apply {
                adapter = commonNavigatorAdapter
            }
            fragmentContainerHelper.attachMagicIndicator(this)
        }

        hv_car_source_detail.run {
            // Starts fully transparent; the offset listener fades it towards white as the bar
            // collapses.
            setBackgroundColor(0)
            findViewById<View>(R.id.view_bottom_line).visibility = View.INVISIBLE
            StatusBarUtil.setPaddingSmart(context, this)
        }
        ctl_car_source_detail.run {
            // Immersive mode draws under the status bar, so the collapsed height grows by that
            // bar's height to keep the toolbar visible.
            minimumHeight += StatusBarUtil.getStatusBarHeight(this@CarSourceDetailActivity)
        }

        rv_car_source_detail_header.run {

            // Makes the gallery settle one page at a time, which the header scroll listener relies
            // on when it reads the first completely visible page.
            val snapHelper = PagerSnapHelper()
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = csDetailHeaderAdapter
            snapHelper.attachToRecyclerView(this)
        }

        rv_car_source_detail_list.run {
            layoutManager = LinearLayoutManager(this@CarSourceDetailActivity)
            adapter = csDetailAdapter
            // 这里进行 tab 切换
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    mPresenter ?: return
                    if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        mScrollStateFlag = true
                    }
                    val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val fp = layoutManager.findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition gives -1 when nothing is laid out, so all tab
                    // syncing is skipped then.
                    if (fp >= 0) {
                        val position = layoutManager.findLastCompletelyVisibleItemPosition()
                        val tabList = mPresenter.detailTabList
                        val list = mPresenter.detailList
                        // A short final section may never reach the top, so when the last
                        // completely visible item belongs to the last tab's area, that tab is
                        // selected directly. Example: 10 items, item 9 fully visible with the last
                        // tab's code, so the last tab is selected and the first-item rule is
                        // skipped.
                        if (position > 0 && position < list.size
                                && tabList.isNotEmpty()
                                && list[position].areaCode == tabList.last().areCode) {
                            fragmentContainerHelper.handlePageSelected(tabList.lastIndex, true)
                            return

                        }
                        // Otherwise the first visible item's section picks the tab; every tab with
                        // a matching areCode is selected in turn, so with duplicate codes the last
                        // match wins.
                        val areaCode = list[fp].areaCode
                        if (mScrollStateFlag) {
                            tabList.forEachIndexed { index, csdTabItem ->
                                if (csdTabItem.areCode == areaCode) {
                                    fragmentContainerHelper.handlePageSelected(index, true)
                                }
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Second step of an offscreen jump: once the first smooth scroll stops, the
                    // target is on screen and smoothMoveToPosition can align it to the top.
                    if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mShouldScroll = false
                        smoothMoveToPosition(recyclerView, mToPosition)
                    }
                    mPresenter ?: return
                    val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val tabList = mPresenter.detailTabList
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    // A drag that starts while the second-to-last item is the last visible one
                    // (item 10 of 12) also selects the last tab.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                            && lastPosition == (recyclerView.layoutManager!!.itemCount - 2)
                            && tabList.isNotEmpty()) {
                        fragmentContainerHelper.handlePageSelected(tabList.lastIndex, true)
                    }
                }
            })
        }

        //滑动监听
        abl_car_source_detail.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                //颜色渐变参数
                val totalScrollRange = appBarLayout.totalScrollRange
                // verticalOffset runs from 0 when fully expanded to -totalScrollRange when fully
                // collapsed, so posScroll is the distance collapsed.
                val posScroll = Math.abs(verticalOffset)
                val max = 0
                val max255 = 255

                // Negative margin: at full expansion the list overlaps the header by 12dp, and the
                // overlap shrinks to zero as the bar collapses.
                val mVideoWindowHeight: Int = DensityUtil.dip2px(appBarLayout.context, -12f)

                //设置 margin 参数
                val layoutParams: CoordinatorLayout.LayoutParams = rv_car_source_detail_list.layoutParams as CoordinatorLayout.LayoutParams
                val videoViewModel: VideoViewModel = ViewModelProviders.of(this@CarSourceDetailActivity).get(VideoViewModel::class.java)
                // AppBarLayout reports its offset on every layout: the list is laid out again only when its margins change.
                val oldMargins = listOf(layoutParams.topMargin, layoutParams.bottomMargin)
                // Any state short of fully collapsed counts as open; a zero scroll range falls
                // into the collapsed branch, so the divisions below never see zero.
                if (posScroll < totalScrollRange) {
                    headerOpened = true
                    //当前展开
                    if ((rv_car_source_detail_header.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                        videoViewModel.onViewShown(this@CarSourceDetailActivity)
                    }
                    StatusBarUtil.darkMode(this@CarSourceDetailActivity, false)
                    // Header alpha grows with the collapse. Example: range 600, posScroll 300
                    // gives alpha 300*255/600 = 127, half-opaque white; 0 gives transparent.
                    hv_car_source_detail.setBackgroundColor(Color.argb(posScroll * max255 / totalScrollRange, max255, max255, max255))
                    hv_car_source_detail.setBackImageRes(R.drawable.icon_shouche_back_white)
                    mi_car_source_detail.visibility = View.INVISIBLE
                    // Example: -12dp is -36px at density 3, range 600, posScroll 300, giving a top
                    // margin of -36*300/600 = -18px.
                    layoutParams.setMargins(max, mVideoWindowHeight * (totalScrollRange - posScroll) / totalScrollRange, max, max)
                } else {
                    headerOpened = false
                    //当前关闭
                    if ((rv_car_source_detail_header.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                        videoViewModel.onViewHidden()
                    }

                    StatusBarUtil.darkMode(this@CarSourceDetailActivity, true)
                    hv_car_source_detail.setBackgroundColor(Color.WHITE)
                    hv_car_source_detail.setBackImageRes(R.drawable.icon_shouche_back)
                    mi_car_source_detail.visibility = View.VISIBLE
                    // Collapsed: no overlap, and a 60dp bottom margin keeps the last items clear
                    // of the bottom area.
                    layoutParams.setMargins(max, max, max, DensityUtil.dip2px(appBarLayout.context, 60f))
                }
                if (oldMargins != listOf(layoutParams.topMargin, layoutParams.bottomMargin)) rv_car_source_detail_list.layoutParams = layoutParams
            }
        })

        ll_collection.setOnClickListener {
            WmdaAgent.onViewClick(it)
            mPresenter.doCollection()
        }
    }

    /**
     * Scrolls so the target item ends at the top. Visible 3..7 and target 5: scroll by child 2's
     * top. Target 1: smoothScrollToPosition is enough. Target 12: smoothScrollToPosition only
     * brings it to the bottom edge, so the second step is stored for the idle callback.
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            if (movePosition in 0 until mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }


    fun scrollToPosition(index: Int) {
        // Only adjacent tabs (2 to 3) animate; farther jumps (0 to 3) move instantly, and the
        // strip's indicator animates only in the same case.
        val larger = Math.abs(tabSelectIndex - index) == 1
        // Keeps the programmatic scroll from reselecting tabs through onScrolled until the user
        // drags again.
        mScrollStateFlag = false
        fragmentContainerHelper.handlePageSelected(index, larger)
        val position = mPresenter.detailTabList[index].position
        // The first section sits at list position 0, so the app bar is expanded to show the header
        // with it.
        if (position == 0) {
            abl_car_source_detail.setExpanded(true)
        }
        if (larger) {
            smoothMoveToPosition(rv_car_source_detail_list, position)
        } else {
            rv_car_source_detail_list.scrollToPosition(position)
        }
        tabSelectIndex = index
    }

    override fun onLoading() {
        varyViewHelperController.showLoading("正在加载中")
    }

    override fun onLoadComplete() {
        varyViewHelperController.restore()
    }

    override fun onOptionSuccess(message: String) {
        WBToast.make(
            this, message,
            Style.SUCCESS
        ).show()
    }

    override fun onOptionFailView(message: String?) {
        WBToast.make(
            this, message,
            Style.FAIL
        ).show()
    }

    override fun callPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
    }

    override fun createPresenter(): CarSourceDetailPresenter {
        return CarSourceDetailPresenter()
    }

    override fun showEmptyView() {
        // The error view's click handler retries by asking the presenter to request the detail
        // again.
        varyViewHelperController.showError("网络异常") {
            WmdaAgent.onViewClick(it)
            mPresenter.requestDetail()
        }
    }

    override fun setHeaderData(
        tabList: ArrayList<HeaderTabNavigatorAdapter.Tab>,
        dataList: ArrayList<HeaderItemModel>
    ) {
        // With a single header tab the strip loses its background.
        if (tabList.size == 1) {
            mi_detail_header.background = null
        }

        //设置图片数据
        csDetailHeaderAdapter.run {
            data = dataList
            notifyDataSetChanged()
        }

        // The gallery data is applied even when there are no tabs; only tab titles and the page
        // listener need tabs.
        if (tabList.size < 1) {
            return
        }
        tabNavigatorAdapter.run {
            titles = tabList
            notifyDataSetChanged()
        }

        // Keeps the picture tab title in step with the settled gallery page. One tab: its title is
        // always the counter. Two or more: tab 1 shows the counter only past the first page and
        // header selection moves between 0 and 1. Example: 5 images, settled on position 2, giving
        // a counter of 3/5 and tab 1 selected.
        rv_car_source_detail_header.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    if (tabList.size == 1) {
                        val headerTab = tabList[0]
                        headerTab.title = "图片 " + (position + 1) + "/" + dataList.size
                    } else {
                        val headerTab = tabList[1]
                        headerTab.title = if (position >= 1) "图片 " + (position + 1) + "/" + dataList.size else "图片"
                        tabFragmentContainerHelper.handlePageSelected(if (position >= 1) 1 else 0, true)
                    }
                    tabNavigatorAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun setTabData(arrayList: List<CSDTabItem>) {
       commonNavigatorAdapter.run {
           indicatorList = arrayList
           notifyDataSetChanged()
       }
    }

    override fun setDetailData(detailData: List<CarSourceItemModel>) {
        csDetailAdapter.run {
            // The adapter gets its own mutable copy, so later changes to the caller's list do not
            // reach it.
            data = detailData.toMutableList()
            notifyDataSetChanged()
        }
    }

    /**
     * The whole list is replaced, yet only one insertion at targetIndex is announced, so
     * detailList must be the old data plus exactly one new item at targetIndex.
     */
    override fun insertItemData(targetIndex: Int, detailList: List<CarSourceItemModel>) {
        csDetailAdapter.run {
            data = detailList.toMutableList()
            notifyItemInserted(targetIndex)
        }
    }

    override fun prepareBidBtn(display: Boolean) {
        ll_bid.run {
            visibility = if (display) View.VISIBLE else View.GONE
            // Each call replaces the click listener; an earlier offer is reported as a failure
            // toast instead of opening the bid dialog.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    WmdaAgent.onViewClick(v)
                    AnalyticsAgent.getInstance().onEvent(v.context, AnalyticsEvent.CSDAnalyticsEvent.bidPrice)
                    if (mPresenter.hasOffered) {
                        onOptionFailView("您已出价")
                    } else {
                        ClueBidDialog(v.context).apply {
                            // The dialog's actions are routed to the presenter as its interceptor.
                            setActionInterceptor(mPresenter)
                        }.show()
                    }
                }
            })
        }
    }

    /**
     * The number is passed to the presenter rather than dialed here; callPhone later opens the
     * dialer with it, and ACTION_DIAL only prefills the number.
     */
    override fun prepareCallOwner(display: Boolean, phone: String) {
        tv_call_owner.run {
            visibility = if (display) View.VISIBLE else View.GONE
            setOnClickListener {
                WmdaAgent.onViewClick(it)
                AnalyticsAgent.getInstance().onEvent(it.context, AnalyticsEvent.CSDAnalyticsEvent.callClick)
                mPresenter.getPhoneNumber(phone)
            }
        }
    }

    override fun changeCollection(collectioned: Boolean) {
        iv_collection.setImageResource(
                if (collectioned) R.drawable.clue_collectioned_icon else R.drawable.clue_uncollection_icon)
    }

    override fun prepareJumpThirdPlatform(display: Boolean, thirdUrl: String) {
        val tvPlatform = tv_jump_platform
        tvPlatform.visibility = if (display) View.VISIBLE else View.GONE
        // The listener receives the same display flag and url that set the visibility.
        tvPlatform.setOnClickListener(JumpThirdPlatformClickListener(tvPlatform, display, thirdUrl))
    }

    override fun changeWChat(display: Boolean, userId: String) {
        val tvWChat = tv_jump_im
        tvWChat.visibility = if (display) View.VISIBLE else View.GONE
        // The listener receives this activity, the display flag and the user id, the same values
        // used for visibility.
        tvWChat.setOnClickListener(WChatClickListener(tvWChat, this, display, userId))
    }

    override fun onResume() {
        super.onResume()
        // The header adapter is told the screen resumed, along with the gallery list it belongs
        // to.
        csDetailHeaderAdapter.onResume(rv_car_source_detail_header)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val CAR_TYPE = "carType"
        const val INFO_ID = "infoId"

        @JvmStatic
        fun jump(activity: Activity, param: String) {
            val json: JSONObject = JSON.parseObject(param)
            val infoId = json.getString(INFO_ID)
            if (StringUtils.isEmpty(infoId)) return
            val carType = json.getString(CAR_TYPE)
            if (StringUtils.isEmpty(carType)) return

            val intent = Intent(activity, CarSourceDetailActivity::class.java)
            intent.putExtra(INFO_ID, infoId)
            intent.putExtra(CAR_TYPE, carType)
            activity.startActivity(intent)
        }
    }
}
