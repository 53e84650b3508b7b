/*
 * Drives a bottom tab bar. It wires click handling onto the tab views, builds one fragment per tab
 * (three from router calls that return class names, plus one Flutter page), and switches which
 * fragment is visible in the content container. Fragments are stored by the tab view's id, so
 * change(index) finds the view at that position in tabLayout, marks it selected and shows the
 * fragment stored under its id. initView sets up the listeners and fills the fragment store, then
 * shows HOME. The current index also sets the status bar mode.
 */
package com.dortefen.csmainlib.view.presenter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import car.wuba.saas.router.Router
import car.wuba.saas.router.bean.RouterResult
import car.wuba.saas.tools.StatusBarUtil
import car.wuba.saas.ui.TabItemView.CSTTabItemView

import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.csbaselib.interfaces.IRefresh
import com.dortefen.csbaselib.utils.MMKVUtils
import com.dortefen.csmainlib.R
import com.dortefen.csmainlib.view.interfaces.MainView
import com.dortefen.wmda.api.WMDA
import com.dortefen.wmda.autobury.WmdaAgent

import rx.Observable
import rx.Observer
import rx.functions.Func1

class MainNormalPresenter(mainView: MainView) : AppBasePresenter<MainView>(mainView) {
    /**
     * Positions of tabs within tabLayout. Position 2 has no constant because getIndexView returns
     * null for it and updateTab skips it.
     */
    object IndexType {
        const val HOME = 0
        const val WORK_BENCH = 1
        const val SALE = 3
        const val MINE = 4
    }

    private val mainView: MainView  = mainView
    /**
     * Keyed by tab view id rather than by position, so lookups go from the clicked view straight
     * to its fragment.
     */
    private val mFragments by lazy { SparseArray<Fragment>() }
    private val mManager by lazy { mainView.activity.getSupportFragmentManager() }
    /**
     * Read only by changeStatus: index 0 passes false to darkMode, and every other index passes
     * true.
     */
    private var mCurrentIndex = 0
    /**
     * The fragment shown now; the next realChange hides it before showing or adding another.
     */
    private var mCurrentFragment: Fragment? = null
    /**
     * Removes every fragment in one transaction and runs it at once with
     * executePendingTransactions, before the local store is emptied.
     */
    fun clear() {
        val transaction = mManager.beginTransaction()
        for (i in 0 until mManager.fragments.size) {
            val fragment = mManager.fragments[i]
            if (fragment != null && transaction != null) {
                transaction.remove(fragment)
            }
        }
        transaction?.commit()
        mManager.executePendingTransactions()
        mFragments.clear()
        mManager.fragments.clear()
    }


    private inner class TabClickListener : View.OnClickListener {

        /**
         * Every click is tracked first. The publish view then routes or asks for login, while tab
         * views switch tabs.
         */
        override fun onClick(v: View?) {
            WmdaAgent.onViewClick(v);

            if (v == null) {
                return
            }

            mainView?.let {
                it.activity?.let { activity ->
                    val result = WMDA.trackEvent(activity, 2107500958, HashMap<String, String>())
                    Log.w("wmdaConfig ---", "WMDA result= $result")
                }
            }

            // The login flag is read again on each click, so a login during the session takes
            // effect at once.
            val isLogin = MMKVUtils.get().getBoolean("ISLOGIN", false)
            // The publish view never changes the selected tab.
            if (v.id == R.id.publishPage) {
                if (isLogin) {
                    Router.get().route("yxpseller://publish/publishForMain", "clickPublish", "")
                } else {
                    login(v.context)
                }
            } else {
                // Clicking the tab that is already selected does nothing, so it neither switches
                // nor refreshes.
                if (v.isSelected) {
                    return
                }

                // 首页和工作台允许未登录进入
                if (!isLogin && v.id != R.id.workBenchPage && v.id != R.id.newHomePage) {
                    login(v.context)
                    return
                }

                val tabLayout = view?.rootView?.findViewById<LinearLayout>(R.id.tabLayout)
                // The child position in tabLayout is passed to change, which maps it back to this
                // same view, keeping position and id in step.
                val index = tabLayout!!.indexOfChild(v)
                change(index)
                // The fragment is refreshed after it is shown. It is looked up by the clicked
                // view's id.
                refreshPage(mFragments[v.id])
            }
        }

    }

    /**
     * Returns null for position 2, which makes change return early. Any other position is cast,
     * and the cast throws if that child is not a CSTTabItemView.
     */
    private fun getIndexView(index: Int) : CSTTabItemView? {
        return if (index == 2) {
            null
        } else {
            val tabView = mainView.rootView.findViewById<LinearLayout>(R.id.tabLayout).getChildAt(index)
            tabView as CSTTabItemView
        }
    }

    private  fun changeStatus() {
        StatusBarUtil.darkMode(view?.activity, mCurrentIndex != 0)
    }

