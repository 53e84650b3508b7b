/*
 * Binds each BangMaiServiceBean to one row of the clue_bang_mai_service_adapter layout: firstImg
 * is loaded by Glide into the picture view, the title fills the name view, and three fields are
 * joined into a one-line description.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import car.wuba.saas.clue.R

import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class BangMaiServiceAdapter(context: Context?,
                            datas: MutableList<BangMaiServiceBean>?)
    : CommonAdapter<BangMaiServiceBean>(context, R.layout.clue_bang_mai_service_adapter, datas) {

    override fun convert(holder: ViewHolder?, bean: BangMaiServiceBean?, position: Int) {
        val firstImg = bean?.firstImg
        val title = bean?.title
        // The parts are joined with " · ", so "A", "B" and "C" become "A · B · C". A null bean or
        // null field prints as the text "null", for example "null · null · null".
        val desc = "${bean?.cityName} · ${bean?.runDistance} · ${bean?.shangPaiDate}"
        holder?.run {
            getView<ImageView>(R.id.iv_car_pic).apply {
                Glide.with(this).load(firstImg).into(this)
            }
        }
        holder?.run {
            getView<TextView>(R.id.tv_car_name).text = title
        }
        holder?.run {
            getView<TextView>(R.id.tv_car_desc).text = desc
        }
    }
}
