/*
 * Lists developer rows in a RecyclerView: four switch rows whose keys come from DevelopConstants
 * and two link rows that carry a route URL. DevelopListAdapter draws the rows and reports taps
 * back here through ItemClickListener. A tap on a row with a clickUrl routes to it, while a row
 * without one does nothing in this activity. No presenter is created.
 */
package com.dortefen.csminelib.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.router.Router
import com.dortefen.csbaselib.constants.DevelopConstants
import com.dortefen.csminelib.R
import com.dortefen.csminelib.bean.DevelopItemBean
import com.dortefen.csminelib.view.adapter.DevelopListAdapter
import kotlin.jvm.JvmStatic

/**
 * 开发者选项: the developer switches (each stored as a boolean preference under its key) and the
 * links to the developer pages, which open through the router.
 */
class MineDevelopActivity : BaseActivity<BasePresenter<Any?>, Any?>(), DevelopListAdapter.ItemClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MineDevelopActivity::class.java)
            // A non-Activity context such as the application needs NEW_TASK, or startActivity can
            // throw.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): BasePresenter<Any?>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_develop
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_develop)
        val adapter = DevelopListAdapter(this, mutableListOf())
        adapter.setItemClickListener(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Link rows pass an empty spKey because they store no preference; switch rows leave
        // clickUrl null.
        adapter.setData(listOf(
                DevelopItemBean("开发者选项", DevelopConstants.DevDevelopDebug),
                DevelopItemBean("RN调试", DevelopConstants.DevRN),
                DevelopItemBean("信任所有HTTPS证书", DevelopConstants.DevTrustAllHttps),
                DevelopItemBean("埋点调试", DevelopConstants.DevAnalytics),
                DevelopItemBean("环境切换", "", "yxpseller://jumppage/dynamicdomaintest_nativepage"),
                DevelopItemBean("Hybrid测试", "", "yxpseller://jumppage/hybridtest_nativepage")
        ))
    }

    override fun onItemClick(itemBean: DevelopItemBean?) {
        // A null item or a switch row has no URL and returns here.
        val url = itemBean?.clickUrl ?: return
        Router.get().routeCommonPage(url)
    }
}
