/*
 * Keeps a websocket open for the sale detail screen and turns its events into view updates or a
 * refresh dialog. requestSessionIdDeal posts device and user data over HTTP. When the reply has
 * code 0 and the activity is alive, it closes any old client and calls initSocket, which connects
 * on a background thread. On open, a connection message is sent and a heartbeat loop starts
 * through mHandler, and incoming messages are routed by onSocketMessage. Failures at each stage
 * show the refresh dialog from SaleDetailDialogPresenter, passing needRefreshSocket from
 * SaleDetailNormalPresenter, or true when that presenter is absent.
 */
package com.dortefen.cscalelib.presenter

import android.os.Build
import android.os.Handler
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.http.retrofit.ServiceFactory
import car.wuba.saas.http.retrofit.param.RequestOptions
import car.wuba.saas.tools.ActivityUtils
import car.wuba.saas.tools.AndroidUtil
import car.wuba.saas.tools.IPUtils
import car.wuba.saas.ui.widgets.toast.ToastUtils

import com.google.gson.Gson
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csbaselib.subscribe.net.SubscriberImpl
import com.dortefen.cscalelib.constants.ConfigUrl
import com.dortefen.cscalelib.interfaces.ISaleNormalView
import com.dortefen.cscalelib.interfaces.SaleApiService
import com.dortefen.cscalelib.manager.WebSocketWrapper
import com.dortefen.cscalelib.model.SaleQuerySessionIdDealBean
import com.dortefen.cscalelib.model.SaleSocketBuildConnectionResponseBean
import com.dortefen.cscalelib.model.SaleSocketServerPushBean

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.util.UUID

