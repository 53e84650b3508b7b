/*
 * Lists search suggestions with a single item delegate; setDataList swaps in a new list and
 * redraws every row.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context

import car.wuba.saas.clue.shouche.bean.FilterParams

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class SearchTipsAdapter(context: Context, datas: List<FilterParams>) :
    MultiItemTypeAdapter<FilterParams>(context, datas) {
    init {
        addItemViewDelegate(CarSearchTipsItem())
    }

    fun setDataList(datas: List<FilterParams>) {
        mDatas = datas
        notifyDataSetChanged()
    }
}
