package car.wuba.saas.clue.activity

import android.content.Context

import car.wuba.saas.ui.loading.WhiteBGViewHelper

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Unlike ICarSourceCollectionView, the refresh layout and context getters here are non-null.
 */
interface IWholesaleListView {

    fun getRefreshLayout(): SmartRefreshLayout

    fun getCarType(): String

    fun getMerId(): String

    fun hideButton()

    fun getViewCtrl(): WhiteBGViewHelper

    fun getViewContext(): Context

}
