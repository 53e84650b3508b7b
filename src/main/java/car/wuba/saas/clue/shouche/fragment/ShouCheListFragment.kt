/*
 * Shows one list of cars for collection, picked by a type number passed as a string argument, with
 * a drop-down filter menu, a row of removable filter tips and a back-to-top button. The fragment
 * builds the views and adapters, then hands the work to ShouCheListPresenter through the
 * IShouCheListView members, which look the views up again by id on each call. initView has to run
 * before mPresenter.initData, because the presenter reaches the adapters and the menu through
 * getAdapter, dropDownMenu and getRVTips. Search results arrive through onActivityResult and are
 * passed to the presenter's doSearch.
 */
package car.wuba.saas.clue.shouche.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.activity.ShouCheSearchActivity
import car.wuba.saas.clue.shouche.adapter.ShouCheFilterFloatingAdapter
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.clue.shouche.bean.ShouCheListSateViewModel
import car.wuba.saas.clue.shouche.interfaces.IShouCheListView
import car.wuba.saas.clue.shouche.presenter.ShouCheListPresenter
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import car.wuba.saas.ui.widgets.dropmenu.CarFilterBean
import car.wuba.saas.ui.widgets.dropmenu.DropDownMenu

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class ShouCheListFragment() : BaseFragment<ShouCheListPresenter, IShouCheListView>(), IShouCheListView {

    companion object {
        var TYPE = "type"

        /**
         * Stores type as a string under TYPE, which the type property reads back; the fragment it
         * returns is never null, even though the return type allows it.
         */
        fun newInstance(type: Int): ShouCheListFragment? {
            val bundle = Bundle()
            bundle.putString(TYPE, type.toString())
            val fragment = ShouCheListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override var varyViewHelperController: WhiteBGViewHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.shouche_list_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        mPresenter.initData()
    }

    private fun initView(view: View) {

        view.findViewById<TextView>(R.id.sort_tv).setOnClickListener {
            mPresenter.getSortFields()
        }

        // requireView works here because onViewCreated runs after onCreateView has returned the
        // inflated view.
        val tipsList = requireView().findViewById<RecyclerView>(R.id.rv_tips)
        // Flexbox wrapping lets the filter tips run left to right and wrap onto new rows.
        tipsList.layoutManager = (FlexboxLayoutManager(tipsList.context).apply {
            flexWrap = FlexWrap.WRAP
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        })
        // The tips adapter starts empty and is filled by the presenter; tapping a tip asks the
        // presenter to remove that filter by its position.
        tipsList.adapter = ShouCheFilterFloatingAdapter(
            tipsList.context, mutableListOf<CarFilterBean>()
        ).apply {
            setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    mPresenter.delFilterFloatingData(view, holder, position)
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }

            })
        }

        //设置异常显示控件
        varyViewHelperController = WhiteBGViewHelper(view.findViewById<View>(R.id.rv))
        // The loading state is shown over the list at once, before initData is called.
        varyViewHelperController!!.showLoading("正在加载数据")

        // init view
        var dropDownMenu: DropDownMenu = requireView().findViewById(R.id.dropDownMenu)
        // type!! throws if the fragment was created without its TYPE argument, and toInt throws if
        // that argument is not a number.
        dropDownMenu.setFragmentManager(
            fragmentManager, type!!.toInt()
        )
        var carList = requireView().findViewById<RecyclerView>(R.id.rv)
        carList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        var adapter =
            ShouCheListAdapter(activity!!, mutableListOf<ShouCheListBean.ShouCheCarInfoItemBean>())
        // The let always runs here, because a null type would already have thrown at the toInt
        // call above.
        type?.let {
            adapter.setCarSourceType(carType = it, eventType = "shoucheList")
        }
        carList.adapter = adapter

        view.findViewById<TextView>(R.id.go_top_view).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)
            // Besides scrolling to the top, it posts an expand state to the activity-scoped view
            // model, so other observers in the same activity can react to it.
            ViewModelProviders.of(activity!!).get(ShouCheListSateViewModel::class.java)
                .setData(ShouCheListSateViewModel.StockListStateModel("expand"))
        }
        // The scroll listener is only added from API 23 (M) onward, so on older devices scrolling
        // never changes the button's visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<RecyclerView>(R.id.rv)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // canScrollVertically(-1) is false only at the very top, so the button is
                        // hidden there and shown at any position below.
                        if (!requireView().findViewById<RecyclerView>(R.id.rv)
                                .canScrollVertically(-1)
                        ) {//顶部
                            requireView().findViewById<TextView>(R.id.go_top_view).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.go_top_view).visibility =
                                View.VISIBLE
                        }
                    }
                })
        }
    }

    override val dropDownMenu: DropDownMenu
        get() = requireView().findViewById(R.id.dropDownMenu)

    override fun getAdapter(): ShouCheListAdapter {
        return requireView().findViewById<RecyclerView>(R.id.rv).adapter as ShouCheListAdapter
    }

    override val type: String?
        get() = arguments?.getString(TYPE)

    override fun getRVTips(): RecyclerView {
        return requireView().findViewById(R.id.rv_tips)
    }

    override fun showLoadingView() {
        setOnBusy(true, "加载中... ")
    }

    override fun closeLoadingView() {
        setOnBusy(false, "加载中... ")
    }

    override fun getMyFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    override val ac: Activity
        get() = activity!!

    /**
     * Every result reaches the presenter, whatever its requestCode or resultCode; when there is no
     * data intent, doSearch receives null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ShouCheListFragment", "requestCode:" + requestCode)
        if (mPresenter == null) {
            return;
        }
        mPresenter.doSearch(
            if (data != null) data!!.getParcelableExtra<FilterParams>(
                ShouCheSearchActivity.SEARCH_FILTER_PARAMS
            ) else null
        )
    }

    override fun createPresenter(): ShouCheListPresenter {
        return ShouCheListPresenter()
    }
}
