/*
 * Shows a list of function rows, each with a title, an optional description and an optional tap
 * action, all through one delegate and one view type. Rows whose isClickAble is true show a click
 * flag and pass taps to the ItemClickListener set through setItemClickListener; other rows get no
 * tap handler. setData replaces the backing list and redraws.
 */
package com.dortefen.csminelib.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dortefen.csminelib.R
import com.dortefen.csminelib.bean.FuncItemBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.base.ItemViewDelegate

class FuncListAdapter(context: Context?, datas: List<FuncItemBean>) : MultiItemTypeAdapter<FuncItemBean>(context, datas) {

    private var itemClickListener: ItemClickListener? = null

    init {
        addItemViewDelegate(object : ItemViewDelegate<FuncItemBean> {

            override fun getItemViewLayoutId(): Int {
                return R.layout.mine_item_setting_func_list
            }

            override fun isForViewType(item: FuncItemBean, position: Int): Boolean {
                return true
            }

            override fun convert(holder: ViewHolder, funcItemBean: FuncItemBean, position: Int) {
                holder.getView<TextView>(R.id.tv_title).text = funcItemBean.title
                // TextUtils.isEmpty is true for both null and "", so either one hides the
                // description line.
                if (!TextUtils.isEmpty(funcItemBean.desc)) {
                    holder.getView<TextView>(R.id.tv_desc).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_desc).text = funcItemBean.desc
                } else {
                    holder.getView<TextView>(R.id.tv_desc).visibility = View.GONE
                }
                if (funcItemBean.isClickAble) {
                    holder.getView<View>(R.id.iv_click_flag).visibility = View.VISIBLE
                    // The listener field is read at tap time; if none is set, the tap does
                    // nothing.
                    holder.itemView.setOnClickListener {
                        itemClickListener?.onItemClick(funcItemBean)
                    }
                } else {
                    holder.getView<View>(R.id.iv_click_flag).visibility = View.GONE
                    // Clears any handler a recycled holder kept from an earlier clickable row.
                    holder.itemView.setOnClickListener(null)
                }

                // With 3 items, only position 2 hides its divider.
                if (position == itemCount - 1) {
                    holder.getView<View>(R.id.divider).visibility = View.GONE
                } else {
                    holder.getView<View>(R.id.divider).visibility = View.VISIBLE
                }
            }

        })
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun setData(data: List<FuncItemBean>?) {
        mDatas.clear()
        // A null list throws here, after the old rows have already been cleared.
        mDatas.addAll(data!!)
        notifyDataSetChanged()
    }



    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(itemBean: FuncItemBean?)
    }

}
