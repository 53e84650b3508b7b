/*
 * Declares what the search presenter needs from its screen: the context, the clear icon, the text
 * field, the refresh layout, and slots for the tips and history adapters.
 */
package car.wuba.saas.clue.shouche.interfaces

import android.content.Context
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.shouche.adapter.SearchTipsAdapter

import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface IShouCheSearchView {

    fun getContext(): Context

    fun getClearIV(): ImageView?

    fun setTipsAdapter(stockTipsAdapter: SearchTipsAdapter)

    fun setSearchAdapter(searchHistoryAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>)

    fun getSearchEditText(): EditText

    fun getRefreshLayout(): SmartRefreshLayout?

}
