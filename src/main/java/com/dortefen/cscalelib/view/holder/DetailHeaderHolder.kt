/*
 * Binds the header of a sale detail page (car description, prices, auction status and a
 * three-column grid of auction facts) and keeps it current from two sources. A full bind through
 * updateData(DataBean) stores the data and fills the views, and while bidding it schedules a
 * refresh for when bidding time runs out. Socket pushes on the view model's mPushBean go through
 * updateData(pushBean), which patches status, prices and counts, or closes the socket on a final
 * state. The scheduled refresh is one Runnable on a lazy Handler that asks the activity's normal
 * presenter for data up to three times at growing gaps, and it stops when the view model reports
 * that processing has ended.
 */
package com.dortefen.cscalelib.view.holder

import android.graphics.Typeface
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.tools.ActivityUtils
import car.wuba.saas.tools.ViewUtils
import com.bumptech.glide.Glide
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.constants.ConfigUrl
import com.dortefen.cscalelib.constants.SaleStateConstants
import com.dortefen.cscalelib.model.DetailAuctionModel
import com.dortefen.cscalelib.model.DetailViewModel
import com.dortefen.cscalelib.model.SalePublishBean
import com.dortefen.cscalelib.model.SaleSocketServerPushBean
import com.dortefen.cscalelib.presenter.SaleDetailNormalPresenter
import com.dortefen.cscalelib.presenter.SaleDetailSocketPresenter
import com.dortefen.cscalelib.utils.NumUtils
import com.dortefen.cscalelib.utils.TimeUtils
import com.dortefen.cscalelib.view.activity.SaleDetailsActivity
import com.dortefen.cscalelib.view.adapter.SaleDetailAuctionInfoAdapter

/**
 * Must be created with a FragmentActivity context, because the init block casts itemView.context
 * to observe the view model's LiveData; timer and socket actions run only when that context is a
 * SaleDetailsActivity.
 */
