/*
 * View contract for a car-source collection screen: it switches view state, reports a selection
 * size, and exposes a refresh layout, a loading helper, a context and carType. The layout and
 * context may be null.
 */
package car.wuba.saas.clue.activity

import android.content.Context

import car.wuba.saas.ui.loading.WhiteBGViewHelper

import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface ICarSourceCollectionView {

    fun changeViewState(changeState: Boolean)

    fun onItemSelectChange(size: Int)

    fun getRefreshLayout(): SmartRefreshLayout?

    fun getViewCtrl(): WhiteBGViewHelper

    fun getViewContext(): Context?

    fun getCarType(): String

}
