/*
 * Shows header tiles on the home page, each with a count drawn in an asset font, a title, and a
 * click that is reported to WmdaAgent. setData replaces the whole list and triggers a full rebind.
 * The font is loaded once, on the first bind, and every row reuses it.
 */
package com.dortefen.cshomelib.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.cshomelib.R
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.wmda.autobury.WmdaAgent
import kotlinx.android.synthetic.main.item_fragment_home_header_item.view.*

/**
 * Function:首页头部item上数据的adapter
 */
class HomeItemHeaderAdapter(val context: Context) : RecyclerView.Adapter<HomeItemHeaderAdapter.ViewHolder>() {
    // Created on first access and then only ever cleared and refilled by setData.
    private val mList: ArrayList<NewHomePageInfo.DataBean> by lazy { ArrayList<NewHomePageInfo.DataBean>() }
    // Loaded from assets on the first bind and shared by all rows afterwards.
    private val mTypeface: Typeface by lazy {
        Typeface.createFromAsset(
            context.assets,
            "don58-Medium_V1.4.ttf"
        )
    }

    override fun getItemCount(): Int {
        return  mList.size
    }

    // A null list is ignored and the current rows stay. An empty list clears every row.
    fun setData(list: List<NewHomePageInfo.DataBean>?) {
        list?.let {
            mList.clear()
            mList.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataBean = mList[position]

        holder.itemView.tvCount.run {
            typeface = mTypeface
            text = dataBean.text
        }

        holder.itemView.tvTitle.text = dataBean.resourceName
        // The click only reports the view to the WmdaAgent analytics agent. It does not navigate
        // anywhere.
        holder.itemView.setOnClickListener {
            WmdaAgent.onViewClick(it)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_fragment_home_header_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
