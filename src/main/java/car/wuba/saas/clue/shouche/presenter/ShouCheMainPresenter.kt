/*
 * Connects the main screen's pull-to-refresh and load-more gestures to the list pages through an
 * activity-scoped ShouCheListSateViewModel. Each gesture posts an operate string naming the action
 * and the 1-based current page. When state comes back as "end", the spinners stop; when it comes
 * back as "expand", the app bar opens. initPresenter must run after the view is attached and
 * before any gesture. The host activity must be a FragmentActivity, or the casts fail.
 */
package car.wuba.saas.clue.shouche.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.shouche.bean.ShouCheListSateViewModel
import car.wuba.saas.clue.shouche.interfaces.IShouCheMainView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ShouCheMainPresenter : BasePresenter<IShouCheMainView>(), ViewPager.OnPageChangeListener {
    private val stateObserver = object : Observer<ShouCheListSateViewModel.StockListStateModel?> {
        // A null item or any other state is ignored; because refreshLayout is nullable, the finish
        // calls are skipped when it is absent.
        override fun onChanged(item: ShouCheListSateViewModel.StockListStateModel?) {
            if (item?.operateSate.equals("end")) {
                view?.refreshLayout?.finishLoadMore()
                view?.refreshLayout?.finishRefresh()
            } else if (item?.operateSate.equals("expand")) {
                view?.appBarLayout?.setExpanded(true)
            }
        }

    }
    private fun loadMoreData(refreshLayout: RefreshLayout) {
        // Pages are numbered from 1, so with currentItem 0 this posts "loadmore_1"; refreshData
        // builds "refresh_1" the same way.
        val operateSate = "loadmore_" + (view.getViewPager().currentItem + 1).toString()
        ViewModelProviders.of(view.ac as FragmentActivity).get(ShouCheListSateViewModel::class.java).setData(ShouCheListSateViewModel.StockListStateModel(operateSate))
    }

    fun getOnLoadMoreListener(): OnLoadMoreListener? {
        return OnLoadMoreListener { refreshLayout -> loadMoreData(refreshLayout) }
    }

    fun getOnRefreshListener(): OnRefreshListener? {
        return OnRefreshListener { refreshLayout -> refreshData(refreshLayout) }
    }

    fun initPresenter() {
        val sharedModel = ViewModelProviders.of(view.ac as FragmentActivity).get(ShouCheListSateViewModel::class.java)
        val liveData = sharedModel.getData()
        liveData?.observe(view.ac as FragmentActivity, stateObserver)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        // Only recorded here; the operate strings read the pager's currentItem directly.
        currentIndex = position
    }

    override fun onPageScrollStateChanged(state: Int) {}

    fun refreshData(refreshLayout: RefreshLayout) {
        val operateSate = "refresh_" + (view.getViewPager().currentItem + 1).toString()
        ViewModelProviders.of(view.ac as FragmentActivity).get(ShouCheListSateViewModel::class.java).setData(ShouCheListSateViewModel.StockListStateModel(operateSate))
    }

    var currentIndex = 0 //当前tab的位置
    var intentIndex = 1 //初始打开的指定页

}
