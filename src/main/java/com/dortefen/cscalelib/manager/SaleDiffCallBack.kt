/*
 * Gives DiffUtil old and new snapshots of sale list rows so a RecyclerView adapter can apply only
 * the changes. Before computing a diff, callers fill both lists and set the state through the
 * update methods. Rows match by publishId. Contents count as equal only when the state is 3 and
 * the rows are equal; in every other state, each matched row is reported as changed.
 */
package com.dortefen.cscalelib.manager

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.dortefen.cscalelib.model.SaleListBean

class SaleDiffCallBack : DiffUtil.Callback() {

    private var mState = 0
    /**
     * Both lists are filled by clear-then-addAll, so the caller's list objects are not kept, only
     * their elements.
     */
    private val mNewList by lazy { ArrayList<SaleListBean.RespDataBean.DatalistBean>() }
    private val mOldList by lazy { ArrayList<SaleListBean.RespDataBean.DatalistBean>() }

    override fun getOldListSize(): Int {
        return mOldList.size
    }

    override fun getNewListSize(): Int {
        return mNewList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldList[oldItemPosition]
        val newItem = mNewList[newItemPosition]
        return oldItem.publishId == newItem.publishId
    }

    /**
     * areItemsTheSame返回true的情况下该方法才会被调用，这里需要注意的是areItemsTheSame返回true，
     * 并不代表Item的内容其实有变化的,只代表以ID为标识的Item没有整个被替换掉。比如该示例中将待竞拍更改为正在竞拍，
     * 数据实类并没有变化，但是它内部的状态变化了（待出价，即将结束，正在竞拍，已获拍，未中拍）
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Outside state 3 this always returns false, so DiffUtil asks for a payload on every
        // matched row. In state 3, equal rows are skipped entirely.
        return if (mState == 3) {
            val oldItem = mOldList[oldItemPosition]
            val newItem = mNewList[newItemPosition]
            oldItem == newItem
        } else {
            false
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = mOldList[oldItemPosition]
        val newItem = mNewList[newItemPosition]
        // This is reached only for rows reported as changed. Equal rows, which means outside state
        // 3, get an update_time flag for a partial bind. Rows that really differ get null, which
        // means a full rebind.
        return if (oldItem == newItem) {
            Bundle().apply {
                putBoolean("update_time", true)
            }
        } else {
            null
        }
    }

    fun updateNewData(newList: List<SaleListBean.RespDataBean.DatalistBean>) {
        mNewList.clear()
        mNewList.addAll(newList)
    }

    fun updateOldData(oldList: List<SaleListBean.RespDataBean.DatalistBean>) {
        mOldList.clear()
        mOldList.addAll(oldList)
    }

    fun updateState(state: Int) {
        mState = state
    }
}
