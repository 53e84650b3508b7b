/*
 * Tab title item that shows its title with a fixed count of "0", and also carries a position and
 * areCode.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.ui.viewpagerindicator.TabTitleItem

class CSDTabItem(var title: String, var position: Int, var areCode: String) : TabTitleItem {

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabNumber(): String {
        return "0"
    }

}
