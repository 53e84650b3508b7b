/*
 * Binds one publish section into a titled block with a child RecyclerView whose layout depends on
 * the section code. The inflated layout params of rlLayout and the recycler are captured at
 * construction, before any bind can replace them. updateData picks a three-column grid for "cjxs"
 * and a vertical list otherwise. It then either hides the title and applies zero-margin params for
 * "dailiren", or shows the title and restores the captured params. Since holders are recycled,
 * each branch undoes what the other changed, and the adapter then receives the type and the
 * children.
 */
package com.dortefen.csnewhomelib.view.holder

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.cshomelib.common.PublishConstants
import com.dortefen.cspublishlib.R
import com.dortefen.cspublishlib.adapter.PublishItemNormalAdapter
import com.dortefen.csnewhomelib.model.NewHomePageInfo

class PublishNormalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mAdapter: PublishItemNormalAdapter
    /**
     * These params are captured before updateData runs, so the else branch can put back the
     * margins from the layout.
     */
    private val mRlLayoutParams: ViewGroup.LayoutParams? =
        itemView.findViewById<RelativeLayout>(R.id.rlLayout).layoutParams
    private val mRecyclerParams: ViewGroup.LayoutParams? =
        itemView.findViewById<RecyclerView>(R.id.recycler).layoutParams
    fun updateData(listData: NewHomePageInfo.DataBean) {
        when (listData.resourceCode) {
            "cjxs" -> {
                // Every bind creates a new layout manager, even when the section code is
                // unchanged.
                itemView.findViewById<RecyclerView>(R.id.recycler).layoutManager =
                    GridLayoutManager(
                        itemView.context,
                        3
                    )
            }
            else -> {
                itemView.findViewById<RecyclerView>(R.id.recycler).layoutManager =
                    LinearLayoutManager(
                        itemView.context, LinearLayoutManager.VERTICAL, false
                    )
            }
        }
        // "dailiren" sections show no title and no top margins. The else branch restores the title
        // and the original layout params.
        if ("dailiren" == listData.resourceCode) {
            itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            // Fresh params replace the inflated ones, so all margins become zero. For the
            // recycler, any RelativeLayout rules from the layout are also dropped until the else
            // branch restores them.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = 0
            itemView.findViewById<RelativeLayout>(R.id.rlLayout).layoutParams = params

            val paramsRecycler =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            paramsRecycler.topMargin = 0
            itemView.findViewById<RecyclerView>(R.id.recycler).layoutParams = paramsRecycler
        } else {
            itemView.findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvTitle).text = listData.resourceName
            // The captured objects are reassigned as they are. If a view had no params at
            // construction, the let is skipped and any "dailiren" params stay in place.
            mRlLayoutParams?.let { itemView.findViewById<RelativeLayout>(R.id.rlLayout).layoutParams = it }
            mRecyclerParams?.let { itemView.findViewById<RecyclerView>(R.id.recycler).layoutParams = it }
        }
        mAdapter.setType(PublishConstants.getType(listData.resourceCode))
        mAdapter.setData(listData.children)
    }

    init {
        // 初始化recycler
        mAdapter =
            PublishItemNormalAdapter(itemView.context)
        // No layout manager is set here because updateData supplies one on every bind.
        itemView.findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
    }
}
