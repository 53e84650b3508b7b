/*
 * Shows a recommendation block inside a list row, with a tab strip above a vertical list, both fed
 * from the recommendList LiveData of the activity-scoped RecommendViewModel. Each onCreated builds
 * a new tab adapter, list adapter and observer. The observer copies the emitted groups into
 * dataList, makes one tab per group from its title, and shows group 0. Picking a tab logs an event
 * for index 0 or 1, moves the indicator and loads that group's items into the list. The observer
 * is kept in a field so a rebind of the same holder can remove it first.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.RecommendItemModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.ui.viewpagerindicator.FitContentCenterIndicatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * context must be a FragmentActivity and a LifecycleOwner, because onCreated casts it to both;
 * carSourceType is passed on to the list adapter.
 */
class CSDRecommendHolder(val context: Context, parent: ViewGroup, private val carSourceType: String) : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_recommend_layout, parent, false)) {
    /**
     * Groups from the latest emission; tab i maps to dataList[i], and its list fills the
     * RecyclerView.
     */
    var dataList: ArrayList<RecommendItemModel> = ArrayList()
    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)

        // Each bind starts with an empty list, so tabs read only groups delivered to this bind's
        // observer.
        dataList = ArrayList()

        val helper = FragmentContainerHelper()//驱动MagicIndicator的选中切换
        // Starts with no tabs; the observer sets indicatorList once data arrives.
        val recommendTabAdapter = object : FitContentCenterIndicatorAdapter(ArrayList<TabTitleItem>()) {
            override fun onTabSelected(index: Int) {
                super.onTabSelected(index)
                // Only the first two tabs log analytics, index 0 as sameSeries and index 1 as
                // samePrice; other indices log nothing.
                when (index) {
                    0 -> {
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.sameSeries)
                    }
                    1 -> {
                        AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.samePrice)
                    }
                }
                helper.handlePageSelected(index)
                itemView.findViewById<MagicIndicator>(R.id.mi_recommend).onPageSelected(index)
                // Looks up the group by tab index, e.g. tapping tab 1 shows dataList[1].list.
                recommendAdapter.setDataList(dataList[index].list)
            }
        }

        // Must be set before the observer runs, since onChanged pushes items into it and the
        // lateinit field throws if it is read unset.
        recommendAdapter = ShouCheListAdapter(context, ArrayList())
        recommendAdapter.setCarSourceType(carSourceType, "recommendList")
        var recommendList = itemView.findViewById<RecyclerView>(R.id.rv_recommend)
        recommendList.layoutManager = LinearLayoutManager(recommendList.context, LinearLayoutManager.VERTICAL, false)
        recommendList.adapter = recommendAdapter

        val tabIndicator = itemView.findViewById<MagicIndicator>(R.id.mi_recommend)
        val tabNavigator = CommonNavigator(tabIndicator.getContext())
        tabNavigator.setAdapter(recommendTabAdapter)
        tabIndicator.setNavigator(tabNavigator)
        helper.attachMagicIndicator(tabIndicator)

        // ViewModelProviders.of(activity) gives every holder in the same activity one
        // RecommendViewModel, so all these rows share one data source.
        val recommendLiveData = ViewModelProviders.of(context as FragmentActivity).get(RecommendViewModel::class.java).recommendList
        // Removes the observer from this holder's previous bind so rebinding does not stack
        // observers.
        recommendObserver?.let { recommendLiveData.removeObserver(it) }
        val observer = object : Observer<List<RecommendItemModel>> {
            override fun onChanged(list: List<RecommendItemModel>?) {
                // A null emission leaves the tabs and list unchanged.
                list ?: return
                dataList.clear()
                dataList.addAll(list)
                val indicatorList = ArrayList<TabTitleItem>()
                dataList.forEach {
                    indicatorList.add(object : TabTitleItem {
                        override fun getTabNumber(): String {
                            // Every tab reports "0" as its number.
                            return "0"

                        }

                        override fun getTabTitle(): String {
                            return it.title
                        }
                    })
                }
                // Swapping the list and notifying rebuilds the strip, e.g. two groups give two
                // tabs titled by each group's title.
                recommendTabAdapter.indicatorList = indicatorList
                recommendTabAdapter.notifyDataSetChanged()

                // Group 0 is shown by default; an empty emission clears the tabs but leaves the
                // list's earlier items.
                if (dataList.isNotEmpty()) {
                    recommendAdapter.setDataList(dataList[0].list)
                }
            }

        }
        recommendObserver = observer
        // The observer follows the activity lifecycle, not the holder, so it stays until the
        // activity is destroyed or the next bind removes it.
        recommendLiveData.observe(context as LifecycleOwner, observer)

    }

    private lateinit var recommendAdapter: ShouCheListAdapter
    private var recommendObserver: Observer<List<RecommendItemModel>>? = null

}
