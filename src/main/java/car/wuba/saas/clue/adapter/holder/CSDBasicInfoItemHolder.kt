/*
 * Shows one single-line basic-info entry as a title followed by its value. Only the value is
 * tinted with the darker color; the title keeps color_999999.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.TextView

import car.wuba.saas.clue.R
import car.wuba.saas.clue.bean.BasicInfoItemModel
import car.wuba.saas.tools.DensityUtil

class CSDBasicInfoItemHolder(context: Context, parent: ViewGroup) :
    CSDViewHolder<BasicInfoItemModel>(
        TextView(context).apply {
            /**
             * The text is kept to one line and truncated with an ellipsis at the end. The height
             * is 32dp converted to pixels.
             */
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14f
            setTextColor(context.resources.getColor(R.color.color_999999))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 32f)
            )

        }
    ) {

    override fun onCreated(data: BasicInfoItemModel?, position: Int) {
        super.onCreated(data, position)
        // Null data returns early, leaving whatever text a recycled view already had.
        data?:return
        val textView=itemView as TextView
        val pricePart=data.value
        // The title and value are separated by two spaces.
        val allString="${data.title}  ${pricePart}"
        SpannableString(allString).apply {
            val color=ForegroundColorSpan(textView.context.resources.getColor(R.color.color_333333))
            // The span covers the last value.length characters. Example: title "AB", value "123"
            // gives "AB  123" (length 7), so the span covers 4 to 7, which is "123". An empty
            // value gives a zero-length span, so nothing changes color.
            setSpan(color,length - pricePart.length,length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            textView.text=this
        }

    }
}
