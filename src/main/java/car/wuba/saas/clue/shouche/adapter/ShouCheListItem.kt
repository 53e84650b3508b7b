/*
 * Binds one row of a RecyclerView list to a ShouCheCarInfoItemBean, as an ItemViewDelegate that
 * accepts every item. convert is the entry point. It fills the title, the buyTime/distance/city
 * line, a rounded Glide image and the bid and video markers. It then calls setPrice for the price
 * line and setTags for the tag labels, and formats postDate through getTime. The typeface loaded
 * once in init is shared by all rows and is read only by setPrice. Each optional field is set in
 * both branches, so a recycled view never keeps an earlier item's text or visibility.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import car.wuba.saas.clue.R
import car.wuba.saas.clue.shouche.bean.ShouCheListBean.ShouCheCarInfoItemBean
import car.wuba.saas.clue.shouche.bean.Tag
import car.wuba.saas.clue.shouche.view.SpanUtils1
import car.wuba.saas.image.transition.RoundedCornersTransformation
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.ui.span.LabelTextAndBgColorSpan
import car.wuba.saas.ui.span.SpanUtils

import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ShouCheListItem(context: Context) : ItemViewDelegate<ShouCheCarInfoItemBean> {

    /**
     * Loaded once per delegate from the app's assets and reused for every bound row; setPrice
     * dereferences it with !!, so it must be non-null before binding.
     */
    var typeface: Typeface?

    init {
        typeface = Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf")
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.shouche_list_item
    }

    /**
     * Always true, so this delegate claims every item whatever its content or position.
     */
    override fun isForViewType(item: ShouCheCarInfoItemBean?, position: Int): Boolean {
        return true
    }

    /**
     * Compares year, month and day of month in the default time zone and ignores the time of day,
     * so the same month and day in different years count as different.
     */
    private fun isSameDate(date1: Date?, date2: Date?): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.time = date1
        val cal2 = Calendar.getInstance()
        cal2.time = date2
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.MONTH] == cal2[Calendar.MONTH] && cal1[Calendar.DATE] == cal2[Calendar.DATE]
    }

    var isEditorState = false

    /**
     * Treats longTime as epoch milliseconds. A post from earlier today shows as 24-hour
     * hour:minute. Any other day, even the same calendar day a year before, shows as month-day
     * with no year.
     */
    fun getTime(longTime: Long): String? {
        val dateTime = Date(longTime)
        val simpleDateFormat = SimpleDateFormat(if (isSameDate(dateTime, Date())) "HH:mm" else "MM-dd")
        return simpleDateFormat.format(dateTime)
    }

    /**
     * Draws each tag as one label span with its own background, text and border colour, then adds
     * one trailing space. A null list leaves the view's text untouched. Each colour string goes
     * through Color.parseColor, which throws on an unparseable value, and each entry is
     * dereferenced with !!.
     */
    private fun setTags(tags: List<Tag>?, textView: TextView) {
        if (tags != null) {
            val spanUtils = SpanUtils(textView.context)
            val space = DensityUtil.dip2px(textView.context, 2f)
            // Padding base taken from screen density. At density 3 this is 6.5, which gives bottom
            // 3.25, top 13 and a line height of dip2px(11 + 3.25 + 6.5 = 20.75).
            val density: Float = textView.context.resources.displayMetrics.density * 2.0f + 0.5f
            val bottom = density / 2
            val top: Float = density * 2f
            val height = DensityUtil.dip2px(textView.context, 11 + bottom + density)
            for (i in tags.indices) {
                // name goes through toString, so a null name is shown as the text "null".
                spanUtils
                    .append(tags[i]!!.name.toString())
                    .setFontSize(11, true)
                    .setLineHeight(height)
                    .setSpecielBgAndTextColor(
                        Color.parseColor(tags[i]!!.bgcolor),
                        Color.parseColor(tags[i]!!.color),
                        density,
                        density,
                        top,
                        bottom,
                        Color.parseColor(tags[i]!!.bdcolor)
                    )
                    .setSpecielRadius(DensityUtil.dip2px(textView.context, 1f))
            }
            textView.text = spanUtils.append(" ").create()
        }
    }

    /**
     * Builds the same shape as setTags, but directly on a SpannableStringBuilder. Each name gets
     * its own LabelTextAndBgColorSpan covering exactly its characters, with horizontal padding
     * density and 2*density computed as in setTags. SPAN_EXCLUSIVE_EXCLUSIVE stops a span from
     * growing over text appended later, such as the next tag or the trailing space.
     */
    private fun setTags1(tags: List<Tag>?, textView: TextView) {
        if (tags != null) {
            val spanUtils = SpanUtils(textView.context)
            val space = DensityUtil.dip2px(textView.context, 2f)
            val density: Float = textView.context.resources.displayMetrics.density * 2.0f + 0.5f
            val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder()
            for (i in tags.indices) {
                val span: LabelTextAndBgColorSpan = LabelTextAndBgColorSpan(textView.context ,Color.parseColor(tags[i]!!.bgcolor),1,Color.parseColor(tags[i]!!.color),11
                    ,0,false,16f, density, 2*density,6f,Color.parseColor(tags[i]!!.bdcolor))
                val start = spannableStringBuilder.length
                spannableStringBuilder.append(tags[i]!!.name)
                spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = spannableStringBuilder.append(" ")
        }
    }


    /**
     * Builds the price line: price plus "万" at size 16 in color_FF552E with the shared typeface,
     * then a 5dp gap, the label "估价:", a 3dp gap, and assessPrice or "暂无" when it is null or
     * empty. With t null, the first segment reads "null万", because the template uses t?.price.
     */
    fun setPrice(holder: ViewHolder, t: ShouCheCarInfoItemBean?, position: Int) {
        val tvInfoPrice = holder.getView<TextView>(R.id.tv_info_price)
        val space = DensityUtil.dip2px(tvInfoPrice.context, 5f)
        val pd5 = DensityUtil.dip2px(tvInfoPrice.context, 1f)
        val pd2 = DensityUtil.dip2px(tvInfoPrice.context, 2f)
        val pd3 = DensityUtil.dip2px(tvInfoPrice.context, 3f)
        // SpanUtils1 is given the TextView itself, not a context, and nothing here assigns
        // create()'s result to the view.
        val spanUtils1 = SpanUtils1(tvInfoPrice!!)
        // The two smaller segments are vertically centred against the larger price, with each
        // colour set both for the centring span and as the foreground.
        spanUtils1
            .append("${t?.price}万")
            .setFontSize(16, true)
            .setTypeface(typeface!!)
            .setForegroundColor(ContextCompat.getColor(tvInfoPrice.context,R.color.color_FF552E))
            .setBackgroundColor(tvInfoPrice.resources.getColor(R.color.transparent))
            .appendSpace(space)
            .append("估价:")
            .setFontSize(11, true)
            .setVerticalAlign(SpanUtils1.ALIGN_CENTER)
            .setVerticalCenterSpanTextColor(tvInfoPrice.resources.getColor(R.color.ui_color_A5A5A5))
            .setForegroundColor(tvInfoPrice.resources.getColor(R.color.ui_color_A5A5A5))
            .setBackgroundColor(tvInfoPrice.resources.getColor(R.color.transparent))
            .appendSpace(pd3)
            .append(if (TextUtils.isEmpty(t?.assessPrice)) "暂无" else t?.assessPrice.toString())
            .setFontSize(11, true)
            .setVerticalAlign(SpanUtils1.ALIGN_CENTER)
            .setVerticalCenterSpanTextColor(tvInfoPrice.resources.getColor(R.color.color_333333))
            .setForegroundColor(tvInfoPrice.resources.getColor(R.color.color_333333))
            .setBackgroundColor(tvInfoPrice.resources.getColor(R.color.transparent))
        // The trailing "万" is added only when an estimate exists, so a missing one shows just
        // "暂无".
        if (!TextUtils.isEmpty(t?.assessPrice)) {
            spanUtils1
                .append("万")
                .setFontSize(11, true)
                .setVerticalAlign(SpanUtils1.ALIGN_CENTER)
                .setVerticalCenterSpanTextColor(tvInfoPrice.resources.getColor(R.color.ui_color_A5A5A5))
                .setForegroundColor(tvInfoPrice.resources.getColor(R.color.ui_color_A5A5A5))
                .setBackgroundColor(tvInfoPrice.resources.getColor(R.color.transparent))
        }
        spanUtils1.create()
    }


    fun setPrice1(holder: ViewHolder, t: String?, position: Int) {
        val tvInfoPrice = holder.getView<TextView>(R.id.tv_info_price)
        val spanUtils = SpanUtils(tvInfoPrice!!.context)
        val space = DensityUtil.dip2px(tvInfoPrice.context, 5f)
        val pd5 = DensityUtil.dip2px(tvInfoPrice.context, 1f)
        val pd2 = DensityUtil.dip2px(tvInfoPrice.context, 2f)
        val pd3 = DensityUtil.dip2px(tvInfoPrice.context, 3f)
    }


    override fun convert(holder: ViewHolder, t: ShouCheCarInfoItemBean, position: Int) {
        holder.setText(R.id.tv_title, t.title)
        // Joins the parts with "•". buyTime always appears, followed by "上牌". rundistance and pfbz
        // appear only when non-null, each with its own separator, and cityname or nothing comes
        // last. For example, rundistance null, pfbz "A" and cityname "B" give "<buyTime>上牌•A•B".
        holder.setText(
            R.id.tv_info_shangpai,
            ("${t.buyTime}上牌•"
                    + (if (t.rundistance != null) "${t.rundistance}•" else "")
                    + (if (t.pfbz != null) "${t.pfbz}•" else "")
                    + (t.cityname ?: ""))
        )
        //图像
        val ivImage = holder.getView<ImageView>(R.id.image_id)
        // Uses the same drawable as placeholder and error image, with corners rounded by 3dp.
        Glide.with(ivImage.context)
            .load(t.pic)
            .placeholder(R.drawable.default_placeholder_img)
            .error(R.drawable.default_placeholder_img)
            .transform(RoundedCornersTransformation(ivImage.context, DensityUtil.dip2px(ivImage.context,3F), 0))
            .into(ivImage)
        // INVISIBLE rather than GONE keeps the bid count's space in the layout. Clearing the text
        // stops a recycled row from showing an earlier item's count.
        if (!TextUtils.isEmpty(t.bidCount)) {
            holder.getView<TextView>(R.id.tv_chujia)?.visibility = View.VISIBLE
            holder.setText(R.id.tv_chujia, t.bidCount)
        } else {
            holder.getView<TextView>(R.id.tv_chujia)?.visibility = View.INVISIBLE
            holder.setText(R.id.tv_chujia, "")
        }
        // The video marker shows only when spdz is non-empty; unlike the bid count, GONE here
        // frees its space.
        if (TextUtils.isEmpty(t.spdz)) {
            (holder.getView<View>(R.id.video_id) as ImageView).visibility = View.GONE
        } else {
            (holder.getView<View>(R.id.video_id) as ImageView).visibility = View.VISIBLE
        }
        val tagsId = holder.getView<TextView>(R.id.tags_id)
        setPrice(holder, t, position)
        val tags = t.tags
        // setTags does nothing for a null list, so the text is cleared here to drop the labels
        // left on a recycled row.
        if (tags != null) {
            setTags(tags, tagsId)
        } else {
            tagsId.text = ""
        }

        // postDate must be non-null, or the !! throws, and its toLong value is read as epoch
        // milliseconds.
        holder.setText(R.id.tv_info_time, getTime(t.postDate!!.toLong()))
        val ivSelector = holder.getView<ImageView>(R.id.iv_selector)
        // Reads the item's own isEditorState and selected flags, not this delegate's isEditorState
        // property.
        ivSelector.visibility = if (t.isEditorState) View.VISIBLE else View.GONE
        ivSelector.setImageResource(if (t.selected) R.drawable.icon_shouche_selected else R.drawable.icon_shouche_unselected)
    }
}
