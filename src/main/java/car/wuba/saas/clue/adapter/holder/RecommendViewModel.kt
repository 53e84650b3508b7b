/*
 * Holds a recommendation list and a RecommendModel in LiveData. Both setters post the value, so
 * they can be called from any thread. Observers get only the latest posted value, on the main
 * thread.
 */
package car.wuba.saas.clue.adapter.holder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import car.wuba.saas.clue.bean.RecommendItemModel
import car.wuba.saas.clue.bean.RecommendModel

class RecommendViewModel : ViewModel() {
    var recommendList : MutableLiveData<List<RecommendItemModel>> = MutableLiveData()
    var data : MutableLiveData<RecommendModel> = MutableLiveData()

    fun setRecommendList(result : List<RecommendItemModel>) {
        recommendList.postValue(result)
    }

    fun setData(data:RecommendModel) {
        this.data.postValue(data)
    }
}
