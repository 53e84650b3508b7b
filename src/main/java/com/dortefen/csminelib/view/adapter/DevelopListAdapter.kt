/*
 * Shows a list of settings rows from DevelopItemBean items through a single delegate, so every row
 * uses one layout and one view type. A row with a non-empty clickUrl acts as a link that forwards
 * taps to the registered ItemClickListener. Any other row is a checkbox bound to a boolean in
 * SharedPreferences under the item's spKey. Turning off the row keyed "dev_develop_debug" writes
 * false for every item's key and redraws the list, so all toggles read back unchecked.
 */
package com.dortefen.csminelib.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.tools.SharedPreferencesUtil
import com.dortefen.csminelib.R
import com.dortefen.csminelib.bean.DevelopItemBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.base.ItemViewDelegate

class DevelopListAdapter(context: Context?, datas: List<DevelopItemBean>) : MultiItemTypeAdapter<DevelopItemBean>(context, datas) {

    private var itemClickListener: ItemClickListener? = null

    init {
        addItemViewDelegate(object : ItemViewDelegate<DevelopItemBean> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.mine_item_setting_develop_list
            }

            override fun isForViewType(item: DevelopItemBean, position: Int): Boolean {
                return true
            }

            override fun convert(holder: ViewHolder, itemBean: DevelopItemBean, position: Int) {
                holder.getView<TextView>(R.id.tv_title).text = itemBean.title
                if (!itemBean.clickUrl.isNullOrEmpty()) {
                    holder.getView<View>(R.id.iv_click_flag).visibility = View.VISIBLE
                    holder.getView<View>(R.id.cb_select).visibility = View.GONE

                    // The listener is read at tap time, so one set after binding still works;
                    // while it is null, taps do nothing.
                    holder.itemView.setOnClickListener {
                        itemClickListener?.onItemClick(itemBean)
                    }
                } else {

                    holder.getView<View>(R.id.cb_select).visibility = View.VISIBLE
                    holder.getView<View>(R.id.iv_click_flag).visibility = View.GONE

                    // Recycled holders keep the previous row's listener; detaching it first stops
                    // the isChecked assignment below from writing this row's state under the old
                    // row's key.
                    holder.getView<CheckBox>(R.id.cb_select).setOnCheckedChangeListener(null)
                    holder.getView<CheckBox>(R.id.cb_select).isChecked = SharedPreferencesUtil.getInstance(BaseApp.getInstance())
                            .getBoolean(itemBean.spKey, false)

                    // Drops a tap handler left over from when this holder last showed a link row.
                    holder.itemView.setOnClickListener(null)

                    holder.getView<CheckBox>(R.id.cb_select).setOnCheckedChangeListener { buttonView, isChecked ->
                        buttonView.isChecked = isChecked
                        SharedPreferencesUtil.getInstance(BaseApp.getInstance()).setBoolean(itemBean.spKey, isChecked)

                        // Only unchecking the master switch cascades; checking it changes just its
                        // own key.
                        if (TextUtils.equals("dev_develop_debug", itemBean.spKey) && !isChecked) {
                            //重置所有功能项
                            for (developItemBean in mDatas) {
                                SharedPreferencesUtil.getInstance(BaseApp.getInstance())
                                        .setBoolean(developItemBean.spKey, false)
                            }
                            // Rebinding rereads every key, so all checkboxes now show false.
                            notifyDataSetChanged()
                        }
                    }
                }

                // With 4 items, position 3 hides its divider and positions 0 to 2 show it.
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

    fun setData(data: List<DevelopItemBean>) {
        mDatas.clear()
        mDatas.addAll(data)
        notifyDataSetChanged()
    }


    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(itemBean: DevelopItemBean?)
    }
}
