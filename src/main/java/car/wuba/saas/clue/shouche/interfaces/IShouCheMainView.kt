/*
 * Contract that lets ShouCheMainPresenter read the pager position, expand the app bar, end refresh
 * or load-more animations and reach the host activity.
 */
package car.wuba.saas.clue.shouche.interfaces

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface IShouCheMainView {
    fun getViewPager(): ViewPager
    val appBarLayout: AppBarLayout
    val refreshLayout: SmartRefreshLayout?

    /**
     * 绑定的ac
     */
    val ac: Activity
}
