/*
 * Shows the configuration section of a car-source detail page. The item's areaBody is parsed into
 * a ConfigInfoAreModel. Its dataArray fills a horizontal nested list, built by CSDItemAdapter
 * under the "item_view_config_item" key. The "more" view logs an analytics event and routes
 * configurationUrl. When parsing gives null, nothing is bound.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.ConfigInfoAreModel

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.router.ClueRouterParams
import car.wuba.saas.router.Router

class CSDConfigHolder (context: Context, parent: ViewGroup) : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_detail_config_layout, parent, false)) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        data?.apply {
            areaBody?.let {
                it.toJavaObject(ConfigInfoAreModel::class.java)?.run {

                    itemView.findViewById<RecyclerView>(R.id.rv_config).apply {
                        // The constructor's context is not stored as a property, so context here
                        // comes from the RecyclerView through apply. A new adapter is created on
                        // each bind.
                        adapter = CSDItemAdapter(context, "item_view_config_item", dataArray)
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                    }
                    itemView.findViewById<View>(R.id.tv_config_more).setOnClickListener {
                        // The event is logged against the clicked view's context before the route
                        // call.
                        AnalyticsAgent.getInstance().onEvent(it.context, AnalyticsEvent.CSDAnalyticsEvent.allConfig)
                        Router.get().route(ClueRouterParams.MAINSERVICE_URL, "jumpWithImplicit", configurationUrl)
                    }
                }
            }
        }
    }

}
