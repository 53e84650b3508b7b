/*
 * Declares what a car-source detail screen offers its presenter. It exposes the screen's
 * identifiers and a context, and setters for the detail items, header and tabs. It also covers
 * toggles for the bottom action buttons, the collection state, and loading, empty and result
 * feedback.
 */
package car.wuba.saas.clue.activity

import android.content.Context

import car.wuba.saas.clue.adapter.HeaderTabNavigatorAdapter
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.clue.callback.CSDTabItem

interface ICarSourceDetailView {
    val infoId: String
    val carType: String
    val viewContext: Context
    fun setDetailData(detailData:List<CarSourceItemModel>)
    /**
     * Inserts the given items starting at targetIndex instead of replacing the whole detail list.
     */
    fun insertItemData(targetIndex: Int, detailList:List<CarSourceItemModel>)

    //打电话
    fun prepareCallOwner(display: Boolean, phone: String)
    fun callPhone(phoneNumber: String)
    fun prepareBidBtn(display:Boolean) //竞价按钮
    fun prepareJumpThirdPlatform(display:Boolean,thirdUrl: String) //跳转第三方平台
    fun changeWChat(display: Boolean, userId: String)
    //处理收藏
    fun changeCollection(collectioned: Boolean)

    //tab
    fun setTabData(arrayList:List<CSDTabItem>)
    fun setHeaderData(tabList: ArrayList<HeaderTabNavigatorAdapter.Tab>,dataList:ArrayList<HeaderItemModel>)
    fun showEmptyView()
    fun onLoading()
    fun onLoadComplete()

    //提示
    fun onOptionSuccess(message: String)
    fun onOptionFailView(message: String?)
}
