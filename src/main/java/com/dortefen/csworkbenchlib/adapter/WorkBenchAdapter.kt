/*
 * Adapts a list of menu sections for a RecyclerView. With no sections it shows one empty row.
 * Otherwise a greeting header sits at position 0, followed by one row per section. Each section
 * row shows its title above a nested four-column grid, whose items WorkbenchManager.createModels
 * builds from that section. update replaces the whole list and redraws every row.
 */
package com.dortefen.csworkbenchlib.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.csworkbenchlib.R
import com.dortefen.csbaselib.utils.GreetUtils
import com.dortefen.csworkbenchlib.manager.WorkbenchManager
import com.dortefen.csworkbenchlib.model.MenuData.DataBean.ChildrenBean

class WorkBenchAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val TYPE_EPMTY = 0//空视图
    val TYPE_HEADER = 1//头视图
    val TYPE_NORMAL = 2//内容视图

    private val mList by lazy { arrayListOf<ChildrenBean>() }


    override fun getItemCount(): Int {
        // Example: three sections give four rows, the header plus three. An empty list gives one
        // row, the empty view.
        return if (mList.size != 0) {
            mList.size + 1
        } else {
            1
        }
    }

    /**
     * This must agree with getItemCount. A non-empty list yields the header at 0 and normal rows
     * after it, and an empty list yields only the empty type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mList.size > 0) {
            if (position == 0) {
                TYPE_HEADER
            } else {
                TYPE_NORMAL
            }
        } else {
            TYPE_EPMTY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.updateData()
            }
            is ViewHolder -> {
                // position - 1 skips the header row, so row 1 shows mList[0].
                holder.updateData(mList.get(position - 1))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_workbench_header, parent, false)
            HeaderViewHolder(view)
        } else if (viewType == TYPE_EPMTY) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_fragment_empty, parent, false)
            EmptyViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_fragment_normal, parent, false)
            ViewHolder(view)
        }
    }

    fun update(data: List<ChildrenBean>) {
        mList.clear()
        mList.addAll(data)
        // A full refresh is needed because the row count and the choice between header and empty
        // view can both change.
        notifyDataSetChanged()
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The font is loaded from assets once per holder, on its first bind.
         */
        private val mTypeface: Typeface by lazy { Typeface.createFromAsset(itemView.context.assets, "58SmileFont-Round.otf") }
        private val tvGreet: TextView by lazy { itemView.findViewById<TextView>(R.id.tvGreet) }

        fun updateData() {
            // The greeting text is recomputed on every bind of the header.
            tvGreet.text = GreetUtils.getGreetContent(",")
            tvGreet.typeface = mTypeface
        }

    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tvTitle) }
        private val list: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.list) }

        fun updateData(data: ChildrenBean) {
            tvTitle.text = data.resourceName
            // Each bind replaces the nested grid's layout manager and adapter, so a recycled row
            // shows only the new section's items.
            list.layoutManager = GridLayoutManager(
                itemView.context,
                4
            )
            // The section's resourceCode is passed to the item adapter together with the models
            // built from the same section.
            val entranceAdapter = WorkBenchItemAdapter(itemView.context, data.resourceCode)
            list.adapter = entranceAdapter
            entranceAdapter.updateData(WorkbenchManager.createModels(data))
        }
    }
}
