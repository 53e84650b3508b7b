/*
 * Recycler adapter for search history keywords; every FilterParams is drawn by
 * CarSearchHistoryItem, the only delegate registered.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context
import car.wuba.saas.clue.shouche.bean.FilterParams
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 搜索历史关键词的adapter
 */
class CarHistoryAdapter(context: Context, datas: List<FilterParams>) :
    MultiItemTypeAdapter<FilterParams>(context, datas) {
    init {
        addItemViewDelegate(CarSearchHistoryItem())
    }
}
