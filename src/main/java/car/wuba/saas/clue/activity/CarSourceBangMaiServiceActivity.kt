/*
 * Paged list of car sources fetched from ConfigUrl.URL_CAR_SOURCE_LIST and shown in a RecyclerView
 * inside a SmartRefreshLayout. onCreate starts an automatic refresh. The refresh listener empties
 * datas, resets pageNum to 1 and loads page 1. The load-more listener increments pageNum and loads
 * that page. request appends the returned items to datas, which the adapter also renders, and
 * reports success to a callback that stops the matching refresh or load-more animation.
 */
package car.wuba.saas.clue.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.clue.common.ConfigUrl
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.loadingheader.CommonWhiteBgHeader
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dortefen.wmda.autobury.WmdaAgent
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import rx.android.schedulers.AndroidSchedulers

class CarSourceBangMaiServiceActivity : BaseActivity<CSBMPresenter, CSBMView>() {

    private val refreshLayout: SmartRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }
    private val rv: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_customer_publish_cars)
    }
    private val rlTitle: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.rl_root_view)
    }
    private val ivBack: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_back)
    }
    /**
     * This is the same list instance the adapter displays. Only request adds to it, and only the
     * refresh listener clears it.
     */
    val datas = arrayListOf<BangMaiServiceBean>()
    private val mBangMaiServiceAdapter: BangMaiServiceAdapter by lazy {
        BangMaiServiceAdapter(baseContext, datas)
    }

    /**
     * Holds the page most recently requested, starting at 1. Load-more moves it forward and moves
     * it back when the page brings nothing.
     */
    var pageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.clue_bang_mai_service_activity
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        // The title bar is padded down by the status bar height because StatusBarUtil.immersive in
        // onCreate lets content draw under the status bar.
        rlTitle.setPadding(0, statusBarHeight, 0, 0)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // recyclerView
        rv.apply {
            val layoutManager = LinearLayoutManager(this@CarSourceBangMaiServiceActivity)
            layoutManager.orientation = RecyclerView.VERTICAL
            setLayoutManager(layoutManager)
            adapter = mBangMaiServiceAdapter

            mBangMaiServiceAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemLongClick(
                    view: View?,
                    holder: RecyclerView.ViewHolder?,
                    position: Int
                ): Boolean {
                    // Returning true consumes the long press.
                    return true
                }

                override fun onItemClick(
                    view: View?,
                    holder: RecyclerView.ViewHolder?,
                    position: Int
                ) {
                    val bangMaiServiceBean = datas[position]

                }
            })

        }

        // refreshLayout
        refreshLayout.apply {
            setOnRefreshListener { l ->
                datas.clear()
                // The adapter is notified right after clearing so that the RecyclerView never
                // binds positions past the emptied list while page 1 is loading.
                mBangMaiServiceAdapter.notifyDataSetChanged()
                pageNum = 1
                // A refresh ignores the success flag and only ends the refresh animation, whatever
                // the result.
                request(pageNum) {
                    stopRefreshOrLoadMore(false)
                }
            }
            setOnLoadMoreListener { l ->
                pageNum++
                request(pageNum){
                    stopRefreshOrLoadMore(true)
                    // Example: pageNum 2 becomes 3. If page 3 fails or comes back empty, it
                    // returns to 2, so the next load-more asks for page 3 again.
                    if (!it) pageNum --
                }
            }
            setRefreshHeader(CommonWhiteBgHeader(this@CarSourceBangMaiServiceActivity))
        }

        ivBack.setOnClickListener {
            WmdaAgent.onViewClick(it)
            finish()
        }
    }

    /**
     * With pageNum 3, the query is pageNum="3", pageSize="10". action gets true for a non-empty or
     * null item list. It gets false for an empty list, a non-zero respCode, a failed call or a
     * null result.
     */
    private fun request(pageNum: Int, pageSize: Int = 10, action: (Boolean) -> Unit) {
        val params = hashMapOf(
            Pair("pageNum", pageNum.toString()),
            Pair("pageSize", pageSize.toString())
        )
        // Results are observed on the main thread because onSuccess changes datas and notifies the
        // adapter.
        RxHttpClient.getInstance()
            .rxGet(
                ConfigUrl.URL_CAR_SOURCE_LIST,
                params,
                BangMaiServiceRespBean::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<BangMaiServiceRespBean>() {
                override fun onSuccess(result: BangMaiServiceRespBean?) {
                    if (result != null) {
                        if (result.respCode == 0 && result.respData != null) {
                            result.respData ?.merchantsCarSourceItemInfos?.apply {
                                datas.addAll(this)
                                mBangMaiServiceAdapter.notifyDataSetChanged()
                                // An empty page adds nothing but still reports false, which makes
                                // load-more roll pageNum back.
                                if (this.isEmpty()) action(false)
                                else action(true)
                            } ?: action(true)
                        } else {
                            action(false)
                            // The toast is shown only when the server sent a non-empty errMsg,
                            // while action(false) is always called.
                            if (!TextUtils.isEmpty(result.errMsg)) WBToast.make(
                                this@CarSourceBangMaiServiceActivity,
                                result.errMsg,
                                Style.FAIL
                            ).show()
                        }
                    } else action(false)
                }

                override fun onFail(errorCode: Int, errorMsg: String?) {
                    action(false)
                    WBToast.make(this@CarSourceBangMaiServiceActivity, errorMsg, Style.FAIL).show()
                }

            })
    }

    /**
     * true ends the load-more footer and false ends the pull-to-refresh header. Each listener must
     * pass the flag matching its own gesture.
     */
    fun stopRefreshOrLoadMore(loadMore: Boolean) {
        if (loadMore) refreshLayout.finishLoadMore()
        else refreshLayout.finishRefresh()
    }

    override fun createPresenter(): CSBMPresenter {
        return CSBMPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Immersive mode is set before super.onCreate and dark status-bar mode after it. The
        // refresh that follows fires the refresh listener to load page 1.
        StatusBarUtil.immersive(this)
        super.onCreate(savedInstanceState)
        StatusBarUtil.darkMode(this)

        // 自动刷新
        refreshLayout.autoRefresh()
    }
}
