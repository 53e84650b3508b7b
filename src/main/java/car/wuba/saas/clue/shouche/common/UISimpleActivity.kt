/*
 * Hosts one fragment chosen by an integer page value. init reads the value from the launching
 * Intent, looks it up in UISimplePage, instantiates that page's class reflectively, attaches any
 * argument Bundle and places the fragment in the container. A weak reference to the fragment is
 * kept so that back presses, key events and activity results can be passed on to it when it is a
 * BaseFragment.
 */
package car.wuba.saas.clue.shouche.common

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BaseFragment
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.R
import java.lang.ref.WeakReference

/**
 * 通过fragment值，直接打开一个fragment页面
 */
class UISimpleActivity : BaseActivity<BasePresenter<Any>, Any>() {
    companion object {
        val BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE"
        val BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS"
        val TAG = "FLAG_TAG"
    }

    /**
     * -1 means unset; init reads the Intent extra only while the value is still -1, and defaults
     * to 0 when the extra is absent.
     */
    var mPageValue = -1

    var mFragment: WeakReference<Fragment>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_simple_fragment
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        if (mPageValue == -1) {
            mPageValue = intent.getIntExtra(BUNDLE_KEY_PAGE, 0)
        }
        initFromIntent(mPageValue, intent)
    }

    protected fun initFromIntent(pageValue: Int, data: Intent?) {
        if (data == null) {
            throw RuntimeException("you must provide a page info to display")
        }

        // An unknown value fails fast: 1 maps to ShouCheMainPage, while the default 0 matches no
        // page and throws here.
        val page = UISimplePage.getPageByValue(pageValue) ?: throw IllegalArgumentException("can not find page by value:" + pageValue)
        try {
            // The class must be a Fragment with a public no-argument constructor; any failure in
            // this block, including a null class, is rethrown as IllegalArgumentException.
            val fragment: Fragment = page.clz!!.newInstance() as Fragment
            val args = data.getBundleExtra(BUNDLE_KEY_ARGS)
            if (args != null) {
                fragment.arguments = args
            }
            val transaction = supportFragmentManager.beginTransaction()
            // replace removes any fragment already in the container, and TAG lets the new one be
            // found by tag.
            transaction.replace(R.id.container, fragment, TAG)
            // Lets the commit go ahead even after state has been saved, at the cost of losing the
            // transaction if the activity is later restored.
            transaction.commitAllowingStateLoss()

            // Weak so this field does not keep the fragment alive; once it is collected, get()
            // returns null and the methods below fall back to default handling.
            mFragment = WeakReference(fragment)
        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalArgumentException("generate fragment error. by value:" + pageValue)
        }
    }

    override fun createPresenter(): BasePresenter<Any>? {
        return null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // A BaseFragment may consume the back press by returning true; only otherwise does the
        // activity handle it.
        if (mFragment != null && mFragment!!.get() is BaseFragment<*, *>) {
            val fragment = mFragment!!.get() as BaseFragment<*, *>
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 0) {
            if (mFragment != null && mFragment!!.get() is BaseFragment<*, *>) {
                val fragment = mFragment!!.get() as BaseFragment<*, *>
                fragment.onBackPressed()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Passes every result on to the hosted BaseFragment after the activity's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mFragment != null && mFragment!!.get() is BaseFragment<*, *>) {
            val fragment = mFragment!!.get() as BaseFragment<*, *>
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
