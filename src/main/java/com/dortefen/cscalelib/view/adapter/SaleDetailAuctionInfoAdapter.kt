/*
 * Renders DetailAuctionModel cells, each a title and content, with an arrow and a click only when
 * the cell has both showArrow and a jump URL. Assigning data replaces the list and redraws every
 * cell, while updateData changes one cell found by its title and redraws only that cell. The class
 * is open, so a subclass can reuse the binding with another layout.
 */
package com.dortefen.cscalelib.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.router.Router
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.model.DetailAuctionModel

/**
 * 详情页头部的拍卖信息格子（竞价次数、报价次数、发拍类型……）；带箭头的格子点开其记录页
 */
open class SaleDetailAuctionInfoAdapter(private val context: Context) :
    RecyclerView.Adapter<SaleDetailAuctionInfoAdapter.InfoHolder>() {

    var data: MutableList<DetailAuctionModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * 按标题更新一格的内容
     */
    fun updateData(title: String, content: String, showArrow: Boolean) {
        // The first cell with an equal title is the one changed; a title not in the list changes
        // nothing.
        val index = data.indexOfFirst { it.title == title }
        if (index < 0) {
            return
        }
        data[index].content = content
        data[index].showArrow = showArrow
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        return InfoHolder(LayoutInflater.from(context).inflate(R.layout.sale_item_auction_info, parent, false))
    }

    override fun onBindViewHolder(holder: InfoHolder, position: Int) {
        holder.bind(data[position])
    }

    class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: DetailAuctionModel) {
            itemView.findViewById<TextView>(R.id.tvInfoTitle).text = model.title
            itemView.findViewById<TextView>(R.id.tvInfoContent).text = model.content
            // A cell with showArrow but an empty or null URL gets neither arrow nor click.
            val canJump = model.showArrow && !TextUtils.isEmpty(model.jumpUrl)
            itemView.findViewById<View>(R.id.ivInfoArrow).visibility = if (canJump) View.VISIBLE else View.GONE
            // Setting null clears a click left over from a recycled row that could jump.
            itemView.setOnClickListener(if (canJump) View.OnClickListener {
                Router.get().routeCommonPage(model.jumpUrl)
            } else null)
        }
    }
}
