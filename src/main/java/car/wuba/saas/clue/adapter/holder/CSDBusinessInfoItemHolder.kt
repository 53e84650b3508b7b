/*
 * Shows a business's name and its wholesale car count inside one car-source detail row. onCreated
 * parses the item's areaBody into a BusinessInfoModel, fills two text views, and makes the "all"
 * view log an analytics event and pass businessUrl to the router. If the data, its areaBody or the
 * parsed model is null, nothing is bound and no click listener is set.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.BusinessInfoModel
import car.wuba.saas.clue.bean.CarSourceItemModel

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.router.ClueRouterParams
import car.wuba.saas.router.Router

class CSDBusinessInfoItemHolder (val context: Context, parent: ViewGroup, var carType: String) :
        CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_business_info_item, parent, false)) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        data?.apply {
            areaBody?.let {
                it.toJavaObject(BusinessInfoModel::class.java)?.run {

                    itemView.findViewById<TextView>(R.id.tv_business_info_source).apply {
                        // Only the count at the end of the label is colored: the span runs over
                        // the last saleCarNum.length characters, so a count of "12" in an
                        // 8-character label is colored from index 6 to 8.
                        val spannableString= SpannableString("批发车源: $saleCarNum")
                        spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor("#333333")),
                                spannableString.length - saleCarNum.length, spannableString.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        text =spannableString
                    }
                    itemView.findViewById<TextView>(R.id.tv_business_info_name).apply {
                        text= businessName
                    }
                    // A new listener is set on every bind and replaces the previous one, so the
                    // click always uses the businessUrl of the latest data.
                    itemView.findViewById<TextView>(R.id.tv_all).setOnClickListener{
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.allPackageSource)
                        Router.get().route(ClueRouterParams.MAINSERVICE_URL, "jumpWithImplicit", businessUrl)
                    }
                }
            }
        }
    }

}
