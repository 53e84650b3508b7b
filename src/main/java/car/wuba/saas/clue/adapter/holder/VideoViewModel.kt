/*
 * Keeps the play button and progress views and decides whether to show the button or record a play
 * event. needPlay makes onViewShown act once per showing, and onViewHidden arms it again. The
 * model removes itself as an observer on destroy.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.tools.NetworkDetection

class VideoViewModel : ViewModel(), LifecycleObserver {

    var playBtn : View? = null
    var isSilence : Boolean = true
    var pbVideo : View? = null
    var needPlay = true

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner : LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    fun onViewHidden() {
        needPlay = true
    }

    fun onViewShown(context: Context) {
        if (needPlay) {
            playVideo(context)
            // Cleared even when playVideo only showed the button, so a second onViewShown without
            // onViewHidden does nothing.
            needPlay = false
        }
    }

    fun playVideo(context: Context) {
        // Off Wi-Fi with shownDialog false, the button becomes visible and no event is sent. On
        // Wi-Fi, or once shownDialog is true, the button is hidden and playVideo is logged.
        if (!NetworkDetection.getIsWifiConnected(context) && !CSDHeaderViewItemHolder.shownDialog) {
            playBtn?.setVisibility(View.VISIBLE)
        } else {
            playBtn?.setVisibility(View.INVISIBLE)

            AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.playVideo)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
    }
}
