/*
 * Lists search history beans through a single SaleSearchHistoryItemDelegate, and passes the
 * optional listener to that delegate so keyword picks and history clearing reach the caller.
 */
package com.dortefen.cscalelib.view.adapter

import android.content.Context

import com.dortefen.cscalelib.model.SaleSearchHistoryBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class SaleSearchHistoryAdapter constructor(
    val context: Context,
    data: MutableList<SaleSearchHistoryBean>,
    val listener: OnHistoryItemListener?
) : MultiItemTypeAdapter<SaleSearchHistoryBean> (context, data){
    init {
        addItemViewDelegate(SaleSearchHistoryItemDelegate(listener))
    }

    public fun setData(data: List<SaleSearchHistoryBean>){
        // Replaces the whole list and redraws every row, rather than reporting single changes.
        datas.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }
}
