/*
 * Shows FragmentItemModel entries as RecyclerView rows, all inflated from one layout. updateData
 * replaces the whole backing list and redraws. Each bound row passes its model to
 * FragmentItemLoadManager, which fills the icon, red point and name and sets up the click. The
 * resourceCode given at construction goes to every row and picks the icon size.
 */
package com.dortefen.csworkbenchlib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.csworkbenchlib.R
import com.dortefen.csbaselib.manager.FragmentItemLoadManager
import com.dortefen.csbaselib.model.FragmentItemModel

class WorkBenchItemAdapter(val context: Context, val resourceCode: String) :
    RecyclerView.Adapter<WorkBenchItemAdapter.ViewHolder>() {

    /**
     * The adapter owns this list and changes it only through updateData; addAll copies the
     * elements in, so later edits to the caller's list show up only after another updateData call.
     */
    private val mList: ArrayList<FragmentItemModel> by lazy {
        ArrayList<FragmentItemModel>()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun updateData(data: List<FragmentItemModel>) {
        mList.clear()
        mList.addAll(data)
        // Clearing before adding means an empty input list removes every row; the full refresh
        // redraws all rows without item-level animations.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        holder.updateData(item, resourceCode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_fragment_normal_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivIcon: ImageView by lazy {
            itemView.findViewById(R.id.ivIcon)
        }
        private val tvRedPoint: TextView by lazy {
            itemView.findViewById(R.id.tvRedPoint)
        }
        private val tvName: TextView by lazy {
            itemView.findViewById(R.id.tvName)
        }

        /**
         * Runs on every bind of a recycled holder, so it sets all four views each time and no
         * value carries over from a previous position.
         */
        fun updateData(fragmentItemModel: FragmentItemModel, resourceCode: String) {
            // Statistics items use a smaller icon
            if (resourceCode == "work_tongji") {
                FragmentItemLoadManager.showIcon(fragmentItemModel, 30f, ivIcon)
            } else {
                FragmentItemLoadManager.showIcon(fragmentItemModel, 44f, ivIcon)
            }
            FragmentItemLoadManager.showRedPoint(fragmentItemModel, tvRedPoint)
            FragmentItemLoadManager.showName(fragmentItemModel, tvName)
            FragmentItemLoadManager.showClick(fragmentItemModel, itemView)
        }

    }
}
