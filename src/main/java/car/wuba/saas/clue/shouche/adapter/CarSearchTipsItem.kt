/*
 * Item delegate for search tips: each FilterParams is shown as its keyword in the tips layout's
 * tv_title.
 */
package car.wuba.saas.clue.shouche.adapter

import android.widget.TextView
import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.FilterParams
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.base.ItemViewDelegate

class CarSearchTipsItem : ItemViewDelegate<FilterParams> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.shouche_search_tips_item
    }

    override fun convert(holder: ViewHolder, tip: FilterParams, position: Int) {
        val tipTitle = holder.getConvertView().findViewById<TextView>(R.id.tv_title)
        tipTitle.text = tip.keyword
    }

    /**
     * Matches every item, so an adapter with this delegate uses this single view type.
     */
    override fun isForViewType(item: FilterParams, position: Int): Boolean {
        return true
    }
}
