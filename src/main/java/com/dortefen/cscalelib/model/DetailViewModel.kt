/*
 * Holds the detail page's auction state, socket state, latest server push and processing flag as
 * LiveData, each set by a matching update method.
 */
package com.dortefen.cscalelib.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dortefen.cscalelib.constants.SaleStateConstants

/**
 * 描述：详情页ViewModel
 */
class DetailViewModel : ViewModel() {

    val mAuctionState = MutableLiveData<String>()
    val mPushBean = MutableLiveData<SaleSocketServerPushBean>()
    val mSocketState = MutableLiveData<Int>()
    var mIsProcessing = MutableLiveData<Boolean>()

    /**
     * Each update here assigns value directly, which must happen on the main thread and notifies
     * active observers right away.
     */
    fun updateAuctionState(auctionState: String) {
        mAuctionState.value = auctionState
    }

    fun updateSocketState(@SaleStateConstants.SocketStateTag socketState: Int) {
        mSocketState.value = socketState
    }

    fun updatePushBean(pushBean: SaleSocketServerPushBean) {
        mPushBean.value = pushBean
    }

    fun updateProcessing(isProcessing: Boolean) {
        mIsProcessing.value = isProcessing
    }
}
