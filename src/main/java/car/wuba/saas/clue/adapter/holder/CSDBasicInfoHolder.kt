/*
 * Renders the basic-info section as a two-column grid. The section's JSON body is converted to
 * BasicInfoAreModel, and its dataArray is handed to a nested CSDItemAdapter keyed by
 * ITEM_VIEW_BASIC_INFO_ITEM.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.adapter.CSDetailAdapter.Companion.ITEM_VIEW_BASIC_INFO_ITEM
import car.wuba.saas.clue.bean.BasicInfoAreModel
import car.wuba.saas.clue.bean.CarSourceItemModel

import com.alibaba.fastjson.JSON

class CSDBasicInfoHolder(context: Context, parent: ViewGroup) :
    CSDViewHolder<CarSourceItemModel>(
        LayoutInflater.from(context).inflate(
            R.layout.clue_car_source_detail_basic_info_layout, parent, false
        )
    ) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        // A null item or a null areaBody returns early, so a recycled holder keeps the grid of the
        // item it showed before.
        val value: JSON = data?.areaBody ?: return
        // If conversion yields null, this also returns without touching the grid.
        var model = value.toJavaObject(BasicInfoAreModel::class.java)?:return
        itemView.findViewById<RecyclerView>(R.id.rv_basic_info).apply {
            // A new layout manager and adapter are set on every bind, replacing those of the
            // previous item.
            layoutManager=GridLayoutManager(context,2)
            adapter= CSDItemAdapter(context,ITEM_VIEW_BASIC_INFO_ITEM,model.dataArray)
        }


    }
}
