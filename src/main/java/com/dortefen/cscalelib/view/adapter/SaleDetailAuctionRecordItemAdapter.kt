/*
 * Reuses the parent's binding and cell rules but inflates the record-row layout.
 */
package com.dortefen.cscalelib.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.model.DetailAuctionModel

/**
 * 一条历史拍卖记录的各项（两列）；次数项同样可点开记录页
 */
class SaleDetailAuctionRecordItemAdapter(private val context: Context) : SaleDetailAuctionInfoAdapter(context) {

    fun setData(list: ArrayList<DetailAuctionModel>) {
        // Goes through the parent's data setter, so the whole list is redrawn; the list itself is
        // kept, not copied.
        data = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        return InfoHolder(LayoutInflater.from(context).inflate(R.layout.sale_item_auction_record, parent, false))
    }
}
