/*
 * Binds one cell of the configuration list. It loads the cell's picture through GlideLoader and
 * sets its title. The first cell also gets a left inset.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.ConfigInfoItemModel
import car.wuba.saas.image.GlideDisplayer
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.tools.DensityUtil

class CSDConfigItemHolder(context: Context, parent: ViewGroup) : CSDViewHolder<ConfigInfoItemModel>(
        LayoutInflater.from(context).inflate(R.layout.clue_car_source_detail_config_item, parent, false)) {

    /**
     * Builds a new displayer on each call. It scales the image to fit-center and shows the default
     * picture while loading and on error.
     */
    fun getDefaultDisplayer(): GlideDisplayer? {
        return GlideDisplayer.Builder().setScaleType(GlideDisplayer.ScaleType.FIT_CENTER)
                .setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture).build()
    }

    override fun onCreated(data: ConfigInfoItemModel?, position: Int) {
        super.onCreated(data, position)
        if (position == 0) {
            // 20 dp is converted to pixels for the screen density. Top, right and bottom padding
            // are set to 0.
            itemView.setPadding(DensityUtil.dip2px(itemView.context, 20f), 0, 0, 0)
        }
        data?.let {
            GlideLoader.getInstance().buildDisplayer(getDefaultDisplayer()).displayImage(itemView.findViewById<ImageView>(R.id.iv_config_item), it.configImg)
            itemView.findViewById<TextView>(R.id.tv_config_title).text = it.configTitle
        }
    }
}
