/*
 * Feeds a RecyclerView of sale list entries that has three row kinds: one empty placeholder when
 * there is no data, normal rows for each entry, and an optional footer after the last entry.
 * getItemCount and getItemViewType both derive the row layout from mModelList and mNoMoreData, so
 * the two must stay in step. setData and setState only store values, while updateNoMoreData
 * reports the footer change itself. Normal rows get the current state and their entry, and a
 * Bundle payload can refresh just the stop time of a row.
 */
package com.dortefen.cscalelib.view.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.constants.SaleStateConstants
import com.dortefen.cscalelib.model.SaleListBean
import com.dortefen.cscalelib.view.holder.SaleStateViewHolder

class SaleStateListAdapter(private val context: Context): RecyclerView.Adapter<SaleStateViewHolder>() {
    /**
     * Public and lazily created; setData replaces its contents in place.
     */
    val mModelList: ArrayList<SaleListBean.RespDataBean.DatalistBean> by lazy {
        ArrayList()
    }
    private var mState: Int = 0
    /**
     * When true and the list is not empty, one footer row follows the last entry.
     */
    private var mNoMoreData: Boolean = false
    private var TYPE_EMPTY = 0
    private val TYPE_NORMAL = 1
    private val TYPE_NO_MORE_DATA = 2

    override fun getItemCount(): Int {
        // Example: 3 entries with mNoMoreData set give 4 rows, with the footer at position 3. An
        // empty list always gives the single empty row, and no footer even when mNoMoreData is
        // set.
        return if (mModelList.size != 0) {
            if (mNoMoreData) {
                mModelList.size + 1
            } else {
                mModelList.size
            }
        } else {
            1 // 为 empty item 预留位置
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mModelList.size > 0) {
            if (mNoMoreData && position == mModelList.size) {
                TYPE_NO_MORE_DATA
            } else {
                TYPE_NORMAL
            }
        } else {
            TYPE_EMPTY
        }
    }

    fun setData(modelList: List<SaleListBean.RespDataBean.DatalistBean>?) {
        // A null list is ignored and the old data stays. No notify call is made here, so the
        // caller must refresh the adapter.
        if (modelList == null) {
            return
        }
        mModelList.clear()
        mModelList.addAll(modelList)
    }

    /**
     * The state is only stored and read at the next bind; nothing is redrawn here.
     */
    fun setState(@SaleStateConstants.SaleStateTag state: Int) {
        this.mState = state
    }

    fun updateNoMoreData(noMoreData: Boolean) {
        // Acts only when the value changes, then reports one row inserted or removed at index
        // mModelList.size, where the footer sits.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData
            if (noMoreData) {
                notifyItemRangeInserted(mModelList.size, 1)
            } else {
                notifyItemRangeRemoved(mModelList.size, 1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleStateViewHolder {
        var inflater: LayoutInflater = LayoutInflater.from(context)
        if(viewType == TYPE_EMPTY){
            var emptyView: View = inflater.inflate(R.layout.sale_fragment_state_empty, parent, false)
            return SaleStateViewHolder(emptyView)
        } else if(viewType == TYPE_NORMAL) {
            val itemView = inflater.inflate(R.layout.sale_fragment_state_item_new, parent, false)
            return SaleStateViewHolder(itemView)
        } else {
            val footerView = inflater.inflate(R.layout.sale_fragment_state_footer, parent, false)
            return SaleStateViewHolder(footerView)
        }
    }

    override fun onBindViewHolder(holder: SaleStateViewHolder, position: Int) {
        // Empty and footer rows carry no data, so they are not bound.
        if (getItemViewType(position) != TYPE_NORMAL) {
            return
        }
        val state = mState
        val dataBean = mModelList[position]
        holder.updateData(state, dataBean)
    }

    override fun onBindViewHolder(holder: SaleStateViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read. A Bundle with update_time set to true refreshes just
            // the stop time from the row's entry, and any other payload leaves the row as it is.
            val payload = payloads[0]
            if (payload is Bundle) {
                val updateTime = payload.getBoolean("update_time", false)
                if (updateTime) {
                    val dataBean = mModelList[position]
                    holder.updateStopTime(dataBean)
                }
            }
        }
    }
}
