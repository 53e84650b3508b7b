/*
 * Binds a search row whose content comes from the item's areaBody, converted to
 * LimitMoveAreaModel. The row shows limitResult, and a click records an analytics event and routes
 * clickUrl through the main-service "jumpWithImplicit" call. If the data, the areaBody or the
 * converted model is null, nothing is set. A recycled view then keeps the text and listener from
 * an earlier bind.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.LimitMoveAreaModel

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.router.ClueRouterParams
import car.wuba.saas.router.Router

import com.dortefen.wmda.autobury.WmdaAgent

class CSDSearchRemovableItemHolder(val context: Context, parent: ViewGroup) :
        CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_search_removable_item, parent, false)) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        // Stores the item in mData before binding.
        super.onCreated(data, position)
        data?.also {
            it.areaBody?.also {
                it.toJavaObject(LimitMoveAreaModel::class.java)?.also { limitModel ->
                    itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            WmdaAgent.onViewClick(view)
                            AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.movableSearch)
                            Router.get().route(ClueRouterParams.MAINSERVICE_URL, "jumpWithImplicit", limitModel.clickUrl);
                        }
                    })
                    itemView.findViewById<TextView>(R.id.tv_search_removable_result).apply {
                        text = limitModel.limitResult
                    }
                }
            }
        }
    }
}
