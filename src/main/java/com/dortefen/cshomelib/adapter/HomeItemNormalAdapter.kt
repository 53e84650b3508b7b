/*
 * Backs the home workbench grid, holding a list of FragmentItemModel entries and a type string.
 * For each row, onBindViewHolder passes the model and the current type to the ViewHolder. The
 * ViewHolder leaves the icon, red dot, name and click handling to FragmentItemLoadManager. The
 * type affects only the icon padding: "pmgl" gets 44 and anything else gets 30.
 */
package com.dortefen.cshomelib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.csbaselib.manager.FragmentItemLoadManager
import com.dortefen.csbaselib.model.FragmentItemModel
import com.dortefen.cshomelib.R

/**
 * Function:
 * 首页工作台 Adapter
 */
class HomeItemNormalAdapter(val context: Context) :
    RecyclerView.Adapter<HomeItemNormalAdapter.ViewHolder>() {

    private val mList: ArrayList<FragmentItemModel> by lazy { ArrayList<FragmentItemModel>() }
    /**
     * Defaults to "pmgl", so rows use 44 padding unless setType is called.
     */
    private var mNormalType = "pmgl"

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * 首页工作台数据源
     */
    fun setData(list: List<FragmentItemModel>) {
        // Replaces the whole list and rebinds every row. There is no diffing.
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * This does not notify the adapter, so rows already bound keep their old padding until they
     * rebind. Call it before setData to apply it everywhere.
     */
    fun setType(normalType: String) {
        mNormalType = normalType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemModel = mList[position]
        holder.updateDate(itemModel, mNormalType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_fragment_normal_item, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up on first use and then cached for the life of the holder.
         */
        private val ivIcon: ImageView by lazy { itemView.findViewById(R.id.ivIcon) }
        private val tvRedPoint: TextView by lazy { itemView.findViewById(R.id.tvRedPoint) }
        private val tvName: TextView by lazy { itemView.findViewById(R.id.tvName) }
        fun updateDate(itemModel: FragmentItemModel, normalType: String) {
            // For example, after setType("x") every icon is bound with 30f padding, while the
            // default type gives 44f.
            val padding = if (normalType == "pmgl") {
                44f
            } else {
                30f
            }
            FragmentItemLoadManager.showIcon(itemModel, padding, ivIcon)
            FragmentItemLoadManager.showRedPoint(itemModel, tvRedPoint)
            FragmentItemLoadManager.showName(itemModel, tvName)
            FragmentItemLoadManager.showClick(itemModel, itemView)
        }
    }
}
