/*
 * Starts a chat with the car owner: after logging the click to both analytics agents, it routes a
 * JSON request to the wechat provider.
 */
package car.wuba.saas.clue.activity

import android.view.View
import android.widget.TextView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.router.Router

import com.alibaba.fastjson.JSONObject
import com.dortefen.wmda.autobury.WmdaAgent

/**
 * textView supplies the context for the analytics event; display is never read here.
 */
internal class WChatClickListener(private val textView: TextView, private val activity: CarSourceDetailActivity, private val display: Boolean, private val userId: String) : View.OnClickListener {

    override fun onClick(v: View) {
        WmdaAgent.onViewClick(v)
        AnalyticsAgent.getInstance().onEvent(textView.context, AnalyticsEvent.CSDAnalyticsEvent.wchatClick)
        // The payload is a JSON string with userId from the constructor and infoId read from the
        // activity at click time, so it reflects the activity's current value.
        Router.get().route("CarRouter://wechatProvider/wechatForMain", "startWChatFromShouche", JSONObject().apply {
            put("userId",userId)
            put("infoId",activity.infoId)
        }.toJSONString())
    }
}
