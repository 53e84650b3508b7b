/*
 * Renders the search history section of a list of SearchHistoryListBean rows. For a row of
 * TYPE_VIEW_HISTORY it lays the keywords out as wrapping chips in a nested RecyclerView and shows
 * or hides the section title and clean button. It reports keyword picks and a successful clear to
 * the OnHistoryItemOperateListener.
 */
package car.wuba.saas.clue.shouche.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.SearchHistoryListBean
import car.wuba.saas.tools.SharedPreferencesUtil
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dortefen.wmda.autobury.WmdaAgent
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import car.wuba.saas.clue.shouche.common.CommonConstants

class SearchHistoryListItem(listener: OnHistoryItemOperateListener?) :
    ItemViewDelegate<SearchHistoryListBean> {
    /**
     * Read when a click happens, not when binding, so a listener assigned later still receives
     * events.
     */
    var listener: OnHistoryItemOperateListener? = listener

    override fun getItemViewLayoutId(): Int {
        return R.layout.shouche_search_history_list_item
    }

    override fun convert(holder: ViewHolder, bean: SearchHistoryListBean, position: Int) {
        val recyclerView = holder.getConvertView().findViewById<RecyclerView>(R.id.rv)
        // A new FlexboxLayoutManager is made on each bind: items flow in rows from the start edge
        // and wrap to a new line when a row is full.
        val layoutManager = FlexboxLayoutManager(recyclerView.context)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.STRETCH
        layoutManager.justifyContent = JustifyContent.FLEX_START
        recyclerView.layoutManager = layoutManager
        val datas = bean.itemTitleList
        if (datas != null) {
            val adapter = CarHistoryAdapter(recyclerView.context, datas)
            // The click maps position back to the keyword through the adapter's own list.
            adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    listener?.onKeySelected(adapter.datas[position])
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
            recyclerView.adapter = adapter
        }
        val tvHistoryListSearchTips = holder.getConvertView().findViewById<View>(R.id.tv_history_list_title)
        // INVISIBLE rather than GONE, so the title and clean button keep their space when the
        // history is null or empty.
        tvHistoryListSearchTips.visibility = if (datas == null || datas.isEmpty()) View.INVISIBLE else View.VISIBLE
        val tvHistoryListHistoryClean = holder.getConvertView().findViewById<View>(R.id.tv_history_clean)
        tvHistoryListHistoryClean.visibility = if (datas == null || datas.isEmpty()) View.INVISIBLE else View.VISIBLE
        tvHistoryListHistoryClean.setOnClickListener {
            WmdaAgent.onViewClick(it)
            // onCleanHistory fires only if clearItem reports success for the stored history key.
            if (SharedPreferencesUtil.getInstance(tvHistoryListHistoryClean.context)
                    .clearItem(CommonConstants.SHOUCHE_SEARCH_HISTORY)
            ) {
                listener?.onCleanHistory()
            }
        }
    }

    override fun isForViewType(
        item: SearchHistoryListBean,
        position: Int
    ): Boolean {
        // Only history rows bind here; other item types need their own delegates.
        return item.itemType == SearchHistoryListBean.TYPE_VIEW_HISTORY
    }

}
