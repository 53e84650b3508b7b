/*
 * Loads the workbench menu into a RecyclerView with pull-to-refresh. `onViewCreated` must run
 * first, because it binds the lateinit views and then calls `initData`. `initData` shows the busy
 * state, requests data and observes `mMenuData`. Every emission, whether from the first load or
 * from `refresh`, clears the busy state and ends the refresh animation. Code 0 shows the menu
 * list, code 2 shows a no-limits image adapter, and null or any other code shows an empty list.
 */
package com.dortefen.csworkbenchlib.presenter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.ui.headerview.CommonRefreshHeader
import com.example.csworkbenchlib.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dortefen.csworkbenchlib.adapter.WorkBenchAdapter
import com.dortefen.csworkbenchlib.adapter.WorkBenchNoLimitsAdapter
import com.dortefen.csworkbenchlib.interfaces.WorkBenchView
import com.dortefen.csworkbenchlib.model.MenuData

class WorkBenchPresenter : BasePresenter<WorkBenchView>() {

    /**
     * Created on first use and shared by `updateData` and `updateEmpty`. `activity!!` throws if
     * the fragment has no activity at that point.
     */
    private val mAdapter by lazy { WorkBenchAdapter(view.workBenchFragment.activity!!) }

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var list: RecyclerView
    private lateinit var viewTop: View
    private lateinit var clRoot: ConstraintLayout


    /**
     * Adds a new observer on each call; the only call is from `onViewCreated`.
     */
    private fun initData() {
        viewTop.visibility = View.INVISIBLE
        view.workBenchFragment.setOnBusy(true)

        //获取数据
        view.viewModel.requestHomeDataByServer()


        // The observer is tied to the fragment's view lifecycle, so it stops when the view is
        // destroyed.
        view.viewModel.mMenuData.observe(view.workBenchFragment.viewLifecycleOwner, Observer {
            view.workBenchFragment.setOnBusy(false)
            refreshLayout.finishRefresh()
            when {
                // Null is checked first so that `it.code` below is safe to read. For example, code
                // 2 reaches `updateNoLimit`.
                it == null -> updateEmpty()
                it.code == 0 -> updateData(it.data)
                it.code == 2 -> updateNoLimit(it.data)
                else -> updateEmpty()
            }
        })
    }

    private fun updateData(data: MenuData.DataBean) {
        viewTop.visibility = View.VISIBLE
        list.adapter = mAdapter
        mAdapter.update(data.children)
    }

    private fun updateEmpty() {
        viewTop.visibility = View.INVISIBLE
        list.adapter = mAdapter
        mAdapter.update(mutableListOf())
    }

    /**
     * Builds a new adapter each time and leaves `viewTop` as it was.
     */
    private fun updateNoLimit(data: MenuData.DataBean) {

        list.adapter = WorkBenchNoLimitsAdapter(
            context = view.workBenchFragment.activity,
            imageUrl = data.imgUrl
        )
    }


    /**
     * The `view` parameter shadows the presenter's `view` property, so the lookups below search
     * the fragment's root view.
     */
    fun onViewCreated(view: View) {
        list = view.findViewById<RecyclerView>(R.id.list)
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        clRoot = view.findViewById(R.id.clRoot)
        viewTop = view.findViewById(R.id.viewTop)
        val header = view.findViewById<CommonRefreshHeader>(R.id.refreshHeader)

        list.layoutManager = LinearLayoutManager(view.context)

        refreshLayout.setOnRefreshListener {
            refresh()
        }

        header.setRefreshBgStyle(CommonRefreshHeader.BgStyle.WHITE)
        initData()
    }


    /**
     * Only re-requests the data; the observer from `initData` handles the result.
     */
    fun refresh() {
        view.viewModel.requestHomeDataByServer()
    }


}
