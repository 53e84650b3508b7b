/*
 * Shows one SalePublishBean.DataBean as a header row followed by its record list. Position 0 is
 * always the header, and position n maps to record n-1 of auctionPublishInfoRecordList. Until
 * setData is called, the list shows nothing.
 */
package com.dortefen.cscalelib.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.model.DetailViewModel
import com.dortefen.cscalelib.model.SalePublishBean
import com.dortefen.cscalelib.view.holder.DetailHeaderHolder
import com.dortefen.cscalelib.view.holder.DetailNormalHolder

/**
 * 拍卖详情列表：第一行是车辆与本场拍卖（DetailHeaderHolder），其后每行一条历史拍卖记录
 */
class SaleDetailAdapter(private val activity: AppBaseActivity, private val viewModel: DetailViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_HEADER = 0
    private val TYPE_RECORD = 1
    private var mData: SalePublishBean.DataBean? = null

    fun setData(data: SalePublishBean.DataBean) {
        mData = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val data = mData ?: return 0
        // With data but a null record list the count is 1, so the header still shows; with three
        // records it is 4.
        return 1 + (data.auctionPublishInfoRecordList?.size ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on position, not on the data.
        return if (position == 0) TYPE_HEADER else TYPE_RECORD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == TYPE_HEADER) {
            DetailHeaderHolder(inflater.inflate(R.layout.sale_item_detail_header, parent, false), viewModel)
        } else {
            DetailNormalHolder(inflater.inflate(R.layout.sale_item_detail_record, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull(position - 1) gives null rather than throwing when the index is out of range,
        // and the holder then receives null.
        when (holder) {
            is DetailHeaderHolder -> holder.updateData(mData)
            is DetailNormalHolder -> holder.updateData(mData?.auctionPublishInfoRecordList?.getOrNull(position - 1))
        }
    }
}
