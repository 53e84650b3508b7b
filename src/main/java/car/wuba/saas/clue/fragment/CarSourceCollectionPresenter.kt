/*
 * Presents a paged list of collected car sources with an editor mode for selecting and deleting
 * them. It follows its owner's lifecycle: ON_CREATE subscribes to a shared EditorStateViewModel
 * and to EventBus and loads the list, and ON_DESTROY undoes each of those registrations. Selection
 * lives on the adapter's items, while the view model's isEditorState and onSelect only signal
 * changes, after which the presenter recounts selected items for the view. Loading and deletion go
 * through RxHttpClient, and their results are applied by subscriber classes that receive this
 * presenter.
 */
package car.wuba.saas.clue.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.activity.ICarSourceCollectionView
import car.wuba.saas.clue.bean.CollectionChangeEvent
import car.wuba.saas.clue.bean.EditorStateViewModel
import car.wuba.saas.clue.callback.CSCollectionListHttpSubscribe
import car.wuba.saas.clue.callback.DelCollectionHttpSubscribe
import car.wuba.saas.clue.common.ConfigUrl
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.http.RxHttpClient
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dortefen.wmda.autobury.WmdaAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CarSourceCollectionPresenter : BasePresenter<ICarSourceCollectionView>(), LifecycleObserver, OnLoadMoreListener, OnRefreshListener {
    /**
     * Scoped to the hosting activity, so other screens in that activity share this editor state;
     * the view context must be a FragmentActivity or the cast throws.
     */
    private val viewModel: EditorStateViewModel by lazy {
        ViewModelProviders.of(view.getViewContext() as FragmentActivity).get(EditorStateViewModel::class.java)
    }

    /**
     * Created on first use, which needs a non-null view context.
     */
    val listAdapter: ShouCheListAdapter by lazy { ShouCheListAdapter(view.getViewContext()!!, mutableListOf()) }

    /**
     * Pages are 1-based; load-more increments it and refresh resets it to 1 before each request.
     */
    var page = 1

    val stateObserver = object : Observer<Boolean> {

        // Null values are ignored; a real value switches the view and adapter mode, then reports
        // the current selected count.
        override fun onChanged(t: Boolean?) {
            t?.apply {
                view.changeViewState(this)
                listAdapter.onStateChanged(this)
                view.onItemSelectChange(listAdapter.datas.filter {
                    it.selected
                }.size)
            }
        }
    }

    val itemSelectObserver = object : Observer<Int> {
        override fun onChanged(t: Int?) {
            view.onItemSelectChange(listAdapter.datas.filter {
                it.selected
            }.size)
        }
    }

    /**
     * When no rows remain, editor mode is reset and the empty state offers a retry.
     */
    private fun checkListData(){
        if (listAdapter.datas.size == 0) {
            viewModel.resetEditorState()
            view.getViewCtrl().showEmpty("没有收藏记录") {
                WmdaAgent.onViewClick(it)
                requestCollectionList()
            }
        }
    }

    /**
     * Called after a successful delete: selected rows are dropped from the adapter, then the list
     * may fall back to the empty state.
     */
    fun delCollectionSuccess(){
        view.onItemSelectChange(0)
        listAdapter.setDataList(listAdapter.datas.filterNot {
            it.selected
        })
        checkListData()
    }

    fun getDelListener(): View.OnClickListener {
        return View.OnClickListener {
            WmdaAgent.onViewClick(it)
            val selects = listAdapter.datas.filter {
                it.selected
            }
            // Ids are joined with a trailing comma, so selections with infoId 12 and 34 give
            // "12,34,".
            var infoIds = ""
            selects.forEach {
                if (it == null) return@forEach
                infoIds += "${it.infoId},"
            }
            // Runs the request on the io scheduler and delivers the result on the main thread to a
            // subscriber that receives this presenter.
            RxHttpClient.getInstance()
                    .rxGet(ConfigUrl.GET_CAR_SOURCE_DEL_COLLECTION,
                            hashMapOf("infoIds" to infoIds),
                            BaseResult::class.java)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DelCollectionHttpSubscribe(this))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        // Observers use the activity as their lifecycle owner and are also removed explicitly in
        // onDestroy.
        viewModel.isEditorState.observe(view.getViewContext() as FragmentActivity, stateObserver)
        viewModel.onSelect.observe(view.getViewContext() as FragmentActivity, itemSelectObserver)
        EventBus.getDefault().register(this)
        requestCollectionList()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        viewModel.isEditorState.removeObserver(stateObserver)
        viewModel.onSelect.removeObserver(itemSelectObserver)
        EventBus.getDefault().unregister(this)
        owner.lifecycle.removeObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(collectionChange: CollectionChangeEvent){
        // walk backwards so removals don't shift the indices still to be visited
        for (index in listAdapter.datas.indices.reversed()) {
            if (listAdapter.datas[index].infoId == collectionChange.infoId){
                listAdapter.datas.removeAt(index)
                listAdapter.notifyItemRemoved(index)
            }
        }
        checkListData()
    }

    fun getSelectAll(): View.OnClickListener{
        return View.OnClickListener {
            WmdaAgent.onViewClick(it)
            listAdapter.apply {
                datas.forEach {
                    it.selected = true
                }
                notifyDataSetChanged()
            }
            // Setting onSelect lets itemSelectObserver report the new selected count, which now
            // equals the row count.
            viewModel.onSelect.value = 1
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        requestCollectionList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestCollectionList()
    }

    fun requestCollectionList(){
        // Requests the current page with a fixed page size of 20 and the view's car type as the
        // type parameter.
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.GET_CAR_SOURCE_COLLECTION,
                        hashMapOf("type" to view.getCarType(), "page" to "$page", "pageSize" to "${20}"),
                        ShouCheListBean::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CSCollectionListHttpSubscribe(this))
    }
}