    private fun login(context: Context) {
        mainView.activity.realLogin()
    }

    /**
     * Only fragments that implement IRefresh are refreshed; null is skipped by the type check.
     */
    private fun refreshPage(fragment: Fragment?) {
        if (fragment is IRefresh) {
            fragment.refresh()
        }
    }

    /**
     * Selects v and deselects every other child except position 2. If v is not in tabLayout,
     * indexOfChild gives -1, so every child is deselected.
     */
    private fun updateTab(v: CSTTabItemView) {
        val view = view ?: return
        val childCount = view.rootView.findViewById<LinearLayout>(R.id.tabLayout).childCount
        val currentTabIndex = view.rootView.findViewById<LinearLayout>(R.id.tabLayout).indexOfChild(v)
        for (i in 0 until childCount) {
            if (i == 2) continue
            if (i == currentTabIndex) {
                v.isSelected = true
            }
            else {
                view.rootView.findViewById<LinearLayout>(R.id.tabLayout).getChildAt(i).isSelected = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }
    private fun initFragments(view: MainView) {

        // Each router result holds a class name, which is turned into a new Fragment instance.
        val homeFragment :Observable<Fragment> = Router.get().route("yxpseller://newHome/newHomeForMain", "getNewHomeFragment", "")
            .map(Func1<RouterResult, Fragment> { result ->
                val className = result.result
                Fragment.instantiate(view.activity, className)
            })

        val workBenchFragment :Observable<Fragment> = Router.get().route("yxpseller://workbench/workbenchForMain", "getWorkBenchFragment", "")
            .map(Func1<RouterResult, Fragment> { result ->
                val className = result.result
                Fragment.instantiate(view.activity, className)
            })

        val homeSaleFragment :Observable<Fragment> = Router.get().route("yxpseller://home/homeForMain", "getHomeFragment", "")
            .map(Func1<RouterResult, Fragment> { result ->
                val className = result.result
                Fragment.instantiate(view.activity, className)
            })

        // Built directly, without a router call, and added to the store only inside onNext.
        val mineFragment = FlutterBoostFragment.CachedEngineFragmentBuilder(FlutterBoostFragment::class.java).url("sellermine_flutterpage").build()

        // concat keeps source order, so fragments[0..2] are home, workbench and sale. toList emits
        // once, after all three complete; if any source fails, onNext never runs and the store is
        // left as it was.
        Observable.concat<Fragment>(
            homeFragment,
            workBenchFragment,
            homeSaleFragment
        ).toList().
        subscribe(object : Observer<List<Fragment>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onNext(fragments: List<Fragment>) {
                mFragments.clear()
                mFragments.append(R.id.newHomePage, fragments[0])
                mFragments.append(R.id.workBenchPage, fragments[1])
                mFragments.append(R.id.salePage, fragments[2])
                mFragments.append(R.id.minePage, mineFragment)
            }

        })
    }
    fun initView() {
        val view = view ?: return
        val listener = TabClickListener()
        val newHomePage = view.rootView?.findViewById<CSTTabItemView>(R.id.newHomePage)
        newHomePage?.setOnClickListener(listener)

        val workBenchPage = view.rootView?.findViewById<CSTTabItemView>(R.id.workBenchPage)
        workBenchPage?.setOnClickListener(listener)

        val salePage = view.rootView?.findViewById<CSTTabItemView>(R.id.salePage)
        salePage?.setOnClickListener(listener)

        val minePage = view.rootView?.findViewById<CSTTabItemView>(R.id.minePage)
        minePage?.setOnClickListener(listener)

        val publishPage = view.rootView?.findViewById<TextView>(R.id.publishPage)
        publishPage?.setOnClickListener(listener)
        initFragments(view)
        change(IndexType.HOME)
    }
    /**
     * First show: add. Later, a new fragment is added after hiding the current one, and one
     * already added is shown after hiding the current one. An added fragment with no current
     * fragment queues nothing.
     */
    private fun realChange(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        val transaction = mManager.beginTransaction()
        if (!fragment.isAdded) {
            if (mCurrentFragment == null) {
                transaction.add(R.id.content, fragment)
            } else {
                transaction.hide(mCurrentFragment!!).add(R.id.content, fragment)
            }
        } else {
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment!!).show(fragment)
            }
        }
        // Allows the commit even after the activity's state is saved; in that case the change may
        // be lost on restore.
        transaction.commitAllowingStateLoss()
        mCurrentFragment = fragment
    }
    /**
     * Order matters: select the tab view, swap the fragment, then record the index that
     * changeStatus reads.
     */
    fun change(index: Int) {
        val tab : CSTTabItemView = getIndexView(index) ?: return
        updateTab(tab)
        realChange(mFragments.get(tab.id))
        mCurrentIndex = index
        changeStatus()
    }
    /**
     * Forwards results only to the visible fragment; hidden tabs get nothing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mCurrentFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
