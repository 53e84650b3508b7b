/*
 * Presenter for a paged car list that can be filtered, searched and sorted. It keeps the user's
 * brand, series, city, combined filters, search keyword and sort choice, and turns them into
 * request parameters. It then loads pages from one of three URLs, chosen by the view's type.
 * Filter changes come from the drop-down menu callback and sort changes come from a picker; both
 * rebuild the row of active-filter chips and restart from page 1. Refresh and load-more can also
 * be triggered through an activity-scoped view model, which is told "end" when a request
 * completes. initData wires the menu and the observer and starts the first load, so it must run
 * once the view is attached.
 */
package car.wuba.saas.clue.shouche.presenter

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.R
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.shouche.adapter.ShouCheFilterFloatingAdapter
import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.clue.shouche.bean.ShouCheListSateViewModel
import car.wuba.saas.clue.shouche.bean.SortOptBean
import car.wuba.saas.clue.shouche.common.ConfigUrl
import car.wuba.saas.clue.shouche.interfaces.IShouCheListView
import car.wuba.saas.clue.shouche.view.SortPicker
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.ui.dialogs.parts.ListPickerDialog
import car.wuba.saas.ui.widgets.dropmenu.CarBrandBean
import car.wuba.saas.ui.widgets.dropmenu.CarCityBean
import car.wuba.saas.ui.widgets.dropmenu.CarFilterBean
import car.wuba.saas.ui.widgets.dropmenu.CarFilterPresenter
import car.wuba.saas.ui.widgets.dropmenu.DropDownMenu
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import rx.android.schedulers.AndroidSchedulers

class ShouCheListPresenter : BasePresenter<IShouCheListView>() {
    /*车系 品牌 城市*/
    var selectBrand: CarBrandBean.BrandListBean? = null
    /**
     * When set and not "不限", the series takes precedence over the brand, both in the chip row and
     * in what is sent back on chip removal.
     */
    var selectSystem: CarBrandBean.BrandListBean? = null
    var cityBean: CarCityBean? = null
    /*综合筛选项*/
    var selectHashMap: HashMap<CarFilterBean, CarFilterBean>? = null
    /* get list param*/
    var reqParams = HashMap<String, String?>()
    var title: String? = ""//搜索需要的字段
    /**
     * Left empty when no city is chosen or the chosen city has no id.
     */
    var localid: String? = ""//城市区域id
    /**
     * Empty until getSortFields first fetches it, so early requests send a null sortfield.
     */
    var sortList: List<SortOptBean.SortOptItemBean> = ArrayList()//排序字段List
    //是否刷新或加载更多
    private val stateObserver = object : Observer<ShouCheListSateViewModel.StockListStateModel> {
        override fun onChanged(model: ShouCheListSateViewModel.StockListStateModel?) {
            // The state string is the operation plus the view type, e.g. "refresh_2" only reloads
            // a list whose type is "2". Other lists sharing the activity-scoped model ignore it,
            // and the "end" posted after each load matches neither branch.
            if (model?.operateSate == "refresh_${view.type}") {
                refreshData(view.type)
            } else if (model?.operateSate == "loadmore_${view.type}") {
                loadData(view.type)
            }
        }
    }

    /**
     * Runs after the property initializers above, so reqParams starts at page 1, size 20, with
     * empty title and localid.
     */
    init {
        initReq()
    }

