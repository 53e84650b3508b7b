/*
 * Shows home page data rows in a RecyclerView, with one placeholder row when there is no data and
 * an extra trailing row when the user is not logged in. updateData replaces the shared list and
 * appends a marker bean with resourceName "liuizi" if the stored ISLOGIN flag is false, then
 * refreshes everything. getItemViewType reads that list to pick the empty, normal or trailing row
 * type. onCreateViewHolder inflates the matching holder, and onBindViewHolder fills only normal
 * holders.
 */
package com.dortefen.csnewhomelib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView

import com.dortefen.csbaselib.utils.MMKVUtils
import com.dortefen.csnewhomelib.R
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.csnewhomelib.view.holder.HomeListEmptyViewHolder
import com.dortefen.csnewhomelib.view.holder.HomeListLiuZiViewHolder
import com.dortefen.csnewhomelib.view.holder.HomeListNormalHolder

class NewHomeAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    object HomeViewType {
        const val TYPE_EMPTY = 1
        const val TYPE_NORMAL = 0
        const val TYPE_LIUZI = -1
    }

    @IntDef(
        HomeViewType.TYPE_EMPTY,
        HomeViewType.TYPE_NORMAL,
        HomeViewType.TYPE_LIUZI
    )
    annotation class HomeType

    /**
     * Filled only by updateData; the row count, view type and binding methods all read it.
     */
    private val mList: ArrayList<NewHomePageInfo.DataBean> by lazy { ArrayList<NewHomePageInfo.DataBean>() }

    override fun getItemCount(): Int {
        // An empty list still reports one row, so the empty layout can be shown.
        return if (mList.size > 0) mList.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (mList.size > 0) {
            // The trailing type needs both the last position and the marker name: 3 beans plus the
            // marker give 4 rows, and only position 3 becomes TYPE_LIUZI.
            if (position == mList.size - 1 && "liuizi" == mList[position].resourceName) {
                HomeViewType.TYPE_LIUZI
            } else {
                HomeViewType.TYPE_NORMAL
            }
        } else {
            HomeViewType.TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty and trailing holders get no data, which also keeps the empty row's position 0 from
        // indexing an empty mList.
        when (holder) {
            is HomeListNormalHolder -> {
                val data: NewHomePageInfo.DataBean = mList[position]
                holder.updateData(data)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            HomeViewType.TYPE_NORMAL -> {
                HomeListNormalHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.new_home_fragment_home_data_normal, parent, false)
                )
            }
            HomeViewType.TYPE_LIUZI -> {
                HomeListLiuZiViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_fragment_liuzi, parent, false)
                )
            }
            HomeViewType.TYPE_EMPTY ->{
                HomeListEmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_empty,parent,false))
            }
            else -> {
                HomeListNormalHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.new_home_fragment_home_data_normal, parent, false)
                )
            }
        }
    }

    fun updateData(data: List<NewHomePageInfo.DataBean>) {
        mList.clear()
        mList.addAll(data)

        // A missing ISLOGIN value counts as logged out, so the marker is added; with no data this
        // yields one trailing row instead of the empty row.
        if (!MMKVUtils.get().getBoolean("ISLOGIN", false)) {
            val dataBean = NewHomePageInfo.DataBean()
            dataBean.resourceName = "liuizi"
            mList.add(dataBean)
        }

        notifyDataSetChanged()
    }
}
