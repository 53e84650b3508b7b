/*
 * Plain view holder for the home list's empty state; it binds no data.
 */
package com.dortefen.cshomelib.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HomeListEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
