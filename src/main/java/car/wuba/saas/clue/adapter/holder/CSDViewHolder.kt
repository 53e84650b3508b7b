/*
 * A base RecyclerView holder. onCreated stores the bound item in mData for subclasses, and the
 * other hooks are empty so subclasses override only the ones they need.
 */
package car.wuba.saas.clue.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class CSDViewHolder<T>(private val inflateView: View) : RecyclerView.ViewHolder(inflateView) {

    protected var mData: T? = null

    open fun onCreated(data: T?, position: Int) {
        mData = data
    }

    open fun onAttachedToWindow() {}

    open fun onDetachedFromWindow() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

}