class DetailHeaderHolder(itemView: View, val viewModel: DetailViewModel) : RecyclerView.ViewHolder(itemView) {
    /**
     * Built on first access in init, it backs the three-column grid; a full bind replaces its data
     * list and socket pushes patch that list in place.
     */
    private val mAuctionInfoAdapter: SaleDetailAuctionInfoAdapter by lazy {
        SaleDetailAuctionInfoAdapter(itemView.context)
    }
    /**
     * Loaded from assets the first time a price view is filled, then reused for every price text
     * view.
     */
    private val mTypeFace: Typeface by lazy {
        Typeface.createFromAsset(itemView.context.assets, "don58-Medium_V1.4.ttf")
    }
    /**
     * Created on first use, so it attaches to the Looper of the thread that first touches it;
     * every post and removeCallbacks goes through this one instance, which is what lets a new
     * schedule cancel an earlier post of mRunnable.
     */
    private val mHandler: Handler by lazy {
        Handler()
    }
    private val MAX_REQUEST_COUNT = 3
    /**
     * Gaps in seconds between retries, indexed by mRequestCount; its three entries match
     * MAX_REQUEST_COUNT, and the check in the runnable keeps the index below 3.
     */
    private val REQUEST_DELAY_TIME_ARRAY = intArrayOf(3, 6, 10)
    /**
     * Counts the requests mRunnable has made in this holder's lifetime; only the runnable changes
     * it.
     */
    private var mRequestCount = 0
    private lateinit var mRunnable: Runnable

    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.listAuctionInfo)
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        recyclerView.adapter = mAuctionInfoAdapter

        // 按间隔重新请求数据，最多 MAX_REQUEST_COUNT 次
        // Set before the observers below, which run at once when their data already holds a value.
        mRunnable = Runnable {
            // When the context is not a SaleDetailsActivity or the activity is no longer alive,
            // the run does nothing and queues no further post, so the chain ends.
            if (itemView.context is SaleDetailsActivity) {
                val activity = itemView.context as SaleDetailsActivity
                if (!ActivityUtils.checkActivityAlive(activity)) {
                    return@Runnable
                }
                Log.d("SaleDetailSocketPresent", "requestData")
                // Traced from a count of zero: run one requests and reposts after 3 s, run two
                // after 6 s, run three after 10 s, and run four sees the count at 3 and stops
                // without requesting, which gives three requests in all.
                if (mRequestCount >= MAX_REQUEST_COUNT) {
                    mHandler.removeCallbacks(mRunnable)
                } else {
                    // Example: at mRequestCount 1 the gap is 6 * 1000 = 6000 ms; the count is
                    // raised only after the post, so the gap uses the current index.
                    val delayTime: Long = REQUEST_DELAY_TIME_ARRAY[mRequestCount] * 1000L
                    mHandler.postDelayed(mRunnable, delayTime)
                    mRequestCount++
                    activity.getAppPresenter(SaleDetailNormalPresenter::class.java)?.requestData()
                }
            }
        }

        viewModel.run {
            // socket状态更新数据
            mPushBean.observe(itemView.context as FragmentActivity, Observer {pushBean ->
                if (pushBean == null) {
                    return@Observer
                }
                // Null pushes are skipped above; each non-null push is applied over the last full
                // bind held in mData.
                updateData(pushBean)
            })

            // 竞拍状态更新
            mAuctionState.observe(itemView.context as FragmentActivity, Observer {
                if (it == null) {
                    return@Observer
                }
                // Text and tag are both set to the state before the background helper is given the
                // view.
                itemView.findViewById<TextView>(R.id.tvAuctionStatus).let { view ->
                    view.text = it
                    view.tag = it
                    SaleStateConstants.setAuctionStateContentBg(view)
                }
            })

            // 处理结束时停止定时刷新
            mIsProcessing.observe(itemView.context as FragmentActivity, Observer { isProcess ->
                if (isProcess == null) {
                    return@Observer
                }
                // Only false cancels a pending refresh; true leaves any scheduled run in place and
                // does not start one.
                if (!isProcess) {
                    mHandler.removeCallbacks(mRunnable)
                }
            })
        }
    }

    /**
     * Replaces any pending refresh with one due four seconds after the given remaining seconds, so
     * restTime 30 gives (30 + 4) * 1000 = 34000 ms; mRequestCount is left as it is.
     */
    private fun checkLastTime(restTime: Int) {
        mHandler.removeCallbacks(mRunnable)
        mHandler.postDelayed(mRunnable, (restTime + 4) * 1000L)
    }

    /**
     * Chooses which price rows show from the seller type and the auction type. Seller type 0 with
     * type 5 shows both rows unless startPriceType is 2. Seller type 0 with type 6, and seller
     * type 1 with type 5 or 6, show only the reservation price and hide the start price row and
     * its divider. Any other combination leaves visibility unchanged.
     */
    private fun checkSellerType(mData: SalePublishBean.DataBean) {
        when (SaleStateConstants.getSellerType(mData.auctionPublishInfo.publishType).toString()) {
            "0" -> {
                when (mData.auctionPublishInfo.auctionType) {
                    5 -> {
                        if (mData.auctionPublishInfo.startPriceType == 2) { // 只展示保留价
                            ViewUtils.setVisibility(View.VISIBLE, itemView.findViewById<LinearLayout>(R.id.llReservationPrice))
                            ViewUtils.setVisibility(View.GONE, itemView.findViewById<LinearLayout>(R.id.llStartService), itemView.findViewById(R.id.divide3))
                        } else {
                            ViewUtils.setVisibility(View.VISIBLE, itemView.findViewById<LinearLayout>(R.id.llStartService), itemView.findViewById(R.id.divide3), itemView.findViewById<LinearLayout>(R.id.llReservationPrice))
                        }
                    }
                    6 -> {
                        ViewUtils.setVisibility(View.VISIBLE, itemView.findViewById<LinearLayout>(R.id.llReservationPrice))
                        ViewUtils.setVisibility(View.GONE, itemView.findViewById<LinearLayout>(R.id.llStartService), itemView.findViewById(R.id.divide3))
                    }
                    else -> {
                    }
                }
            }
            "1" -> {
                when (mData.auctionPublishInfo.auctionType) {
                    5 -> {
                        ViewUtils.setVisibility(View.VISIBLE, itemView.findViewById<LinearLayout>(R.id.llReservationPrice))
                        ViewUtils.setVisibility(View.GONE, itemView.findViewById<LinearLayout>(R.id.llStartService), itemView.findViewById(R.id.divide3))
                    }
                    6 -> {
                        ViewUtils.setVisibility(View.VISIBLE, itemView.findViewById<LinearLayout>(R.id.llReservationPrice))
                        ViewUtils.setVisibility(View.GONE, itemView.findViewById<LinearLayout>(R.id.llStartService), itemView.findViewById(R.id.divide3))
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Types 3 and 6 show the single-price block instead of the normal price block. For other
     * types, auctionState is the text now in the status view, which may be the server's
     * statusDesc, so the highest bid row is hidden only when that text is exactly 报价中.
     */
    private fun checkAuctionType(mData: SalePublishBean.DataBean, auctionState: String?) {
        if (mData.auctionPublishInfo.auctionType == 3 || mData.auctionPublishInfo.auctionType == 6) {// 一口价或快报
            itemView.findViewById<LinearLayout>(R.id.llNormal).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rlOnePrice).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.llNormal).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.rlOnePrice).visibility = View.GONE
            showTvHighestPrice(auctionState != "报价中") // 报价中不显示最高竞价
        }
    }

    /**
     * 是否展示最高竞价
     *
     * @param isShow 是否展示
     */
    private fun showTvHighestPrice(isShow: Boolean) {
        // Showing the highest bid row also gives the tender price the normal text color; hiding it
        // gives the tender price the highlight color.
        if (isShow) {
            itemView.findViewById<LinearLayout>(R.id.llHighestBidPrice).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.divider1).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvTenderHighestPrice).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_333333))
        } else {
            itemView.findViewById<LinearLayout>(R.id.llHighestBidPrice).visibility = View.GONE
            itemView.findViewById<View>(R.id.divider1).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvTenderHighestPrice).setTextColor(ContextCompat.getColor(itemView.context, R.color.sale_state_high_price))
        }
    }

    /**
     * Used for final push states: the status view gets the state as text and tag, the activity's
     * socket presenter, if present, is asked to close the socket, and the state is passed to the
     * view model.
     */
    private fun closeSocket(state: String) {
        itemView.findViewById<TextView>(R.id.tvAuctionStatus).let {
            it.text = state
            it.tag = state
            SaleStateConstants.setAuctionStateContentBg(it)
        }
        if (itemView.context is SaleDetailsActivity) {
            val activity = itemView.context as SaleDetailsActivity
            activity.getAppPresenter(SaleDetailSocketPresenter::class.java)?.manualCloseSocket()
        }
        viewModel.updateAuctionState(state)
    }

    /**
     * Applies one socket push over the current views; codes other than 0, 2, 11, 5, 6 and 7 change
     * nothing.
     */
    private fun updateData(pushBean: SaleSocketServerPushBean) {
        when (pushBean.pubBidStatus) {
            0 -> { // 报价中
                itemView.findViewById<TextView>(R.id.tvAuctionStatus).let {
                    it.text = "报价中"
                    SaleStateConstants.setAuctionStateContentBg(it)
                }
                showTvHighestPrice(false)
                // 报价次数加一
                val tenderCount = mData?.auctionPublishInfo?.tenderCount ?: 0
                // With no full bind yet, mData is null, this write is skipped and the row below
                // shows 0次.
                mData?.auctionPublishInfo?.tenderCount = tenderCount + 1
                // The count is marked clickable only when above zero; a push on a count of 2 makes
                // it read 3次.
                mAuctionInfoAdapter.updateData("报价次数", "${mData?.auctionPublishInfo?.tenderCount ?: 0}次", (mData?.auctionPublishInfo?.tenderCount ?: 0) > 0)
                // In the quotation phase the tender price view shows the seller tender price from
                // the push.
                itemView.findViewById<TextView>(R.id.tvTenderHighestPrice).text = NumUtils.getSalePriceCount(pushBean.getSellerTendPrice())
            }

            2, 11 -> { // 竞价中
                itemView.findViewById<TextView>(R.id.tvAuctionStatus).let {
                    it.text = "竞价中"
                    SaleStateConstants.setAuctionStateContentBg(it)
                }
                showTvHighestPrice(true)
                // 更新最高竞价和竞价次数
                itemView.findViewById<TextView>(R.id.tvHighestBidPrice).text = NumUtils.getSalePriceCount(pushBean.getSellerHandPrice())
                // This reads the first entry, if any. The bid count item is left out when the page
                // was bound in the quotation phase (or is not bound yet), so it is inserted at the
                // front the first time bidding starts.
                if (mAuctionInfoAdapter.data.getOrNull(0)?.title == "竞价次数") {
                    mAuctionInfoAdapter.updateData("竞价次数", "${pushBean.getBidListCount()}次", pushBean.getBidListCount() > 0)
                } else {
                    // The new item links to the bid record page for the bound publishId with kind
                    // 3, the same as the item built in createAuctionModel.
                    val model = DetailAuctionModel("竞价次数", "${pushBean.getBidListCount()}次", ConfigUrl.getBidRecordUrl(mData?.auctionPublishInfo?.publishId.toString(), 3), pushBean.getBidListCount() > 0)
                    mAuctionInfoAdapter.data.add(0, model)
                    // A full refresh is used because the insert shifts every position.
                    mAuctionInfoAdapter.notifyDataSetChanged()
                }
                // 剩余时间结束后刷新数据
                checkLastTime(pushBean.getRestTime())
            }

            5 -> {//提醒状态为等待成交
                // Codes 5, 6 and 7 are final states, and each closes the socket through
                // closeSocket with its own label.
                closeSocket("等待成交")
            }

            6 -> {//成交提醒
                closeSocket("已成交")
            }

            7 -> {//未成交提醒
                closeSocket("未成交")
            }
            else -> {
            }
        }
    }

    /**
     * Maps status codes to a state label. auctionStatus 1 depends on priceStatus (0 quoting, 2
     * awaiting deal, 3 bidding); auctionStatus 2 with priceStatus 2 means no deal; any
     * auctionStatus above 2 means dealt. Every other combination, for example auctionStatus 1 with
     * priceStatus 1, yields an empty string.
     */
    private fun getAuctionStateText(publishBean: SalePublishBean.DataBean.AuctionPublishInfoBean): String {
        return when (publishBean.auctionStatus) {
            1 -> {
                when (publishBean.priceStatus) {
                    0 -> "报价中"
                    2 -> "等待成交"
                    3 -> "竞价中"
                    else -> ""
                }
            }
            2 -> {
                if (publishBean.priceStatus == 2) {//未成交
                    "未成交"
                } else {
                    ""
                }
            }
            else -> {
                if (publishBean.auctionStatus > 2) {
                    "已成交"
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Last fully bound data; socket pushes read its tender count and publishId from here and
     * change the tender count in place.
     */
    private var mData: SalePublishBean.DataBean? = null
    /**
     * Full bind; null input is ignored and leaves the previous views and mData as they were.
     */
    fun updateData(data: SalePublishBean.DataBean?) {
        if (data == null) {
            return
        }
        mData = data
        // 车型描述
        itemView.findViewById<TextView>(R.id.tvModelName).text = String.format("%s %s %s", data.carSourceService.brandname, data.carSourceService.seriesname, data.carSourceService.modelname)
        // 车牌号
        itemView.findViewById<TextView>(R.id.tvLicenseNumber).text = data.carSourceService.licensenumber
        // 车辆信息卡片
        val publishBean = data.auctionPublishInfo
        // 车辆状态
        val state = getAuctionStateText(publishBean)
        // The view model gets the computed label, not statusDesc.
        viewModel.updateAuctionState(state)
        val stateDesc = data.auctionPublishInfo.statusDesc
        itemView.findViewById<TextView>(R.id.tvAuctionStatus).let {
            // A non-empty statusDesc from the server wins for display, but the tag always keeps
            // the computed label.
            it.text = if (TextUtils.isEmpty(stateDesc)) state else stateDesc
            it.tag = state
            SaleStateConstants.setAuctionStateContentBg(it)
        }
        // 最高竞价
        itemView.findViewById<TextView>(R.id.tvHighestBidPrice).let {
            it.text = NumUtils.getSalePriceCount(data.auctionPublishInfo.highestBidprice)
            it.typeface = mTypeFace
        }
        // 最高报价
        itemView.findViewById<TextView>(R.id.tvTenderHighestPrice).let {
            it.text = NumUtils.getSalePriceCount(data.auctionPublishInfo.tenderHighestPrice)
            it.typeface = mTypeFace
        }
        // 起拍价
        itemView.findViewById<TextView>(R.id.tvStartPrice).let {
            // The start price is shown raw with the 万 unit, while the other prices go through
            // NumUtils.
            it.text = data.auctionPublishInfo.startPrice.toString() + "万"
            it.typeface = mTypeFace
        }
        // 保留价
        itemView.findViewById<TextView>(R.id.tvReservationPrice).let {
            it.text = NumUtils.getSalePriceCount(data.auctionPublishInfo.reservationPrice)
            it.typeface = mTypeFace
        }
        // 一口价、快报价
        if (data.auctionPublishInfo.auctionType == 3) {// 一口价
            // Both single-price types show the reservation price; other types leave these two
            // views unchanged.
            itemView.findViewById<TextView>(R.id.tvOnePrice).text = NumUtils.getSalePriceCount(data.auctionPublishInfo.reservationPrice)
            itemView.findViewById<TextView>(R.id.tvTypeContent).text = "一口价"
        } else if (data.auctionPublishInfo.auctionType == 6) {// 快报价
            itemView.findViewById<TextView>(R.id.tvOnePrice).text = NumUtils.getSalePriceCount(data.auctionPublishInfo.reservationPrice)
            itemView.findViewById<TextView>(R.id.tvTypeContent).text = "快报"
        }
        itemView.findViewById<TextView>(R.id.tvOnePrice).typeface = mTypeFace

        // 车辆图片
        Glide.with(itemView.context).load(data.carSourceService.imgUrl).error(R.mipmap.sale_placeholder_big).placeholder(R.mipmap.sale_placeholder_big).into(itemView.findViewById<ImageView>(R.id.ivCarImg))

        // Both calls read the status text set above, so a present statusDesc decides the layout
        // and whether the bid count item is listed.
        checkAuctionType(data, itemView.findViewById<TextView>(R.id.tvAuctionStatus).text.toString())
        mAuctionInfoAdapter.data = createAuctionModel(data, itemView.findViewById<TextView>(R.id.tvAuctionStatus).text.toString())
        // A null record list counts as empty and hides the records link.
        itemView.findViewById<TextView>(R.id.tvAuctionRecords).visibility = if ((data.auctionPublishInfoRecordList?.size ?: 0) > 0) View.VISIBLE else View.GONE
        checkSellerType(data)
        // 竞价中且剩余时间大于 0 时，到时后刷新数据
        val restTime = ((data.auctionPublishInfo.priceStopTime - System.currentTimeMillis()) / 1000).toInt()
        // This test uses the computed label, not the displayed text.
        if (state == "竞价中" && restTime > 0) {
            checkLastTime(restTime)
        }
    }

    /**
     * Builds the grid items in display order. Types 3 and 6 get four fixed items. Other types get
     * bid count, tender count and the same four fixed items, with bid count left out when current
     * is 报价中, which is why a push with status 2 or 11 may have to insert it at index 0.
     */
    private fun createAuctionModel(data: SalePublishBean.DataBean, current: String?): ArrayList<DetailAuctionModel> {
        // The bid and tender count items link to record pages for the same publishId with kinds 3
        // and 1, and each is marked clickable only when its count is above zero.
        val itemBidCounts = DetailAuctionModel("竞价次数", "${data.auctionPublishInfo.bidListCount}次", ConfigUrl.getBidRecordUrl(data.auctionPublishInfo.publishId.toString(), 3), data.auctionPublishInfo.bidListCount > 0)
        val itemBidCarPriceCounts = DetailAuctionModel("报价次数", "${data.auctionPublishInfo.tenderCount}次", ConfigUrl.getBidRecordUrl(data.auctionPublishInfo.publishId.toString(), 1), data.auctionPublishInfo.tenderCount > 0)
        // An empty link string means the item has no record page.
        val itemSaleType = DetailAuctionModel("发拍类型", SaleStateConstants.getPrincipalType(data.auctionPublishInfo.havePrincipal), "")
        val itemTradeType = DetailAuctionModel("交易方式", SaleStateConstants.getStateText(data.auctionPublishInfo.auctionType), "")
        val itemTimeType = DetailAuctionModel("发拍时间", TimeUtils.time2Day(data.auctionPublishInfo.startTime), "")
        val itemOwnershipType = DetailAuctionModel("过户要求", SaleStateConstants.getRelocationText(data.auctionPublishInfo.isRelocation), "")
        val detailAuctionModels = ArrayList<DetailAuctionModel>()
        val isBin = data.auctionPublishInfo.auctionType == 3 // 是否是一口价
        val isQuick = data.auctionPublishInfo.auctionType == 6 // 是否是快报
        val isAuction = "报价中" != current
        if (isBin || isQuick) { // 一口价或快报时只展示部分字段
            detailAuctionModels.add(itemSaleType)
            detailAuctionModels.add(itemTimeType)
            detailAuctionModels.add(itemOwnershipType)
            detailAuctionModels.add(itemTradeType)
        } else {
            if (isAuction) {
                detailAuctionModels.add(itemBidCounts)
            }
            detailAuctionModels.add(itemBidCarPriceCounts)
            detailAuctionModels.add(itemSaleType)
            detailAuctionModels.add(itemTradeType)
            detailAuctionModels.add(itemTimeType)
            detailAuctionModels.add(itemOwnershipType)
        }
        return detailAuctionModels
    }
}
