/*
 * Item delegate that shows one history FilterParams as its keyword in the tv_title view of the
 * history item layout.
 */
package car.wuba.saas.clue.shouche.adapter

import android.widget.TextView
import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.FilterParams
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.base.ItemViewDelegate

class CarSearchHistoryItem : ItemViewDelegate<FilterParams> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.shouche_search_history_list_item_opt
    }

    override fun convert(
        holder: ViewHolder,
        filterParams: FilterParams,
        position: Int
    ) {
        val textView = holder.getView<TextView>(R.id.tv_title)
        textView.text = filterParams.keyword
    }

    /**
     * Accepts every item, so it is the single view type in an adapter that registers it.
     */
    override fun isForViewType(
        item: FilterParams,
        position: Int
    ): Boolean {
        return true
    }
}
