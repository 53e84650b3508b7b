/*
 * Binds one home-page section to a title and a four-column grid of items. `updateData` sets the
 * title, passes the section's `resourceCode` and the models from `AuctionManager.createModels` to
 * the adapter, then adjusts margins by code. Because holders are recycled, the title top margin
 * and list bottom margin saved at construction are restored on every bind before any code-specific
 * margin is applied. This keeps a margin set for one section from carrying into the next section
 * bound to this holder.
 */
package com.dortefen.cshomelib.view.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.tools.DensityUtil

import com.dortefen.cshomelib.R
import com.dortefen.cshomelib.adapter.HomeItemNormalAdapter
import com.dortefen.cshomelib.manager.AuctionManager
import com.dortefen.csnewhomelib.model.NewHomePageInfo

class HomeListNormalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val list: RecyclerView by lazy { itemView.findViewById(R.id.list) }
    private val tvTitle: TextView by lazy { itemView.findViewById(R.id.tvTitle) }
    private val mAdapter: HomeItemNormalAdapter
    /**
     * Evaluated once while the holder is built, so these hold the layout's own margins; each falls
     * back to 0 if the params are not `LinearLayout` params.
     */
    private val defaultTitleTopMargin = (tvTitle.layoutParams as? LinearLayout.LayoutParams)?.topMargin ?: 0
    private val defaultListBottomMargin = (list.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin ?: 0

    init {
        mAdapter = HomeItemNormalAdapter(itemView.context)
        list.layoutManager = GridLayoutManager(itemView.context, 4)
        list.adapter = mAdapter
    }

    /**
     * 更新视图
     */
    fun updateData(listData: NewHomePageInfo.DataBean) {
        tvTitle.text = listData.resourceName
        val resourceCode = listData.resourceCode
        mAdapter.setType(resourceCode)
        mAdapter.setData(AuctionManager.createModels(listData))
        (tvTitle.layoutParams as? LinearLayout.LayoutParams)?.let { it.topMargin = defaultTitleTopMargin; tvTitle.layoutParams = it }
        (list.layoutParams as? LinearLayout.LayoutParams)?.let { it.bottomMargin = defaultListBottomMargin; list.layoutParams = it }
        // Only these two codes change a margin, given in dp and converted to pixels; any other
        // code keeps the defaults just restored above.
        when(resourceCode){
            "ddgl" -> { // 订单管理
                val layoutParams =  tvTitle.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin= DensityUtil.dip2px(itemView.context,10f)
                tvTitle.layoutParams=layoutParams
            }
            "pmgl" -> { // 拍卖管理
                val layoutParams =  list.layoutParams as LinearLayout.LayoutParams
                layoutParams.bottomMargin= DensityUtil.dip2px(itemView.context,25f)
                list.layoutParams=layoutParams
            }
        }
    }

}
