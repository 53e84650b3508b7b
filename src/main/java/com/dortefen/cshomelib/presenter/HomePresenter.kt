/*
 * Runs a home screen: onViewCreated pads the title bar below the status bar, builds the adapter
 * and layout manager, wires pull-to-refresh and a scroll listener, then loads data and observes
 * the view model's mHomePageInfo. Each emission ends the refresh spinner, clears the busy state
 * and attaches the adapter once. A response with code 2 shows only a full-screen image; any other
 * response shows the list, the background and the message badge. The call order in onViewCreated
 * matters because setAdapter and updateData read mAdapter, which initRecycleView assigns.
 */
package com.dortefen.cshomelib.presenter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.router.Router
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.widgets.LinearLayoutManagerWrapper
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dortefen.cshomelib.R
import com.dortefen.cshomelib.adapter.HomeAdapter
import com.dortefen.cshomelib.interfaces.HomeView
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.wmda.autobury.WmdaAgent

class HomePresenter : BasePresenter<HomeView>() {

    /**
     * Assigned in initRecycleView only when homeContext is non-null; it is read by setAdapter and
     * updateData.
     */
    private lateinit var mAdapter: HomeAdapter
    /**
     * Set once the background and divider are shown, so later updates skip that work.
     */
    private var mIsUpdateBg = false

