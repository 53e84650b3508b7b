/*
 * Turns a tab selection into a scroll of the detail activity, which it reaches through the
 * provider that created this adapter.
 */
package car.wuba.saas.clue.activity

import car.wuba.saas.clue.adapter.TabNavigatorAdapter
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

//选中tab时滚动到CarSourceDetailActivity中对应的位置
internal class CommonTabNavigatorAdapter(private val provider: CommonNavigatorAdapterProvider, list: List<TabTitleItem>): TabNavigatorAdapter(list) {

    /**
     * The tab index is passed on unchanged, so tab order must match the scroll positions the
     * activity expects.
     */
    override fun onTabSelected(position: Int) {
        provider.activity.scrollToPosition(position)
    }
}
