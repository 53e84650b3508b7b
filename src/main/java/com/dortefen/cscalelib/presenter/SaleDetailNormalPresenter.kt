/*
 * Drives the normal sale detail page: on create it attaches the list adapter, requests the publish
 * detail, observes the auction state in the view model and wires the button and pull-to-refresh
 * listeners. Fetched detail is stored in mData and passed to the adapter, while state strings from
 * the view model choose which bottom buttons are shown and, for closed states, close the socket
 * through SaleDetailSocketPresenter. The network callback, the state observer and the click
 * handlers all share mData and mAuctionState, so button logic reads whatever detail last arrived.
 * On request failure it asks SaleDetailDialogPresenter for a refresh dialog, passing
 * needRefreshSocket.
 */
package com.dortefen.cscalelib.presenter

import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.http.retrofit.ServiceFactory
import car.wuba.saas.http.retrofit.param.RequestOptions
import car.wuba.saas.tools.ActivityUtils
import car.wuba.saas.tools.ClickUtils
import car.wuba.saas.tools.ViewUtils
import car.wuba.saas.ui.headerview.CommonRefreshHeader
import car.wuba.saas.ui.widgets.toast.ToastUtils

import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csbaselib.subscribe.net.SubscriberImpl
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.constants.ConfigUrl
import com.dortefen.cscalelib.constants.SaleStateConstants
import com.dortefen.cscalelib.interfaces.ISaleNormalView
import com.dortefen.cscalelib.interfaces.SaleApiService
import com.dortefen.cscalelib.manager.SaleManager
import com.dortefen.cscalelib.model.SalePublishBean
import com.dortefen.cscalelib.view.adapter.SaleDetailAdapter
import com.dortefen.cscalelib.widget.SaleRefreshLayout

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SaleDetailNormalPresenter(private val normalView: ISaleNormalView) : AppBasePresenter<ISaleNormalView>(normalView) {

    /**
     * Last successfully applied detail; it stays null until a response with code 0 arrives, so the
     * handlers fall back to 0 or false defaults before then.
     */
    private var mData: SalePublishBean.DataBean? = null
    /**
     * Lazy, so the adapter is built on first access, normally in initView, from the view's
     * activity and view model.
     */
    private val mSaleDetailAdapter by lazy {
        SaleDetailAdapter(normalView.activity, normalView.viewModel)//创建一个适配器实例
    }

    /**
     * Last state handled by updateBottomButton; needRefreshSocket reads it, and null counts as not
     * being a closed state.
     */
    private var mAuctionState: String? = null

    /**
     * initView runs first so the RecyclerView and its adapter are in place before the request
     * started in initData can deliver data.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        requestData()
        //1.被动方式更新底部数据
        view?.viewModel?.mAuctionState?.observe(normalView.activity, Observer {
            if (it == null) {
                return@Observer
            }
            updateBottomButton(it)
        })
    }

    private fun initListener() {
        view?.rootView?.run {
            findViewById<Button>(R.id.btNoDeal).setOnClickListener {//暂不出让
                // When isFastClick returns true the tap is dropped before makeDeal runs.
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                //3.暂不出让 SaleManager 的 makeDeal 方法
                SaleManager.makeDeal(normalView.activity, false, normalView.publishId)
            }

            findViewById<Button>(R.id.btDeal).setOnClickListener {//确认出让
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                //3.确认出让 SaleManager 的 makeDeal 方法
                SaleManager.makeDeal(normalView.activity, true, normalView.publishId)
            }

            findViewById<Button>(R.id.btRetake).setOnClickListener {//重新上拍
                if (ClickUtils.isFastClick()) {
                    return@setOnClickListener
                }
                //3.重新上拍，通过SaleStateConstants的checkPrincipalType方法判断
                SaleStateConstants.checkPrincipalType(
                    mData?.auctionPublishInfo?.havePrincipal
                        ?: 0,
                    mData?.auctionPublishInfo?.carSourceId ?: 0
                )
            }
        }

        view?.rootView?.apply {
            // Pull-to-refresh repeats the same request; the spinner is stopped in both the success
            // and failure callbacks.
            findViewById<SaleRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
                //下拉刷新请求接口数据
                requestData()
            }
        }
    }

    private fun initView() {
        // Returns early when the view is gone; the !! calls below depend on this check.
        view ?: return
        view!!.rootView.run {
            findViewById<RecyclerView>(R.id.list).apply {
                //获取recyclerView对象
                layoutManager = LinearLayoutManager(view!!.activity)
                //设置recyclerView的布局方式为线性布局
                adapter = mSaleDetailAdapter //设置recyclerView的适配器

            }
            findViewById<CommonRefreshHeader>(R.id.refreshHeader).apply {
                setRefreshBgStyle(CommonRefreshHeader.BgStyle.WHITE) //设置下拉刷新背景样式
            }
        }
    }


    /**
     *  4.刷新车辆底部按钮状态
        mAuctionState用于判断是否需要刷新socket
     * @param auctionState
     */
    private fun updateBottomButton(auctionState: String) {
        view ?: return
        mAuctionState = auctionState

        // States not matched here leave the bottom bar untouched, but the processing flag is still
        // pushed to the view model below.
        when (auctionState) {
            "已成交" -> {// 已成交
                //底部栏隐藏
                view!!.rootView.findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
                view!!.rootView.findViewById<Button>(R.id.btProcessing).visibility = View.GONE
                // The three closed states (已成交, 未成交, 等待成交) close the socket, and needRefreshSocket
                // treats these same three states as not needing a socket refresh.
                view!!.activity.getAppPresenter(SaleDetailSocketPresenter::class.java)
                    ?.manualCloseSocket()
            }
            "报价中" -> { //报价中
                //底部栏隐藏
                view!!.rootView.findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
            }
            "未成交" -> { //未成交：可重新上拍
                view!!.activity.getAppPresenter(SaleDetailSocketPresenter::class.java)
                    ?.manualCloseSocket()
                //显示重新上拍，隐藏其他按钮
                view!!.rootView.apply {
                    ViewUtils.setVisibility(
                        View.VISIBLE,
                        findViewById<LinearLayout>(R.id.llBottom),
                        findViewById<Button>(R.id.btRetake)
                    )
                    ViewUtils.setVisibility(
                        View.GONE,
                        findViewById<Button>(R.id.btNoDeal),
                        findViewById<Button>(R.id.btDeal),
                        findViewById<Button>(R.id.btProcessing)
                    )
                }
            }
            "竞价中" -> { //竞价中
                //底部栏隐藏
                view!!.rootView.findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
            }
            "等待成交" -> { //等待成交
                view!!.activity.getAppPresenter(SaleDetailSocketPresenter::class.java)
                    ?.manualCloseSocket()
                view!!.rootView.apply {
                    // Any one of three conditions shows only the processing button: auctionType 3,
                    // publishType 8, or auctionType 6 with both the highest bid and the tender
                    // price at or below 0, with null counted as 0. For example, auctionType 6 with
                    // highestBidprice null and tenderHighestPrice 0.0 gives a max of 0.0, so
                    // processing is shown. If mData is null, all three are false and the deal
                    // buttons are shown instead.
                    val isSmallAuction =
                            mData?.auctionPublishInfo?.auctionType == 3
                    val bidTenderNoOffer = (mData?.auctionPublishInfo?.publishType == 8)
                    val isTenderNoOffer = (mData?.auctionPublishInfo?.auctionType == 6) && (Math.max(mData?.auctionPublishInfo?.highestBidprice ?: 0.0,
                        mData?.auctionPublishInfo?.tenderHighestPrice ?: 0.0
                    ) <= 0.0)//竞标无报价
                    if (isSmallAuction || bidTenderNoOffer || isTenderNoOffer) {
                        //显示处理中按钮，隐藏其他按钮
                        ViewUtils.setVisibility(
                            View.VISIBLE,
                            findViewById<LinearLayout>(R.id.llBottom),
                            findViewById<Button>(R.id.btProcessing)
                        )
                        ViewUtils.setVisibility(
                            View.GONE,
                            findViewById<Button>(R.id.btRetake),
                            findViewById<Button>(R.id.btNoDeal),
                            findViewById<Button>(R.id.btDeal)
                        )
                    } else {
                        ViewUtils.setVisibility(
                            View.VISIBLE,
                            findViewById<LinearLayout>(R.id.llBottom),
                            findViewById<Button>(R.id.btNoDeal),
                            findViewById<Button>(R.id.btDeal)
                        ) //暂不出让 确认出让
                        ViewUtils.setVisibility(
                            View.GONE,
                            findViewById<Button>(R.id.btRetake),
                            findViewById<Button>(R.id.btProcessing)
                        )
                    }
                }
            }
        }

        // Visibility is read back from the view rather than tracked separately. For 报价中 and 竞价中
        // the update is skipped, so those states leave the view model's processing flag as it was.
        val isShowProcessing =
            view!!.rootView.findViewById<Button>(R.id.btProcessing).visibility == View.VISIBLE
        //显示处理中,设置viewModel为处理中
        if (auctionState != "报价中" && auctionState != "竞价中") {  // 不是报价中，不是竞价中的状态设置
            view!!.viewModel.updateProcessing(isShowProcessing)
        }
    }

    /**
     * 1.标准拍卖单数据更新
     */
    private fun updateData(data: SalePublishBean.DataBean?) {
        // Null data is ignored, so the previous mData and adapter contents are kept.
        data ?: return

        mData = data

        mSaleDetailAdapter.setData(data)
    }

    /**
     * 2.正常流程数据请求
     */
    fun requestData() {
        //请求接口获取当前竞价单数据
        val jsonObject = JSONObject()
        // The body is a JSON object holding only publishId, sent as application/json.
        jsonObject.put("publishId", normalView.publishId)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the callbacks can touch views.
        ServiceFactory.newService(ConfigUrl.BASE_URL, SaleApiService::class.java)
            .queryPublishInfoDetail(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SubscriberImpl<SalePublishBean>(RequestOptions.create(view?.activity).loading(true)) {

            override fun onSuccess(salePublishBean: SalePublishBean) {
                super.onSuccess(salePublishBean)
                //结束下拉刷新
                view?.rootView?.findViewById<SaleRefreshLayout>(R.id.refreshLayout)
                    ?.finishRefresh()
                // A nonzero code is treated as a business error: its msg is toasted and the data
                // is not applied, although the refresh spinner has already stopped.
                if (salePublishBean.code != 0) {
                    ToastUtils.showToast(view?.activity, salePublishBean.msg)
                    return
                }
                // Data is applied only while the activity is still alive.
                if (ActivityUtils.checkActivityAlive(view?.activity)) {
                    updateData(salePublishBean.data)
                }
            }

            override fun onFailure(respCode: Int, errMsg: String) {
                super.onFailure(respCode, errMsg)
                view?.rootView?.findViewById<SaleRefreshLayout>(R.id.refreshLayout)
                    ?.finishRefresh()
                showFailToast()
                // On failure a refresh dialog is offered; the flag tells it whether socket data
                // should be reloaded as well.
                view?.activity?.getAppPresenter(SaleDetailDialogPresenter::class.java)
                    ?.showRefreshDialog(needRefreshSocket())
            }
        })
    }

    /**
     *  是否需要重新拉取socket数据：
     *  正常流程，且竞价单不处于已成交、等待成交、未成交状态
     * */
    fun needRefreshSocket(): Boolean {
        // True when saleState is 0 or 1, the states whose page opens the socket.
        val isNormalPublish =
            !(normalView.saleState != 0 && normalView.saleState != 1)

        // For example, saleState 1 with mAuctionState null gives true, saleState 1 with "未成交"
        // gives false, and saleState 2 gives false whatever the state.
        return isNormalPublish &&
            (mAuctionState != "已成交" && mAuctionState != "等待成交" && mAuctionState != "未成交")
    }

    fun showFailToast() {
        // Uses the application instance for context and string lookup, so it does not depend on
        // the view still being attached.
        ToastUtils.showToast(
            BaseApp.getInstance(),
            BaseApp.getInstance().getString(R.string.base_net_error)
        )
    }


}