    private fun initListener(){
        view?.let { view->
            view.rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    view.viewModel?.requestHomeDataByServer()
                }
            })

            // Running total of vertical scroll, kept by the listener closure rather than read from
            // the RecyclerView.
            var realDy = 0
            val containerTitle = view.rootView.findViewById<FrameLayout>(R.id.flTitleRoot)
            val statusHeight = StatusBarUtil.getStatusBarHeight(view.homeContext)
            // Fade the title bar in as the list scrolls down
            view.rootView.findViewById<RecyclerView>(R.id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    realDy += (dy)
                    // With statusHeight 60, realDy 30 gives background alpha 255*30/60 = 127 and
                    // view alpha 0.5. When statusHeight is 0, any positive realDy skips the middle
                    // branch, so it never divides by zero.
                    when {
                        // At or above the top, the title bar is fully transparent and removed, and
                        // the status bar leaves dark mode.
                        realDy <= 0 -> {
                            StatusBarUtil.darkMode(view.homeContext, false)
                            containerTitle.setBackgroundColor(Color.argb(0, 0, 0, 0))
                            containerTitle.alpha = 0f
                            if (containerTitle.visibility == View.VISIBLE) {
                                containerTitle.visibility = View.GONE
                            }
                        }
                        // Within the status-bar height, opacity grows linearly with the scroll
                        // distance.
                        realDy <= statusHeight -> {
                            StatusBarUtil.darkMode(view.homeContext, true)
                            if (containerTitle.visibility == View.GONE) {
                                containerTitle.visibility = View.VISIBLE
                            }
                            containerTitle.setBackgroundColor(Color.argb((255 * realDy / statusHeight.toFloat()).toInt(), 255, 255, 255))
                            containerTitle.alpha = (100 * Math.abs(realDy.toFloat()) / statusHeight) / 100f
                        }
                        else -> {
                            StatusBarUtil.darkMode(view.homeContext, true)
                            if (containerTitle.visibility == View.GONE) {
                                containerTitle.visibility = View.VISIBLE
                            }
                            containerTitle.setBackgroundColor(Color.argb(255, 255, 255, 255))
                            containerTitle.alpha = 1f
                        }
                    }
                }
            })
        }
    }
    private fun initRecycleView(){
        // The adapter is created here but attached to the list only on the first data emission, in
        // setAdapter.
        view.homeContext?.let {
            mAdapter = HomeAdapter(it)
            view.rootView.findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManagerWrapper(it)
        }
    }

    private fun initView(){
        initRecycleView()
        // Top padding equal to the status-bar height keeps the title content below the status bar.
        view.rootView.findViewById<FrameLayout>(R.id.flTitleRoot).setPadding(0,StatusBarUtil.getStatusBarHeight(view.homeContext),0,0)
    }

    private fun requestData(){
        view?.let {
            // The busy state is cleared in the observer, so it stays on until the first emission.
            it.fragment.setOnBusy(true)
            it.viewModel?.requestHomeData()
            // Bound to the fragment's view lifecycle, so the observer is removed when the view is
            // destroyed. Each call to requestData adds another observer.
            it.viewModel?.mHomePageInfo?.observe(it.fragment.viewLifecycleOwner, object : Observer<NewHomePageInfo?> {
                override fun onChanged(homePageInfo: NewHomePageInfo?) {
                    it.rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    it.fragment.setOnBusy(false)
                    // The adapter is attached even for the code 2 image state or a null payload.
                    setAdapter()
                    homePageInfo?.let {
                        // Code 2 selects the image-only state; every other non-null response goes
                        // to the normal list.
                        if(homePageInfo.code == 2){
                            updateNoLimit(homePageInfo)
                        }else{
                            updateHomeData(homePageInfo)
                        }
                    }
                }
            })
        }
    }

    private fun setAdapter() {
        val list = view.rootView.findViewById<RecyclerView>(R.id.list)
        // Attaching only once keeps the list's adapter, and its scroll state, across repeated
        // emissions.
        if(list.adapter == null){
            view.rootView.findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        }
    }

    private fun updateBg(){
        if(mIsUpdateBg){
            return
        }
        mIsUpdateBg = true
        view.rootView.findViewById<ImageView>(R.id.ivBg).visibility = View.VISIBLE
        view.rootView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
    }

    private fun updateData(homePagerInfo: NewHomePageInfo) {
        this.mAdapter.updateData(homePagerInfo.data.children)
    }

    private fun updateHomeData(newHomePageInfo: NewHomePageInfo) {
        updateBg()
        view.rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
        view.rootView.findViewById<ImageView>(R.id.ivEmpty).visibility = View.GONE
        // Without data or children, the list area is still made visible, but no items or title
        // data are updated.
        newHomePageInfo.data?.let {
            if(it.children != null){
                updateData(newHomePageInfo)
                updateTitleData(it)
            }
        }
    }

    private fun updateNoLimit(newHomePageInfo: NewHomePageInfo) {
        newHomePageInfo.data?.let {
            // Without an image URL nothing changes, so the screen keeps whatever state it had
            // before.
            if(!TextUtils.isEmpty(it.imgUrl)){
                // INVISIBLE rather than GONE keeps the list's layout space while the image covers
                // it.
                view.rootView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.INVISIBLE
                view.rootView.findViewById<ImageView>(R.id.ivEmpty).visibility = View.VISIBLE
                Glide.with(view.homeContext!!).load(newHomePageInfo.data.imgUrl).into(view.rootView.findViewById<ImageView>(R.id.ivEmpty))
            }
        }
    }

    private fun updateTitleData(listData: NewHomePageInfo.DataBean ){
        val containerTitle = view.rootView.findViewById<FrameLayout>(R.id.flTitleRoot)
        listData.children.forEach {item ->
            if(item.resourceCode == "msg"){
                if(TextUtils.isEmpty(item.text) || item.text == "0"){
                    containerTitle.findViewById<TextView>(R.id.tvMsgNum).visibility = View.GONE
                }else{
                    containerTitle.findViewById<TextView>(R.id.tvMsgNum).visibility = View.VISIBLE
                    containerTitle.findViewById<TextView>(R.id.tvMsgNum).text = item.text
                }
                // The listener is replaced on every update, so a click uses the latest entry's
                // resourceUrl. An empty URL only records the click.
                containerTitle.findViewById<ImageView>(R.id.ivMsg).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        WmdaAgent.onViewClick(v)
                        if (!TextUtils.isEmpty(item.resourceUrl)) {
                            Router.get().routeCommonPage(item.resourceUrl)
                        }
                    }
                })

                Glide.with(view.homeContext!!).load(item.imgUrl).into(containerTitle.findViewById<ImageView>(R.id.ivMsg))
            }
        }
    }

    /**
     * Entry point: the view and adapter must exist before requestData, whose observer attaches and
     * fills the adapter.
     */
    fun onViewCreated(){
        initView()
        initListener()
        requestData()
    }
}
