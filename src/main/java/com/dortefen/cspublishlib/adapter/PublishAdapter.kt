/*
 * Lists publish entries in a single row type, each bound to a PublishNormalHolder; updateData
 * rebuilds the list and refreshes all rows.
 */
package com.dortefen.cspublishlib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dortefen.csnewhomelib.view.holder.PublishNormalHolder
import com.dortefen.cspublishlib.R
import com.dortefen.csnewhomelib.model.NewHomePageInfo

/**
 * 获取到后台数据之后用来加载数据的adapter
 */
class PublishAdapter(val context: Context) : RecyclerView.Adapter<PublishNormalHolder>() {
    private val mList: ArrayList<NewHomePageInfo.DataBean> by lazy { ArrayList<NewHomePageInfo.DataBean>() }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun updateData(data: List<NewHomePageInfo.DataBean>) {
        mList.clear()
        for (dataBean in data) {
            // Each bean with resourceCode "cjxs" goes to the front, so several such beans end up
            // in reverse order: [a, c1, b, c2] becomes [c2, c1, a, b].
            if (dataBean.resourceCode == "cjxs") {
                mList.add(0, dataBean)
            } else {
                mList.add(dataBean)
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PublishNormalHolder, position: Int) {
        // Positions past the end of the list are skipped instead of indexed.
        if (position < mList.size) {
            holder.updateData(mList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublishNormalHolder {
        return PublishNormalHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.publish_fragment_home_data_normal, parent, false)
        )
    }
}
