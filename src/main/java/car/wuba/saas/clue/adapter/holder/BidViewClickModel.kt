/*
 * Holds one selected index in LiveData. setIndexValue uses setValue, so it must be called on the
 * main thread.
 */
package car.wuba.saas.clue.adapter.holder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BidViewClickModel : ViewModel() {
    var indexData : MutableLiveData<Int> = MutableLiveData()

    fun setIndexValue(index : Int) {
        indexData.value = index
    }
}