class SaleDetailSocketPresenter(private val normalView: ISaleNormalView) :
    AppBasePresenter<ISaleNormalView>(normalView) {
    private var mWebSocketClient: WebSocketWrapper? = null
    private val TAG = "SaleDetailSocketPresent"
    /**
     * Time of the last heartbeat send, in ms; onSocketMessage compares it with the time the reply
     * arrives.
     */
    private var mHeartSendTime: Long = 0
    /**
     * Set by manualCloseSocket so the close it causes does not show the refresh dialog; initSocket
     * clears it again.
     */
    private var mIsManualCloseSocket = false
    /**
     * Incremented by each initSocket call; every client's callbacks keep their own value and
     * ignore close and error once a newer client exists.
     */
    private var mSocketGeneration = 0
    private val mHandler by lazy { SocketHandler() }
    /**
     * Created once per presenter, so the connection message and every heartbeat carry the same
     * uuid.
     */
    private val mUUID by lazy { UUID.randomUUID().toString() }
    private val mGson by lazy { Gson() }
    /**
     * The send time is recorded before sending so the reply can be timed against it.
     */
    private val mHeartRun = Runnable {
        mHeartSendTime = System.currentTimeMillis()
        sendSocketMessage(createHeartMessage())
    }

    private fun createBuildConnectionMessage(publishId: String?): String {
        val json = JSONObject()
        json.put("publishId", publishId)
        json.put("sessionId", User.getInstance().sellerUserInfo.adealerapiAuthTicket)
        json.put("isHeartbeat", false)
        json.put("uuid", mUUID)
        json.put("clientType", 0)
        return json.toString()
    }

    private fun createHeartMessage(): String {
        val json = JSONObject()
        json.put("uuid", mUUID)
        json.put("isHeartbeat", true)
        return json.toString()
    }

    /**
     * Messages are told apart by substring, in this order: one containing "isConnection" is a
     * connection reply even if it also contains "isHeartbeat", and anything with neither key is
     * parsed as a server push.
     */
    private fun onSocketMessage(msg: String) {
        if (msg.contains("isConnection")) {
            val bean: SaleSocketBuildConnectionResponseBean =
                mGson.fromJson<SaleSocketBuildConnectionResponseBean>(
                    msg,
                    SaleSocketBuildConnectionResponseBean::class.java
                )
            // A refused connection shows failCause as a toast and then the refresh dialog.
            if (!bean.isIsConnection) {
                ToastUtils.showToast(view?.activity, bean.failCause)
                val isRequestSessionId =
                    view?.activity?.getAppPresenter(SaleDetailNormalPresenter::class.java)
                        ?.needRefreshSocket() ?: true
                view?.activity?.getAppPresenter(SaleDetailDialogPresenter::class.java)
                    ?.showRefreshDialog(isRequestSessionId)
            }
        } else if (msg.contains("isHeartbeat")) {
            // Example: a heartbeat sent at t=0 and echoed at t=6000 gives 6000 > 5000, so data is
            // reloaded and no further heartbeat is scheduled; echoed at t=300, the next heartbeat
            // is posted 5 s later.
            if (System.currentTimeMillis() - mHeartSendTime > 5000) {
                Log.d(TAG, "onMessage: socket heart timeout!!")
                view?.activity?.getAppPresenter(SaleDetailNormalPresenter::class.java)
                    ?.requestData()
            } else {
                sendHeartCheck()
            }
        } else {
            val bean = mGson.fromJson(msg, SaleSocketServerPushBean::class.java)
            view?.viewModel?.updatePushBean(bean)
        }
    }

    private fun sendHeartCheck() {
        // Removing first keeps at most one heartbeat pending, so repeated calls restart the 5 s
        // delay instead of queueing extra sends.
        mHandler.removeCallbacks(mHeartRun)
        mHandler.postDelayed(mHeartRun, 5000)
    }

    /**
     * 开始长链接
     */
    fun initSocket() {
        // Without a view, no client is built and no dialog appears.
        val v = view ?: return
        try {
            // Cleared before the client is created so that failures of this new socket show the
            // dialog again.
            mIsManualCloseSocket = false
            val generation = ++mSocketGeneration

            mWebSocketClient =
                WebSocketWrapper(
                    v.activity,
                    WebSocketWrapper.createSocketUri(ConfigUrl.URL_SOCKET),
                    object : WebSocketWrapper.Callback {
                        override fun onMessage(msg: String?) {
                            if (msg == null) {
                                return
                            }
                            Log.d(TAG, "onMessage: msg = $msg")
                            onSocketMessage(msg)
                        }

                        override fun onClose() {
                            Log.d(TAG, "onClose: ")
                            // A close from a replaced client, such as the one manualCloseSocket
                            // shuts just before a new initSocket, is ignored so it cannot change
                            // the state or show the dialog.
                            if (generation != mSocketGeneration) return
                            // State 1 is written before the manual-close check, so it is set even
                            // when the close was requested.
                            normalView.viewModel.updateSocketState(1)
                            if (!mIsManualCloseSocket) {
                                val isRequestSessionId =
                                    v.activity.getAppPresenter(SaleDetailNormalPresenter::class.java)
                                        ?.needRefreshSocket() ?: true
                                v.activity.getAppPresenter(SaleDetailDialogPresenter::class.java)
                                    ?.showRefreshDialog(isRequestSessionId)
                            }
                        }

                        override fun onOpen() {
                            Log.d(TAG, "onOpen: ")
                            // The connection message goes out first; the first heartbeat follows 5
                            // s later.
                            sendSocketMessage(createBuildConnectionMessage(normalView.publishId))
                            sendHeartCheck()
                        }

                        override fun onError(e: Exception?) {
                            Log.d(TAG, "onError: e = $e")
                            if (generation != mSocketGeneration) return
                            // Errors write state 2; otherwise this mirrors onClose, including the
                            // generation check.
                            normalView.viewModel.updateSocketState(2)
                            if (!mIsManualCloseSocket) {
                                val isRequestSessionId =
                                    v.activity.getAppPresenter(SaleDetailNormalPresenter::class.java)
                                        ?.needRefreshSocket() ?: true
                                v.activity.getAppPresenter(SaleDetailDialogPresenter::class.java)
                                    ?.showRefreshDialog(isRequestSessionId)
                            }
                        }
                    })

            // Any exception from building or connecting the client shows the refresh dialog.
            val client = mWebSocketClient!!
            // connectBlocking blocks until the attempt ends, so it runs on its own thread; a
            // failure there switches back to the UI thread before touching the dialog.
            Thread {
                try {
                    client.connectBlocking()
                } catch (e: Exception) {
                    Log.e(TAG, "initSocket: e = $e")
                    v.activity.runOnUiThread {
                        val isRequestSessionId =
                            v.activity.getAppPresenter(SaleDetailNormalPresenter::class.java)
                                ?.needRefreshSocket() ?: true
                        v.activity.getAppPresenter(SaleDetailDialogPresenter::class.java)
                            ?.showRefreshDialog(isRequestSessionId)
                    }
                }
            }.start()
        } catch (e: Exception) {
            // This catch covers exceptions thrown while building the client on the calling thread,
            // and it shows the same dialog as the other failure paths.
            Log.e(TAG, "initSocket: e = $e")
            val isRequestSessionId =
                v.activity.getAppPresenter(SaleDetailNormalPresenter::class.java)
                    ?.needRefreshSocket() ?: true
            v.activity.getAppPresenter(SaleDetailDialogPresenter::class.java)
                ?.showRefreshDialog(isRequestSessionId)
        }
    }

    /**
     * 手动关闭Socket
     */
    fun manualCloseSocket() {
        // The flag is set before close so the resulting onClose sees it.
        mIsManualCloseSocket = true
        mWebSocketClient?.close()
        // With the field cleared, sendSocketMessage does nothing until initSocket runs again.
        mWebSocketClient = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Only sale states 0 and 1 open a socket on create; other states do not request a session
        // id here.
        if (normalView.saleState == 0
            || normalView.saleState == 1
        ) {
            requestSessionIdDeal()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        manualCloseSocket()
        // Removing the callback stops a pending heartbeat from running after destroy.
        mHandler.removeCallbacks(mHeartRun)
    }

    /**
     * 获取长链接 sessionId
     */
    fun requestSessionIdDeal() {
        val json = JSONObject()
        // The seller's auth ticket is sent as sessionId, the same value the connection message
        // carries later.
        json.put("sessionId", User.getInstance().sellerUserInfo.adealerapiAuthTicket)
        json.put(
            "deviceid", AndroidUtil.getDeviceId(
                BaseApp.getInstance().applicationContext)
        )
        json.put("deviceModel", Build.MODEL)
        json.put("clientSourceId", "5")
        json.put("clientTerminalId", "2")
        //用户的IP地址
        json.put("clientIp", IPUtils.getIpAddress(normalView.activity))
        json.put("reqTimestamp", System.currentTimeMillis().toString())

        val postBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), json.toString()
        )
        ServiceFactory.newService(ConfigUrl.BASE_URL, SaleApiService::class.java)
            .querySessionIdDeal(postBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SubscriberImpl<SaleQuerySessionIdDealBean>(
                RequestOptions.create(
                    view?.activity
                ).loading(false)
            ) {
                override fun onSuccess(dealBean: SaleQuerySessionIdDealBean) {
                    super.onSuccess(dealBean)
                    // Only code 0 counts as success; any other code just shows msg as a toast and
                    // does not connect.
                    val isSuccess = dealBean.code == 0
                    if (!isSuccess) {
                        ToastUtils.showToast(view?.activity, dealBean.msg)
                    } else {
                        if (ActivityUtils.checkActivityAlive(view?.activity)) {
                            // Closing first keeps one client at a time, and together with the
                            // generation counter it silences the old client's close.
                            manualCloseSocket()
                            initSocket()
                        }
                    }
                }

                override fun onFailure(responseCode: Int, msg: String) {
                    super.onFailure(responseCode, msg)
                    // A failed request shows the refresh dialog first and then the fail toast from
                    // SaleDetailNormalPresenter.
                    val isRequestSessionId =
                        view?.activity?.getAppPresenter(SaleDetailNormalPresenter::class.java)
                            ?.needRefreshSocket() ?: true
                    view?.activity?.getAppPresenter(SaleDetailDialogPresenter::class.java)
                        ?.showRefreshDialog(isRequestSessionId)

                    view?.activity?.getAppPresenter(SaleDetailNormalPresenter::class.java)
                        ?.showFailToast()
                }
            })
    }

    fun sendSocketMessage(msg: String?) {
        Log.d(TAG, "sendSocketMessage: msg = $msg")
        // Send errors are only logged, so callers get no signal.
        try {
            mWebSocketClient?.send(msg)
        } catch (e: Exception) {
            Log.e(TAG, "sendSocketMessage: e = $e")
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates it, here
     * whichever thread first reads the lazy mHandler.
     */
    class SocketHandler : Handler()
}