    /**
     * 添加筛选项数据
     */
    fun addFliterTopAreaData() {
        (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).datas=ArrayList()
        // Each chip's value takes its key's id so that delFilterFloatingData can match a removed
        // chip back to its selectHashMap entry.
        selectHashMap?.entries?.forEach {
            it.value.id = it.key.id
           (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).addTip(it.value)
        }
        // The sort chip uses the sort item's typeId as its id, which is what the sort check in
        // delFilterFloatingData compares against.
        getSelectedSortItem()?.let {
            val carFilterBeant = CarFilterBean()
            carFilterBeant.id = it.typeId
            carFilterBeant.text = it.text
            (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).addTip(carFilterBeant)
        }
        // Only one brand-type chip is added, the series if it is set and not "不限", otherwise the
        // brand. Both use id "5867", which is how delFilterFloatingData recognises it.
        if (selectSystem?.text != "不限" && selectSystem != null) {
            if (selectSystem != null && !TextUtils.isEmpty(selectSystem!!.text)) {
                val carBrandBean = CarFilterBean()
                carBrandBean.id = "5867"
                carBrandBean.text = selectSystem?.text
                (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).addTip(carBrandBean)
            }
        } else {
            if (selectBrand != null) {
                val carBrandBean = CarFilterBean()
                carBrandBean.id = "5867"
                carBrandBean.text = selectBrand?.text
                (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).addTip(carBrandBean)
            }
        }
        (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).notifyDataSetChanged()
    }

    /**
     * 删除筛选项数据
     */
    fun delFilterFloatingData(clickedView: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // Removes the chip at the clicked position from the adapter and returns it for the checks
        // below.
        val carFilterBean =
            (view.getRVTips().adapter as ShouCheFilterFloatingAdapter).delTip(position)
        AnalyticsAgent.getInstance()
            .onEvent(view.ac,
                AnalyticsEvent.SHOUCHEEvent.del_fliter)

        val bundle = Bundle()
        // A brand or series chip sends back the current brand and series. Any other chip sends a
        // map holding only the selectHashMap entries whose key id equals the chip's id.
        when (carFilterBean?.id) {
            "5867" -> {
                bundle.putSerializable("che_xi_data", selectSystem)
                bundle.putSerializable("pin_pai_data", selectBrand)
            }

            else -> {
                val hashMap = HashMap<CarFilterBean, CarFilterBean?>()
                selectHashMap?.entries?.forEach {
                    if (carFilterBean?.id == it.key.id) {
                        hashMap.put(it.key, carFilterBean)
                    }
                }
                bundle.putSerializable("common_data", hashMap)
            }
        }
        // Removing the sort chip only clears its selected flag here, so the next initReq sends no
        // sortfield.
        if (carFilterBean?.id == getSelectedSortItem()?.typeId) {
            getSelectedSortItem()?.selected = false
        }
        view.dropDownMenu.onFilterItemRemove(bundle)
    }

    /**
     * 综合筛选 选择回调
     */
    inner class MyOnMenuItemClick() : DropDownMenu.OnMenuItemClick {

        override fun onItemClick(bundle: Bundle?) {
            // Every key is read afresh, so a key missing from the bundle resets that selection to
            // null.
            cityBean = bundle?.getSerializable("cheng_shi_data") as CarCityBean?
            selectBrand =
                bundle?.getSerializable("pin_pai_data") as CarBrandBean.BrandListBean?
            selectSystem =
                bundle?.getSerializable("che_xi_data") as CarBrandBean.BrandListBean?
            selectHashMap =
                bundle?.getSerializable("common_data") as HashMap<CarFilterBean, CarFilterBean>?
            reqParams =
                CarFilterPresenter.getFilterParams(selectBrand, selectSystem, cityBean, selectHashMap)
            // reqParams is replaced before this point, and refreshData's initReq then adds paging,
            // sort, title and localid on top of the filter keys.
            localid = if (cityBean != null && cityBean!!.cityId != null) cityBean!!.cityId else ""
            addFliterTopAreaData()
            refreshData(view.type)
        }
    }

    /**
     * 搜索完成后回调
     */
    fun doSearch(searchFilterParams: FilterParams?) {
        // An empty pv means a plain keyword search: the keyword becomes the title and the brand
        // and series are handed to the menu for removal. Otherwise the result is treated as a
        // brand, and selectBrand is reused or created and filled from the search result.
        if (TextUtils.isEmpty(searchFilterParams?.filterParams?.pv)) {
            title = searchFilterParams?.keyword
            var bundle = Bundle()
            bundle.putSerializable("che_xi_data", selectSystem)
            bundle.putSerializable("pin_pai_data", selectBrand)
            view.dropDownMenu.onFilterItemRemove(bundle)
        } else {
            if (selectBrand == null) selectBrand = CarBrandBean.BrandListBean()
            selectBrand?.picUrl = searchFilterParams?.logo?.get(0)
            selectBrand?.text = searchFilterParams?.keyword
            selectBrand?.value = searchFilterParams?.filterParams?.pv?.toInt()
            title = ""
            view.dropDownMenu.replaceBrandAndSystem(selectBrand, selectSystem)
        }
    }


