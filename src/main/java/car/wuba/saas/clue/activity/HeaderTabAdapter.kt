/*
 * Keeps the header tab strip and the header media list in step. Selecting a tab tells the
 * activity's tab container helper about the new page, then smooth-scrolls the header RecyclerView
 * to the same index.
 */
package car.wuba.saas.clue.activity

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.HeaderTabNavigatorAdapter

internal class HeaderTabAdapter(private val provider: HeaderTabAdapterProvider, list: List<HeaderTabNavigatorAdapter.Tab>) : HeaderTabNavigatorAdapter(list) {

    override fun onTabSelected(position: Int) {
        provider.activity.tabFragmentContainerHelper.handlePageSelected(position, true)
        provider.activity.findViewById<RecyclerView>(R.id.rv_car_source_detail_header).smoothScrollToPosition(position)
    }
}
