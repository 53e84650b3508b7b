/*
 * Holds an index and two BidInfoModel values in LiveData. Every setter uses postValue, so it can
 * be called from any thread. Observers get the value later on the main thread, and if several
 * values are posted before delivery, only the last one is delivered.
 */
package car.wuba.saas.clue.adapter.holder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import car.wuba.saas.clue.bean.BidInfoModel

class BidViewModel : ViewModel() {
    var indexLiveData : MutableLiveData<Int> = MutableLiveData()
    var mutableLiveData : MutableLiveData<BidInfoModel> = MutableLiveData()
    var allBidInfoModel : MutableLiveData<BidInfoModel> = MutableLiveData()

    fun setDataValue(bidInfoModel: BidInfoModel) {
        mutableLiveData.postValue(bidInfoModel)
    }

    fun setIndexValue(index : Int){
        indexLiveData.postValue(index)
    }

    fun updateBidInfoModel(bidInfoModel: BidInfoModel) {
        allBidInfoModel.postValue(bidInfoModel)
    }
}
