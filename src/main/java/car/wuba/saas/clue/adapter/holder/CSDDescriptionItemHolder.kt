/*
 * Binds one description entry, a title and a value. The title view is shown only when the title is
 * non-empty. Otherwise it is set to GONE and takes no space, and the content view always gets the
 * value.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.BasicInfoItemModel
import car.wuba.saas.tools.StringUtils

class CSDDescriptionItemHolder(context: Context, parent: ViewGroup) : CSDViewHolder<BasicInfoItemModel>(
        LayoutInflater.from(context).inflate(R.layout.clue_car_description_item, parent, false)) {
    override fun onCreated(data: BasicInfoItemModel?, position: Int) {
        super.onCreated(data, position)
        data?.apply {
            // Both branches set visibility explicitly, so a view that showed a title before is
            // hidden when the new title is empty.
            if (!StringUtils.isEmpty(title)) {
                itemView.findViewById<TextView>(R.id.tv_desc_title).apply {
                    text = title
                    visibility = View.VISIBLE
                }
            }else{
                itemView.findViewById<TextView>(R.id.tv_desc_title).apply {
                    visibility = View.GONE
                }
            }
            itemView.findViewById<TextView>(R.id.tv_desc_content).apply {
                // The value is set without any check, so an empty value leaves the content view
                // blank.
                text = value
            }
        }
    }
}
