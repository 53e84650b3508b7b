/*
 * Binds one bid row with the bidder name, price and time. When the bid's offerUid equals the
 * current user's uid, the name shows as "我" and the price uses color_FF552E. Otherwise the row
 * shows userName and color_333333.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.baseRes.user.User
import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.BidInfoItemModel
import car.wuba.saas.tools.DateUtil

class CSDBidItemHolder(context: Context, parent: ViewGroup)
    : CSDViewHolder<BidInfoItemModel>(LayoutInflater.from(context)
    .inflate(R.layout.clue_car_bid_item, parent, false)) {
    override fun onCreated(data: BidInfoItemModel?, position: Int) {
        super.onCreated(data, position)
        if (data == null)
            // Null data returns early, leaving a recycled row's previous content.
            return
        val tvBidPrice = itemView.findViewById<TextView>(R.id.tv_bid_price)
        val uid = User.getInstance().uid

        itemView.findViewById<TextView>(R.id.tv_bid_name).apply {
            text=if(data.offerUid==uid) "我" else data.userName
        }
        tvBidPrice.apply {
            // The color is set in both branches so that a recycled row does not keep the previous
            // row's color.
            if(data.offerUid==uid){
                setTextColor(context.resources.getColor(R.color.color_FF552E))
            }else{
                setTextColor(context.resources.getColor(R.color.color_333333))
            }
            text=data.price
        }
        itemView.findViewById<TextView>(R.id.tv_bid_time).apply {
            // addTime is parsed with toLong, so a non-numeric string throws NumberFormatException
            // here.
            text= DateUtil.formatConversationDate(data.addTime.toLong())
        }

    }
}
