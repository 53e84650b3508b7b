/*
 * Shows the user's collected car sources in a paged list and hands user actions to
 * CarSourceCollectionPresenter. The presenter is registered as a lifecycle observer and is also
 * the refresh and load-more listener of the SmartRefreshLayout. It owns the list adapter and the
 * select-all and delete click listeners, and it updates this view through the
 * ICarSourceCollectionView callbacks. onItemSelectChange keeps the delete button's count current,
 * and changeViewState switches between browsing and edit mode. A scroll-to-top button follows the
 * list's scroll position.
 */
package car.wuba.saas.clue.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.clue.R
import car.wuba.saas.clue.activity.ICarSourceCollectionView
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.ui.loading.WhiteBGViewHelper

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * 收藏车源列表Fragment
 */
class CSCollectionFragment :
    BaseFragment<CarSourceCollectionPresenter, ICarSourceCollectionView>(),
    ICarSourceCollectionView {

    /**
     * Set in onViewCreated because requireView() throws until onCreateView has returned, and
     * each new view needs its own helper.
     */
    private lateinit var varyViewHelperController: WhiteBGViewHelper

    /**
     * Builds a new presenter on each call; everything wired in onViewCreated goes through the
     * mPresenter that BaseFragment keeps.
     */
    override fun createPresenter(): CarSourceCollectionPresenter {
        return CarSourceCollectionPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.clue_collect_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        varyViewHelperController =
            WhiteBGViewHelper(view.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // 注册Presenter为生命周期观察者
        lifecycle.addObserver(mPresenter)

        // Refresh and load-more both go to the presenter; content stays touchable during loading,
        // and the content moves up with the footer as it appears.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .apply {
                setDisableContentWhenLoading(false)
                setEnableFooterTranslationContent(true)
                setEnableLoadMore(true)
                setEnableRefresh(true)
                setRefreshFooter(
                    ClassicsFooter(
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).context
                    )
                        .setProgressResource(R.drawable.ui_orange_loading_icon)
                )
                setOnLoadMoreListener(mPresenter)
                setOnRefreshListener(mPresenter)
            }

        requireView().findViewById<RecyclerView>(R.id.rv_car_source_collection_list).apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            // The adapter comes from the presenter so the presenter can fill it. It is tagged with
            // this car type and "collectionList", so item taps route with this type, and because
            // "collectionList" matches none of the adapter's analytics branches, no click event is
            // logged.
            adapter = mPresenter.listAdapter.apply {
                setCarSourceType(getCarType(), "collectionList")
            }
        }

        requireView().findViewById<TextView>(R.id.tv_collection_all)
            .setOnClickListener(mPresenter.getSelectAll())
        requireView().findViewById<TextView>(R.id.tv_collection_del)
            .setOnClickListener(mPresenter.getDelListener())

        // Jumps to the first item without animation and hides the button at once rather than
        // waiting for the scroll listener.
        requireView().findViewById<TextView>(R.id.tv_collection_scroll_top)
            .setOnClickListener { v ->
                requireView().findViewById<RecyclerView>(R.id.rv_car_source_collection_list)
                    .scrollToPosition(0)
                requireView().findViewById<TextView>(R.id.tv_collection_scroll_top).visibility = View.GONE
            }

        requireView().findViewById<RecyclerView>(R.id.rv_car_source_collection_list)
            .addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Runs on every scroll step; testing upward scroll room instead of dy also
                    // catches the list reaching the top through a fling.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (requireView().findViewById<RecyclerView>(R.id.rv_car_source_collection_list)
                                .canScrollVertically(-1)
                        ) {//未处于顶部
                            requireView().findViewById<TextView>(R.id.tv_collection_scroll_top).setVisibility(
                                View.VISIBLE
                            )
                        } else {//已在顶部
                            requireView().findViewById<TextView>(R.id.tv_collection_scroll_top).setVisibility(
                                View.GONE
                            )
                        }
                    }
                })
    }

    /**
     * Throws if called before onViewCreated has set the helper.
     */
    override fun getViewCtrl(): WhiteBGViewHelper {
        return varyViewHelperController
    }

    /**
     * Looked up from the current view on each call, so it throws before onCreateView or after the
     * view is destroyed.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return requireView().findViewById(R.id.refreshLayout)
    }

    /**
     * With no arguments the result is "1", but arguments without the key give "0" because
     * Bundle.getInt defaults to 0; a stored 3 gives "3".
     */
    override fun getCarType(): String {
        return (arguments?.getInt("carSourceType") ?: 1).toString()
    }

    /**
     * The presenter passes the number of selected items: 3 gives an enabled "删除(3)", while 0
     * disables the button so an empty selection cannot be deleted.
     */
    override fun onItemSelectChange(size: Int) {
        requireView().findViewById<TextView>(R.id.tv_collection_del)?.apply {
            if (size > 0) {
                isEnabled = true
                text = "删除($size)"
            } else {
                isEnabled = false
                text = "删除"
            }
        }
    }

    /**
     * In edit mode the option bar shows, the scroll-top button hides, and refresh and load-more
     * are turned off so the list cannot reload or grow during selection. Leaving edit mode
     * reverses all four, which shows the scroll-top button even at the top until the next scroll.
     */
    override fun changeViewState(changeState: Boolean) {
        //true 编辑态
        requireView().findViewById<FrameLayout>(R.id.fl_collection_option)?.visibility =
            if (changeState) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_collection_scroll_top)?.visibility =
            if (changeState) View.GONE else View.VISIBLE
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(!changeState)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(!changeState)
    }

    /**
     * Null while the fragment is not attached to an activity.
     */
    override fun getViewContext(): Context? {
        return activity
    }
}
