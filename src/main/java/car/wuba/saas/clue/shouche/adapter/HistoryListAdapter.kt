/*
 * Shows search history as one fixed row whose itemTitleList is read from SPUtils on every access,
 * so a rebind shows the latest saved history without the data being replaced. Clear and select
 * actions reach the listener through SearchHistoryListItem.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context

import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.clue.shouche.bean.SearchHistoryListBean
import car.wuba.saas.clue.shouche.common.SPUtils

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class HistoryListAdapter(context: Context, listener: OnHistoryItemOperateListener) :
    MultiItemTypeAdapter<SearchHistoryListBean>(
        context,
        ArrayList<SearchHistoryListBean>().apply {
            add(object : SearchHistoryListBean {
                override val itemType: Int
                    get() = SearchHistoryListBean.TYPE_VIEW_HISTORY

                override val itemTitleList: List<FilterParams>?
                    get() = SPUtils.getSearchHistory(context)
            })
        }) {
    var listener: OnHistoryItemOperateListener?=null
    init {
        this.listener = listener
        addItemViewDelegate(SearchHistoryListItem(listener))
    }

}
