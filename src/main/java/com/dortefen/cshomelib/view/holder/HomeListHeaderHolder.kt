/*
 * Binds the home list's header row, which holds a grid of tab entries and a message-center icon
 * with an unread badge. The constructor adjusts padding once. Each call to updateData then fills
 * the row from two NewHomePageInfo.DataBean values: one supplies the tabs, the other the badge
 * text and the message link.
 */
package com.dortefen.cshomelib.view.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.router.Router
import car.wuba.saas.tools.StatusBarUtil

import com.dortefen.cshomelib.R
import com.dortefen.cshomelib.adapter.HomeItemHeaderAdapter
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.wmda.autobury.WmdaAgent

class HomeListHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        StatusBarUtil.setPaddingSmart(itemView.context, itemView)
    }

    fun updateData(messageBean: NewHomePageInfo.DataBean, listData: NewHomePageInfo.DataBean) {
        //首页组tab区域
        if (listData.children.size > 0) {
            // Each call that has tabs builds a fresh adapter. When children is empty, the list
            // keeps whatever layout manager and adapter it had before.
            val adapter = HomeItemHeaderAdapter(itemView.context)
            // The span count equals the tab count, so all tabs sit in one row; for example, 4
            // children give 4 columns.
            val layoutManager = GridLayoutManager(itemView.context, listData.children.size)
            itemView.findViewById<RecyclerView>(R.id.headerList).layoutManager = layoutManager
            itemView.findViewById<RecyclerView>(R.id.headerList).adapter = adapter
            adapter.setData(listData.children)
        }
        //消息数量
        if (!TextUtils.isEmpty(messageBean.text) && "0" != (messageBean.text)) {
            // The badge shows only for non-empty text other than "0". For example, "5" is
            // displayed, while "" or "0" hides it.
            itemView.findViewById<TextView>(R.id.tvMsgCount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvMsgCount).text = messageBean.text
        } else {
            itemView.findViewById<TextView>(R.id.tvMsgCount).visibility = View.GONE
        }
        //消息中心
        itemView.findViewById<ImageView>(R.id.ivUserMsg).setOnClickListener {
            // The click is reported to WmdaAgent first. Routing happens only when resourceUrl is
            // non-empty, and each rebind replaces this listener, so it uses the latest
            // messageBean.
            WmdaAgent.onViewClick(it)
            if (!TextUtils.isEmpty(messageBean.resourceUrl)) {
                Router.get().routeCommonPage(messageBean.resourceUrl)
            }
        }
    }
}
