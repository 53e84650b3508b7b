/*
 * Binds a search history row, whose bean holds a list of keyword titles shown as chips in a nested
 * RecyclerView. Each bind gives the nested RecyclerView a wrapping Flexbox layout manager and a
 * new SaleSearchHistoryListAdapter. A tap on a chip sends the matching title to
 * OnHistoryItemListener.onKeySelected. The header text and delete icon are hidden when there are
 * no titles. The delete icon clears the stored history and then calls onClearHistory.
 */
package com.dortefen.cscalelib.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.tools.ViewUtils

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.model.SaleSearchHistoryBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.base.ItemViewDelegate

class SaleSearchHistoryItemDelegate(val listener: OnHistoryItemListener?) : ItemViewDelegate<com.dortefen.cscalelib.model.SaleSearchHistoryBean> {

    override fun getItemViewLayoutId() = R.layout.sale_search_item_history

    override fun convert(holder: ViewHolder, historyBean: com.dortefen.cscalelib.model.SaleSearchHistoryBean, position: Int) {
        val recyclerView = holder.convertView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.let {
            // A new wrapping row layout manager is set on every bind, so the chips flow left to
            // right and break onto new lines.
            it.layoutManager = FlexboxLayoutManager(it.context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.STRETCH
                justifyContent = JustifyContent.FLEX_START
            }
            val titleList = historyBean.itemTitleList
            titleList?.let {
                val adapter = SaleSearchHistoryListAdapter(recyclerView.context, it)
                adapter.setOnItemClickListener(object: MultiItemTypeAdapter.OnItemClickListener{
                    override fun onItemClick(
                        view: View?,
                        holder: RecyclerView.ViewHolder?,
                        position: Int
                    ) {
                        // The handler reads the same titleList that the chip adapter was built
                        // from, so the tapped position maps to the keyword shown on that chip.
                        listener?.onKeySelected(titleList[position])
                    }

                    override fun onItemLongClick(
                        view: View?,
                        holder: RecyclerView.ViewHolder?,
                        position: Int
                    ): Boolean {
                        // Returning false leaves long presses unconsumed.
                        return false
                    }
                })
                recyclerView.adapter = adapter
            }
            // INVISIBLE hides the header and delete icon but keeps their space in the layout when
            // there is no history.
            if (titleList == null || titleList.isEmpty()){
                ViewUtils.setVisibility(View.INVISIBLE, holder.convertView.findViewById<TextView>(R.id.tvHistorySearch), holder.convertView.findViewById<ImageView>(R.id.ivDelete))
            } else {
                ViewUtils.setVisibility(View.VISIBLE, holder.convertView.findViewById<TextView>(R.id.tvHistorySearch), holder.convertView.findViewById<ImageView>(R.id.ivDelete))
            }
            val ivDelete = holder.convertView.findViewById<ImageView>(R.id.ivDelete)
            ivDelete.setOnClickListener {
                // Clears the sale_search_history preference entry, and tells the listener only
                // when clearItem returns true.
                if (SharedPreferencesUtil.getInstance(it.context)
                        .clearItem("sale_search_history")) {
                    listener?.onClearHistory()
                }
            }
        }
    }

    override fun isForViewType(
        item: com.dortefen.cscalelib.model.SaleSearchHistoryBean,
        position: Int
    ): Boolean {
        // This delegate only takes items of TYPE_VIEW_HISTORY.
        return item.itemType == com.dortefen.cscalelib.model.SaleSearchHistoryBean.Companion.TYPE_VIEW_HISTORY
    }

}
