/*
 * Binds the car-source detail header. It converts the item's area body into a title model and
 * fills the title, publish time, brand text and logo, and a source line with only its value
 * colored. It then rebuilds a row of equal-width price columns, one per entry in the model's data
 * array, with 1dp dividers between them. All work happens in onCreated, which stops silently at
 * any missing layer of data, so the views keep whatever they last showed.
 */
package car.wuba.saas.clue.adapter.holder

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.CarTitleAreModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.router.ClueRouterParams
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.router.Router
import car.wuba.saas.tools.DensityUtil.dip2px
import car.wuba.saas.tools.StringUtils.isEmpty

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import com.dortefen.android.library.utils.GlideDisplayerUtils

/**
 * Inflates the header layout against parent without attaching it; context is kept for the asset
 * typeface, the inflated price columns and the dip conversion.
 */
class CSDHeaderViewHolder(val context: Context, parent: ViewGroup) :
        CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context).inflate(R.layout.clue_car_source_detail_header_view, parent, false)) {

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)

        // Three guards run in turn: no item, no area body, or a null conversion result each end
        // binding before any view is touched.
        if (data == null) {
            return
        }

        val pbArea = data.areaBody
        if (pbArea == null) {
            return
        }

        val model = pbArea.toJavaObject(CarTitleAreModel::class.java)
        if (model == null) {
            return
        }

        itemView.findViewById<TextView>(R.id.tv_title).text = model.carModel
        itemView.findViewById<TextView>(R.id.tv_publish_time).text = "${model.time}发布"
        itemView.findViewById<TextView>(R.id.tv_brand).text = "${model.brandSeries}"
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(itemView.findViewById<ImageView>(R.id.iv_brand), model.brandImage)

        val pbPublishSource = itemView.findViewById<TextView>(R.id.tv_publish_source)
        // A null source becomes empty so the span arithmetic below still works; INVISIBLE rather
        // than GONE keeps the row's space.
        val publishSource = model.source ?: ""
        if (isEmpty(publishSource)) {
            pbPublishSource.visibility = View.INVISIBLE
        } else {
            pbPublishSource.visibility = View.VISIBLE
        }

        val sourceText = SpannableString("来源: $publishSource")
        // The span starts at total length minus value length, so only the value is colored: with a
        // 3-character value the text is 7 characters and the span covers 4..7. An empty value
        // gives a zero-length span.
        sourceText.setSpan(ForegroundColorSpan(Color.parseColor("#C38231")), sourceText.length - publishSource.length, sourceText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        pbPublishSource.text = sourceText

        // 字体
        val priceTypeface = Typeface.createFromAsset(context.assets, "clue_detail_price.ttf")
        // Columns from an earlier bind are cleared so rebinding does not append a second set;
        // every new column uses the typeface loaded above, which is read from assets again on
        // every bind.
        val llPriceLayout = itemView.findViewById<LinearLayout>(R.id.ll_price_layout)
        llPriceLayout.removeAllViews()
        val dataArray = model.dataArray
        // last is -1 for an empty array, in which case the loop adds nothing and the row stays
        // empty.
        val last = dataArray.size - 1
        dataArray.forEachIndexed { index, model ->
            val priceView = View.inflate(context, R.layout.clue_car_source_detail_price_layout, null)

            priceView.findViewById<TextView>(R.id.tv_price_title).text = model?.title
            val tvPrice = priceView.findViewById<TextView>(R.id.tv_price)
            tvPrice.typeface = priceTypeface
            var price = model?.value
            // An empty or missing value shows 暂无 instead of a blank price.
            if (isEmpty(price)) {
                price = "暂无"
            }
            tvPrice.text = price
            // Only the salePrice entry gets the highlight color, on both price and description;
            // other entries keep the layout's colors. No reset is needed because each column is
            // freshly inflated.
            if (model?.code == "salePrice") {
                tvPrice.setTextColor(tvPrice.context.resources.getColor(R.color.color_FF552E))
            }

            val tvPriceDesc = priceView.findViewById<TextView>(R.id.tv_price_desc)
            if (isEmpty(model?.desc)) {
                tvPriceDesc.visibility = View.INVISIBLE
            } else {
                tvPriceDesc.visibility = View.VISIBLE
                tvPriceDesc.text = model?.desc
            }

            if (model?.code == "salePrice") {
                tvPriceDesc.setTextColor(tvPriceDesc.context.resources.getColor(R.color.color_FF552E))
            }

            // An entry without url shows no arrow and gets no click listener; otherwise a tap logs
            // the appraisal event before routing the url through the main service.
            if (isEmpty(model?.url)) {
                priceView.findViewById<View>(R.id.iv_price_arrow).visibility = View.GONE
            } else {
                priceView.findViewById<View>(R.id.iv_price_arrow).visibility = View.VISIBLE
                priceView.setOnClickListener {
                    AnalyticsAgent.getInstance().onEvent(it.context, AnalyticsEvent.CSDAnalyticsEvent.appraisePrice)
                    Router.get().route(ClueRouterParams.MAINSERVICE_URL, "jumpWithImplicit", model?.url)
                }
            }


            // Inside apply, gravity resolves to the RelativeLayout itself because its layout
            // params have no such property: the first column centers vertically, later ones center
            // both ways.
            priceView.findViewById<RelativeLayout>(R.id.rl_price_layout).run {
                layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = if (index == 0) Gravity.CENTER_VERTICAL else Gravity.CENTER
                }
            }
            // 设置权重及横向铺满
            llPriceLayout.addView(priceView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))

            // 分割线
            if (index < last) {
                // Dividers go only between columns because index must be below last, so 3 entries
                // get two dividers, after index 0 and 1, each 1dp converted to pixels.
                val bottomLine = View(context).also {
                    it.setBackgroundResource(R.drawable.clue_car_source_detail_item_bottom_line)
                }
                llPriceLayout.addView(bottomLine, LinearLayout.LayoutParams(dip2px(context, 1f), LinearLayout.LayoutParams.MATCH_PARENT))
            }
        }
    }
}
