/*
 * A generic RecyclerView adapter that creates one kind of holder for every row, picked by the
 * itemType string given at construction. Each item reaches its holder through
 * CSDViewHolder.onCreated. Attach and detach events are passed on to the holder, and onResume
 * reaches the holders of the rows on screen. Because getItemViewType returns the position, each
 * position is its own view type, so holders are not reused across positions.
 */
package car.wuba.saas.clue.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.adapter.holder.CSDBasicInfoItemHolder
import car.wuba.saas.clue.adapter.holder.CSDBidItemHolder
import car.wuba.saas.clue.adapter.holder.CSDConfigItemHolder
import car.wuba.saas.clue.adapter.holder.CSDDescriptionItemHolder
import car.wuba.saas.clue.adapter.holder.CSDHeaderViewItemHolder
import car.wuba.saas.clue.adapter.holder.CSDViewHolder

import com.dortefen.wmda.autobury.WmdaAgent

open class CSDItemAdapter<B, T : CSDViewHolder<B>>(val context: Context, private val itemType: String,
        var data: List<B> = mutableListOf()) : RecyclerView.Adapter<T>() {

    /**
     * Follows the current data list, which callers may replace through the var.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Does nothing by default. Subclasses override it to react to row clicks.
     */
    open fun onItemClick(view: View?, item: B, position: Int) {}

    /**
     * Casts the layout manager to LinearLayoutManager, so any other manager throws here. With no
     * visible rows both finders return -1, findViewByPosition(-1) gives null, and nothing is
     * called.
     */
    fun onResume(rv: RecyclerView?) {
        if (rv == null) return
        (rv.layoutManager as LinearLayoutManager).also { lm ->
            for (position in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
                lm.findViewByPosition(position)?.also {
                    (rv.getChildViewHolder(it) as CSDViewHolder<*>).onResume()
                }
            }
        }
    }

    // getItemViewType returns the position, so the view type received here is the item position
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): T {
        // An unknown itemType yields an empty holder over a bare View. The result is cast to T
        // without a check.
        return (when (itemType) {
            "item_view_config_item" -> CSDConfigItemHolder(context, parent)
            "item_view_bid_item" -> CSDBidItemHolder(context, parent)
            "item_view_description" -> CSDDescriptionItemHolder(context, parent)
            "item_view_basic_info_item" -> CSDBasicInfoItemHolder(context, parent)
            "header_view_item" -> CSDHeaderViewItemHolder(context, parent)
            else -> object : CSDViewHolder<B>(View(context)) {
            }
        } as T).also {
            // Data is bound in onBindViewHolder, so a rebind after the data changes shows the current item.
            it.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    WmdaAgent.onViewClick(view)
                    // The data list is read at click time, using the position that was received as
                    // the view type when the holder was made.
                    onItemClick(view, data[position], position)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        holder.onCreated(data[position], position)
    }

    /**
     * For three items the view types are 0, 1 and 2, so each row gets a holder of its own.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onViewAttachedToWindow(holder: T) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: T) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }
}
