/*
 * Contract a list screen implements so a presenter can toggle its loading overlay and reach its
 * adapter, drop-down filter menu, tips list, fragment manager and host activity.
 */
package car.wuba.saas.clue.shouche.interfaces

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.ui.loading.WhiteBGViewHelper
import car.wuba.saas.ui.widgets.dropmenu.DropDownMenu

interface IShouCheListView {
    fun showLoadingView()
    fun closeLoadingView()
    fun getAdapter(): ShouCheListAdapter
    val ac: Activity
    val type: String?
    fun getMyFragmentManager(): FragmentManager?
    val dropDownMenu: DropDownMenu
    fun getRVTips(): RecyclerView
    val varyViewHelperController: WhiteBGViewHelper?
}
