/*
 * Handles clicks on the header media items of the car-source detail screen. A click does nothing
 * unless the activity reports its header as opened. Position 0 with a video URL takes a separate
 * branch. Any other item opens the full-screen photo browser with every item's url, in adapter
 * order.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import android.view.View

import androidx.lifecycle.ViewModelProviders

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.adapter.holder.CSDHeaderViewItemHolder
import car.wuba.saas.clue.adapter.holder.VideoViewModel
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.tools.StringUtils

internal class HeaderItemAdapter(private val provider: HeaderItemAdapterProvider, context: Context, layoutId: String) : CSDItemAdapter<HeaderItemModel, CSDHeaderViewItemHolder>(context, layoutId) {

    override fun onItemClick(view: View?, item: HeaderItemModel, position: Int) {
        super.onItemClick(view, item, position)
        // This check runs after the base click handling, so super.onItemClick still executes while
        // the header is closed.
        if (!provider.activity.headerOpened) return
        // Only position 0 with a non-empty videoUrl takes this branch; position 0 without a video
        // falls through to the photo browser.
        if (!StringUtils.isEmpty(item.videoUrl) && position == 0) {
            val preMultimedia = (provider.activity.mPresenter.detailList[0] as CarSourceItemModel).areaBody
            val brandSeries = preMultimedia?.getString("brandSeries")
            var carModel = preMultimedia?.getString("carModel")
            var videoViewModel = ViewModelProviders.of(provider.activity).get(VideoViewModel::class.java)
        } else {
            AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.playPic)
            //车源详情大图浏览
            CarPhotoBrowseActivity.startPhotoBrowseActivity(context, position, ArrayList<String>().apply {
                // Collects the url of every loaded item in order, so the clicked position indexes
                // into the same list the browser receives.
                for (model in data) {
                    add(model.url)
                }
            })
        }
    }
}
