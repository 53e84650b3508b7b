/*
 * Shows the description section. The item's areaBody is parsed into a StatusAreModel, whose
 * dataArray fills a vertical nested list through CSDItemAdapter under the "item_view_description"
 * key. When parsing gives null, nothing is bound.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.StatusAreModel

class CSDDescriptionHolder (val context: Context, parent: ViewGroup) : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_description_layout, parent, false)) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        data?.apply {
            areaBody?.let {
                it.toJavaObject(StatusAreModel::class.java)?.run {

                    itemView.findViewById<RecyclerView>(R.id.rv_description).apply {
                        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        // A new adapter is built on each bind, replacing any the list already
                        // held.
                        adapter = CSDItemAdapter(context, "item_view_description", dataArray)
                    }
                }
            }
        }
    }

}
