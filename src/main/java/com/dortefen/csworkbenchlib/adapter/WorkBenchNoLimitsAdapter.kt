/*
 * Shows one image, loaded from imageUrl with Glide, in a RecyclerView. getItemCount returns 1, so
 * only position 0 is bound, and getItemViewType maps that position to HEADER. Any other position
 * would map to BOTTOM, which uses an empty holder.
 */
package com.dortefen.csworkbenchlib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.csworkbenchlib.R

class WorkBenchNoLimitsAdapter(val context: Context?, val imageUrl: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    val HEADER = 0
    val BOTTOM = 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER else BOTTOM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null context skips loading, leaving the image view as inflated; only ViewHolder gets
        // an image, because BottomHolder has no views to fill.
        context?.let {
            if (holder is ViewHolder) {
                Glide.with(it).load(imageUrl).into(holder.image)
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // HEADER inflates the image layout into ViewHolder; any other type gets BottomHolder.
        return if (viewType == HEADER) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_workbench_no_limit, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_workbeanch_bottom, parent, false)
            BottomHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up on first access, which is the Glide call in onBindViewHolder.
         */
        val image: ImageView by lazy {
            itemView.findViewById(R.id.imageView2)
        }
    }

    class BottomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
