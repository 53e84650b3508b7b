/*
 * Holds one list-state value in a LiveData that observers get through getData and writers replace
 * through setData; setData assigns through value, so it must run on the main thread.
 */
package car.wuba.saas.clue.shouche.bean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShouCheListSateViewModel : ViewModel() {
    private var data: MutableLiveData<StockListStateModel>? = MutableLiveData()

    /**
     * Recreates the holder when the field is null, so repeated calls return the same instance.
     */
    fun getData(): MutableLiveData<StockListStateModel>? {
        if (data == null) {
            data = MutableLiveData()
        }
        return data
    }

    fun setData(vo: StockListStateModel) {
        data?.value = vo
    }

    class StockListStateModel {

        var operateSate: String? = null

        constructor()

        constructor(operateSate: String?) {
            this.operateSate = operateSate
        }

    }
}