    /**
     * 拿出选中项
     */
    fun getSelectedSortItem(): SortOptBean.SortOptItemBean? {
        // Returns the first item flagged selected, or null when the list is empty or nothing is
        // selected.
        return sortList?.find {
            it.selected
        }
    }

    /*弹出排序选择*/
    fun getSortFields() {
        AnalyticsAgent.getInstance()
            .onEvent(view.ac,
                AnalyticsEvent.SHOUCHEEvent.sort)
        // A list that has already been fetched is reused; otherwise it is requested once, filtered
        // by carType when the view has a type.
        if (sortList != null && sortList.size > 0) {
            showSortPicker()
        } else {
            var reqParams = HashMap<String, String>()
            view.type?.let { reqParams.put("carType", it) }
            RxHttpClient.getInstance()
                .rxGet(ConfigUrl.SHOUCHE_PAIXU, reqParams, SortOptBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxHttpSubscribe<SortOptBean>() {
                    override fun onStart() {
                        view.showLoadingView()
                    }

                    // A non-zero respCode or null data shows nothing and gives no toast; only
                    // onFail reports an error.
                    override fun onSuccess(result: SortOptBean?) {
                        if (result != null
                            && result.respCode == 0 && result.respData != null
                        ) {
                            sortList = result.respData!!
                            // The check only acts at the last index and defaults to the first
                            // item. For example, with three items and none selected, index 2 sets
                            // sortList[0].selected. An empty list makes the range 0..-1 empty, so
                            // nothing is defaulted.
                            for (index in 0..sortList.size - 1) {
                                if (sortList.none { it.selected }
                                    && index == sortList.size - 1
                                ) sortList.get(0).selected = true
                            }
                            showSortPicker()
                        }
                    }

                    override fun onFail(code: Int, errorMsg: String?) {
                        WBToast.make(view.ac, errorMsg, Style.FAIL).show()
                    }

                    override fun onCompleted() {
                        view.closeLoadingView()
                    }
                })
        }
    }

    /*显示排序选择*/
    fun showSortPicker() {
        // The picker is shown only when the view supplies a fragment manager.
        view.getMyFragmentManager()?.let {
            SortPicker().setDatas(sortList)?.setPickerOnItemClickListener(object :
                SortPicker.PickerOnItemClickListener {
                override fun onItemLongClick(adapter: ListPickerDialog.PickerListAdapter?, selectedItem: SortOptBean.SortOptItemBean): Boolean {
                    return false
                }

                override fun onItemClick(adapter: ListPickerDialog.PickerListAdapter?,selectedItem: SortOptBean.SortOptItemBean) {
                    // The refresh's initReq reads getSelectedSortItem, so the chosen sort reaches
                    // the request through the selected flags rather than through selectedItem.
                    addFliterTopAreaData()
                    refreshData(view.type)
                    AnalyticsAgent.getInstance()
                        .onEvent(view.ac, AnalyticsEvent.SHOUCHEEvent(selectedItem.text))
                }
            })?.showView(it)
        }

    }

    /*
    初始化请求参数
    * */
    fun initReq() {
        // Overwrites only these five keys; the filter keys put in by
        // CarFilterPresenter.getFilterParams stay in the map.
        reqParams.put("pagenum", "1")
        reqParams.put("pagesize", "20")
        reqParams.put("sortfield", getSelectedSortItem()?.value)
        reqParams.put("title", title)
        reqParams.put("localid", localid)
    }

