/*
 * Click handler for the third-party platform button. It logs the click to both analytics agents,
 * then either warns that the listing is gone or hands the URL to the main service router.
 */
package car.wuba.saas.clue.activity

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.router.ClueRouterParams
import car.wuba.saas.router.Router
import car.wuba.saas.tools.StringUtils

import com.dortefen.wmda.autobury.WmdaAgent

internal class JumpThirdPlatformClickListener(private val textView: TextView, private val display: Boolean, private val thirdUrl: String) : View.OnClickListener {

    override fun onClick(v: View) {
        WmdaAgent.onViewClick(v)
        AnalyticsAgent.getInstance().onEvent(textView.context, AnalyticsEvent.CSDAnalyticsEvent.callClick)
        // An empty thirdUrl shows a short, vertically centered toast and returns before any
        // routing.
        if (StringUtils.isEmpty(thirdUrl)) {
            val toast = Toast.makeText(textView.context, "该车源已下架", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast.show()
            return
        }
        Router.get().route(ClueRouterParams.MAINSERVICE_URL, "jumpWithImplicit", thirdUrl)
    }
}
