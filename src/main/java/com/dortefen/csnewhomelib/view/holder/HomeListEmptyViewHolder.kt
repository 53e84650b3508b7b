package com.dortefen.csnewhomelib.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 首页空布局数据的viewHolder
 */
class HomeListEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