    /*
    加载数据
    * */
    fun loadData(type: String?) {
        // A null or unknown type falls back to the great URL.
        var url = ConfigUrl.SHOUCHE_URL_GREAT
        Log.d("ShouCheListPresenter", "type:" + type)
        when (type) {
            "1" -> {
                url = ConfigUrl.SHOUCHE_URL_GREAT
            }
            "2" -> {
                url = ConfigUrl.SHOUCHE_URL_ALL
            }
            "3" -> {
                url = ConfigUrl.SHOUCHE_URL_wholesale
            }
        }
        RxHttpClient.getInstance()
            .rxGet(url, reqParams, ShouCheListBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<ShouCheListBean>() {
                override fun onStart() {
                    super.onStart()
                    // The full-screen loading view is shown only for the first page; load-more
                    // requests show nothing here.
                    if (reqParams.get("pagenum") == "1") {
                        view.varyViewHelperController?.showLoading("正在加载数据")
                    }
                }

                override fun onSuccess(result: ShouCheListBean?) {
                    if (result != null
                        && result.respCode == 0
                    ) {
                        view.varyViewHelperController?.restore()
                        // Whether to replace or append the list is decided by the page number the
                        // server returns, not by the one requested.
                        if (result.respData?.pageNum == 1) {
                            view.getAdapter().setDataList(result?.respData?.list)
                            if (result.respData?.list?.size == 0) {//无数据"暂无数据"
                                view.varyViewHelperController?.showCustom("暂无数据",
                                    R.drawable.no_data1,
                                    { })
                            }
                        } else {
                            result.respData?.list?.let { view.getAdapter().addDataList(it) }
                        }
                        // The next page number is advanced only when a page came back non-empty,
                        // so an empty page makes the next load-more request the same page again.
                        // A null respData or list counts as an empty page.
                        if ((result.respData?.list?.size ?: 0) > 0) {
                            // For example, a non-empty page 2 sets pagenum to "3" for the next
                            // load-more.
                            reqParams.put("pagenum",
                                result.respData?.let {
                                    it.pageNum + 1
                                }.toString())
                        }
                    } else {
                        // A server error with no rows on screen shows the error page; with rows
                        // already shown it keeps them and only toasts.
                        if (view.getAdapter().datas?.size == 0) {//无数据
                            view.varyViewHelperController?.showCustom(result?.errMsg,
                                R.drawable.server_error,
                                { })
                        } else {
                            view.varyViewHelperController?.restore()
                            WBToast.make(view.ac, result?.errMsg, Style.FAIL).show()
                        }
                    }
                }

                // Same split as server errors, but with the network-error image.
                override fun onFail(code: Int, errorMsg: String?) {
                    if (view.getAdapter().datas?.size == 0) {//无数据
                        view.varyViewHelperController?.showCustom(errorMsg,
                            R.drawable.network_error,
                            { })
                    } else {
                        view.varyViewHelperController?.restore()
                        WBToast.make(view.ac, errorMsg, Style.FAIL).show()
                    }
                }

                override fun onCompleted() {
                    super.onCompleted()
                    // Tells observers of the shared state model that the request has finished.
                    view?.let { view ->
                        ViewModelProviders.of(view.ac as FragmentActivity)
                            .get(ShouCheListSateViewModel::class.java)
                            .setData(ShouCheListSateViewModel.StockListStateModel("end"))
                    }
                }
            })
    }

    /*
    刷新数据
    * */
    fun refreshData(type: String?) {
        // initReq resets pagenum to "1" and re-reads sort, title and localid before loading.
        initReq()
        loadData(type)
    }

    /*
    初始化
    * */
    fun initData() {
        // The menu listener must be set before the menu reports selections, and the observer is
        // tied to the activity's lifecycle so it stops with it.
        view.dropDownMenu.setOnMenuItemClick(MyOnMenuItemClick())
        val viewModel =
            ViewModelProviders.of(view.ac as FragmentActivity).get(ShouCheListSateViewModel::class.java)
        viewModel.getData()?.observe(view.ac as FragmentActivity, stateObserver)
        refreshData(view.type)
    }


}
