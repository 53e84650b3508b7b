/*
 * Binds one home-page section to a row: a title, an optional create button, an optional more link
 * and a four-column grid of child entries. The grid and its adapter are built once in init, and
 * updateData then fills the row from one DataBean and can run again whenever the holder is
 * recycled. A leading child with code "xs_xj" in an "xs" section and a trailing child named "查看更多"
 * become the two buttons, and only the remaining children go to the grid.
 */
package com.dortefen.csnewhomelib.view.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.router.Router
import com.dortefen.cshomelib.common.NewHomeConstants
import com.dortefen.csnewhomelib.R
import com.dortefen.csnewhomelib.adapter.NewHomeItemNormalAdapter
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.csnewhomelib.view.widget.NoScrollRecycler

class HomeListNormalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mAdapter: NewHomeItemNormalAdapter
    fun updateData(listData: NewHomePageInfo.DataBean) {
        val domainType = NewHomeConstants.getType(listData.resourceCode)
        (itemView.findViewById<View>(R.id.tvTitle) as TextView).text =
            listData.resourceName
        (itemView.findViewById<View>(R.id.tvCreate) as TextView).visibility = View.GONE
        // Without children only the title is set, over an empty grid.
        if (listData.children == null) {
            (itemView.findViewById<View>(R.id.tvMore) as TextView).visibility =
                View.GONE
            // Clearing the adapter stops a recycled holder from showing the previous section's
            // grid.
            mAdapter.setData(emptyList())
            return
        }
        (itemView.findViewById<View>(R.id.tvMore) as TextView).visibility =
            if ("查看更多" == listData.resourceName) View.VISIBLE else View.GONE
        // Read from the full list before any slicing. For children [xs_xj, A, B, 查看更多] this is
        // 查看更多, and childList ends as [A, B].
        val listEntity: NewHomePageInfo.DataBean? = listData.children.lastOrNull()
        var childList: List<NewHomePageInfo.DataBean> = listData.children
        // The first child becomes the create button only when the section code is "xs" and that
        // child's code is "xs_xj".
        if ("xs" == listData.resourceCode && listData?.children != null && listData.children.size > 0) {
            val menu: NewHomePageInfo.DataBean = listData.children.get(0)
            if ("xs_xj" == menu.resourceCode) {
                childList = listData.children.subList(1, listData.children.size)
                (itemView.findViewById<View>(R.id.tvCreate) as TextView).visibility =
                    if (!menu.disabled) View.VISIBLE else View.GONE
                (itemView.findViewById<View>(R.id.tvCreate) as TextView).setOnClickListener({ v ->
                    if (!TextUtils.isEmpty(menu.resourceUrl)) {
                        Router.get().routeCommonPage(menu.resourceUrl)
                    }
                })
            }
        }
        if (listEntity != null && "查看更多" == listEntity.resourceName) {
            // This slice keeps the create entry out as well and drops only the trailing "查看更多"
            // entry.
            childList = childList.subList(0, childList.size - 1)
            (itemView.findViewById<View>(R.id.tvMore) as TextView).visibility =
                View.VISIBLE
            (itemView.findViewById<View>(R.id.tvMore) as TextView).setOnClickListener({ v ->
                if (!TextUtils.isEmpty(listEntity.resourceUrl)) {
                    Router.get().routeCommonPage(listEntity.resourceUrl)
                }
            })
        } else {
            (itemView.findViewById<View>(R.id.tvMore) as TextView).visibility =
                View.GONE
        }
        // The type is set before the data, so the adapter has it when the new items bind.
        mAdapter.setType(domainType)
        mAdapter.setData(childList)
    }

    init {
        // 初始化recycler
        mAdapter = NewHomeItemNormalAdapter(itemView.context)
        // The grid always has four columns.
        val layoutManager = GridLayoutManager(itemView.context, 4)
        itemView.findViewById<NoScrollRecycler>(R.id.recycler).setLayoutManager(layoutManager)
        itemView.findViewById<NoScrollRecycler>(R.id.recycler).setAdapter(mAdapter)
    }
}
