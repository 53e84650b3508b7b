/*
 * Contract for a wholesale list screen. It exposes a refresh layout, carType, merId, a loading
 * helper and a context, all non-null, plus hideButton.
 */
package car.wuba.saas.clue.activity

import android.content.Context

import car.wuba.saas.ui.loading.WhiteBGViewHelper

import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface IWholesaleListView {

    val refreshLayout: SmartRefreshLayout

    val carType: String

    val merId: String

    fun hideButton()

    val viewCtrl: WhiteBGViewHelper

    val viewContext: Context

}
