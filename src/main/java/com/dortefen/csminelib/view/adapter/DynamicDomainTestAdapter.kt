/*
 * Lists candidate server domains with a tick on the selected one and applies a tap to the shared
 * AppBaseConfigUrl singleton. "Release" selects ONLINE and "Debug" selects TEST, and both clear
 * the dynamic URL. Any other string selects DYNAMIC and becomes the dynamic URL. The two add
 * methods append entries and redraw, and a tap rewrites every item's isChecked before redrawing.
 */
package com.dortefen.csminelib.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.csminelib.R
import com.dortefen.csminelib.bean.DynamicDomainModel

class DynamicDomainTestAdapter(val context: Context) : RecyclerView.Adapter<DynamicDomainTestAdapter.ViewHolder>() {

    val data: ArrayList<DynamicDomainModel> by lazy { arrayListOf() }

    override fun getItemCount(): Int = this.data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updateData(this.data[position])
        // position is captured at bind time and stays current because every change made through
        // this adapter calls notifyDataSetChanged, which rebinds all rows.
        holder.itemView.rootView.setOnClickListener {
            data.forEach {
                // Matching is by domain text, so if the list holds duplicate domains each copy is
                // ticked and the config call runs once per copy.
                it.isChecked = it.domain == data[position].domain
                if (it.domain == data[position].domain) {
                    when (it.domain) {
                        "Release" -> {
                            AppBaseConfigUrl.getInstance().setEnvironment(AppBaseConfigUrl.Environment.ONLINE)
                            AppBaseConfigUrl.getInstance().setDynamicUrl("")
                        }
                        "Debug" -> {
                            AppBaseConfigUrl.getInstance().setEnvironment(AppBaseConfigUrl.Environment.TEST)
                            AppBaseConfigUrl.getInstance().setDynamicUrl("")
                        }
                        else -> {
                            AppBaseConfigUrl.getInstance().setEnvironment(AppBaseConfigUrl.Environment.DYNAMIC)
                            // For example, tapping a row that shows a custom host passes that
                            // exact text to setDynamicUrl.
                            AppBaseConfigUrl.getInstance().setDynamicUrl(it.domain)
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_domain_test, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun updateData(dynamicDomainModel: DynamicDomainModel){
            itemView.findViewById<TextView>(R.id.tvDomain).text= dynamicDomainModel.domain
            itemView.findViewById<ImageView>(R.id.ivTick).visibility = if (dynamicDomainModel.isChecked) View.VISIBLE else View.GONE
        }
    }

    fun add(domain : String){
        // New entries start unticked and are not checked against existing ones.
        this.data.add(DynamicDomainModel(domain, false, false))
        notifyDataSetChanged()
    }

    fun add(domainList: List<DynamicDomainModel>){
        this.data.addAll(domainList)
        notifyDataSetChanged()
    }
}
