/*
 * Shows one supply and demand row by converting the item's areaBody to a SupplyAreModel, then
 * writing supplyDesc into one text view and a line built from supplyNum and demandNum into the
 * other.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.SupplyAreModel

class CSDSupplyConditionItemHolder (val context: Context, parent: ViewGroup) : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_supply_conditon_item, parent, false)) {
    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        if (data == null) return
        // A null data, null areaBody or null conversion result returns without touching either
        // view.
        var supply = data.areaBody?.toJavaObject(SupplyAreModel::class.java)?:return

        var descView = itemView.findViewById<TextView>(R.id.tv_supply_desc)
        descView.text = supply.supplyDesc
        var itemViewContent = itemView.findViewById<TextView>(R.id.tv_supply_content)
        // E.g. supplyNum 12 and demandNum 5 give "供给:12辆 ｜ 需求:5辆".
        itemViewContent.text = "供给:" + supply.supplyNum + "辆 ｜ 需求:" + supply.demandNum + "辆"
    }

}
