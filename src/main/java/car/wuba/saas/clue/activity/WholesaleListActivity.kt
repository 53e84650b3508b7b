/*
 * Shows a paged list of wholesale car sources for one merchant id passed in the launch intent. The
 * presenter owns the list adapter and serves as lifecycle observer and as pull-to-refresh and
 * load-more listener, so loading is driven from there. The activity only wires its views to the
 * presenter in onCreate. A scroll-to-top button appears whenever the list is away from its top,
 * and hides on tap or when the presenter calls hideButton.
 */
package car.wuba.saas.clue.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.tools.StringUtils
import car.wuba.saas.ui.headerview.HeaderView
import car.wuba.saas.ui.loading.WhiteBGViewHelper

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.dortefen.wmda.autobury.WmdaAgent

import kotlin.jvm.JvmStatic

class WholesaleListActivity : BaseActivity<WholesaleListPresenter, IWholesaleListView>(), IWholesaleListView {


    companion object {
        const val MERID = "merid"
        const val CARTYPE = "carType"


        @JvmStatic
        fun jump(activity: Activity, merid: String) {
            // An empty merid cancels the launch, so this entry point never starts the screen
            // without an id; carType is always set to "3" here.
            if (StringUtils.isEmpty(merid))
                return
            activity.startActivity(Intent(activity, WholesaleListActivity::class.java).apply {
                putExtra(MERID, merid)
                putExtra(CARTYPE, "3")
            })
        }
    }

    /**
     * Both values are read from the intent on each access, not cached.
     */
    override val merId: String get() = intent.getStringExtra(MERID)
    override val carType: String get() = intent.getStringExtra(CARTYPE)
    override fun getLayoutId(): Int = R.layout.clue_wholesale_list_activity
    override val viewContext: Context get() = this
    /**
     * Built lazily on first access around the refresh layout, which is looked up by id on every
     * get.
     */
    override val viewCtrl: WhiteBGViewHelper by lazy { WhiteBGViewHelper(refreshLayout) }
    override val refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)

    override fun hideButton() {
        findViewById<View>(R.id.tv_wholesale_list_scroll_top).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the presenter as an observer lets it react to this activity's lifecycle
        // events.
        lifecycle.addObserver(mPresenter)
        findViewById<RecyclerView>(R.id.rv_wholesale).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mPresenter.listAdapter
        }
        findViewById<HeaderView>(R.id.hv_wholesale).apply {
            hideBottomLine(true)
            setTitleText("所有批发车源")
        }
        findViewById<TextView>(R.id.tv_wholesale_list_scroll_top).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                WmdaAgent.onViewClick(v)
                // Jumps without animation to the first row and hides the button at once, instead
                // of waiting for the scroll callback.
                findViewById<RecyclerView>(R.id.rv_wholesale).scrollToPosition(0)
                findViewById<TextView>(R.id.tv_wholesale_list_scroll_top).visibility = View.GONE
            }

        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setDisableContentWhenLoading(false); //加载时是否禁止操作内容视图
            setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者Content
            setEnableLoadMore(true);//是否启用上拉加载功能
            setEnableRefresh(true);//是否启用下拉刷新功能
            setRefreshFooter(ClassicsFooter(findViewById<SmartRefreshLayout>(R.id.refreshLayout).context)
                .setProgressResource(R.drawable.ui_orange_loading_icon)
            )
            // The presenter handles both the load-more and the refresh callbacks.
            setOnLoadMoreListener(mPresenter)
            setOnRefreshListener(mPresenter)
        }
        findViewById<RecyclerView>(R.id.rv_wholesale).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true whenever rows lie above the viewport, so the
                // button shows on any scroll away from the top and hides once the list is back at
                // row 0.
                if (findViewById<RecyclerView>(R.id.rv_wholesale).canScrollVertically(-1)) {
                    findViewById<TextView>(R.id.tv_wholesale_list_scroll_top).visibility = View.VISIBLE;
                } else {
                    findViewById<TextView>(R.id.tv_wholesale_list_scroll_top).visibility = View.GONE
                }
            }
        })
    }


    override fun createPresenter(): WholesaleListPresenter {
        return WholesaleListPresenter()
    }
}
