/*
 * Drives the home list: updateData replaces the whole item list, each item's resource code picks a
 * row layout, and binding passes the item to its holder. An empty list still yields one
 * placeholder row. Header rows also receive a message total that AuctionManager computes from the
 * full list, so a full rebind of a header reflects the current list.
 */
package com.dortefen.cshomelib.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.cshomelib.R
import com.dortefen.cshomelib.manager.AuctionManager
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.cshomelib.view.holder.HomeListEmptyViewHolder
import com.dortefen.cshomelib.view.holder.HomeListHeaderHolder
import com.dortefen.cshomelib.view.holder.HomeListNormalHolder

class HomeAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
	/**
	 * Filled only by updateData; positions map straight to indexes here, except for the single
	 * placeholder row of an empty list.
	 */
	private val mList: ArrayList<NewHomePageInfo.DataBean> by lazy {
		arrayListOf<NewHomePageInfo.DataBean>()
	}
	
	@Retention(AnnotationRetention.RUNTIME)
	annotation class HomeType
	
	object HomeViewType {
		const val TYPE_NORMAL = 0
		const val TYPE_HEADER = 1
		const val TYPE_EMPTY = 2
		const val TYPE_MESSAGE = 3
	}
	private var mHeaderView : View? = null

	/**
	 * Scans the whole list on each call, so the type of a "msg" row depends on whether any "ddxx"
	 * item exists anywhere, not on its position.
	 */
	private fun hasEntrustType(): Boolean {
		if (mList.size == 0) return false
		mList.forEach {
			if (it.resourceCode == "ddxx") return true
		}
		return false
	}

	/**
	 * Returns 1 for an empty list so that the empty layout is shown.
	 */
	override fun getItemCount(): Int {
		return if (mList.size > 0) {
			mList.size
		} else 1
	}

	override fun getItemViewType(position: Int): Int {
		// Example: codes [ddxx, msg, zhye] give header, message and normal rows; [msg, zhye] give
		// header and normal, since no ddxx is present.
		return if (mList.size > 0) {
			 when(mList[position].resourceCode){
				 "zhye" -> HomeViewType.TYPE_NORMAL
				 "ddxx" -> HomeViewType.TYPE_HEADER
				 "msg" -> {
					 if (hasEntrustType()) {
						 HomeViewType.TYPE_MESSAGE
					 } else {
						 HomeViewType.TYPE_HEADER
					 }
				 }
				 else -> HomeViewType.TYPE_NORMAL
			 }
		} else {
			HomeViewType.TYPE_EMPTY
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
		// Empty payloads, or a first payload that is not a Bundle, trigger a full rebind; a Bundle
		// as the first payload leaves the row untouched.
		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position)
		} else {
			val payload = payloads[0]
			if (payload !is Bundle) {
				onBindViewHolder(holder, position)
				return
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Empty and message placeholders fall through with nothing to bind, which also keeps an
		// empty mList from being indexed.
		when (holder) {
			is HomeListHeaderHolder -> {
				val totalMessage = AuctionManager.getMessageCount(mList)
				val dataBean = mList[position]
				holder.updateData(totalMessage, dataBean)
			}
			is  HomeListNormalHolder ->{
				val dataBean = mList[position]
				holder.updateData(dataBean)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			 HomeViewType.TYPE_HEADER -> {
				 // Each new header inflation overwrites mHeaderView, so it refers only to the most
				 // recent header.
				 mHeaderView = LayoutInflater.from(context).inflate(R.layout.header_fragment_home, parent, false)
				 HomeListHeaderHolder(mHeaderView!!)
			}
			HomeViewType.TYPE_EMPTY -> {
				 val view = LayoutInflater.from(context).inflate(R.layout.item_fragment_empty, parent, false)
				 HomeListEmptyViewHolder(view)
			}
			HomeViewType.TYPE_MESSAGE -> {
				 val view = LayoutInflater.from(context).inflate(R.layout.item_fragment_home_null, parent, false)
				 HomeListEmptyViewHolder(view)
			}
			else -> {
				val view = LayoutInflater.from(context).inflate(R.layout.item_fragment_normal, parent, false)
				 HomeListNormalHolder(view)
			}
		}

	}
	fun updateData(data: List<NewHomePageInfo.DataBean>) {
		// Copies the items in, so later changes to the caller's list have no effect until
		// updateData runs again; the full refresh rebuilds every row.
		mList.clear()
		mList.addAll(data)
		notifyDataSetChanged()
	}

}
