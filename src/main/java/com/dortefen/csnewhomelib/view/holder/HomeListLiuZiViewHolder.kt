/*
 * Shows a fixed notice in which one range of characters is orange and clickable, and a tap opens
 * the LIUZI web page. All setup happens once in init, so the holder needs no binding call.
 */
package com.dortefen.csnewhomelib.view.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.csbaselib.utils.GoCstWebPage
import com.dortefen.csnewhomelib.R
import com.dortefen.csnewhomelib.common.LIUZI

class HomeListLiuZiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        val textView = itemView.findViewById<TextView>(R.id.tv_liuzi)
        val text =
            "示例网是一家提供专业买卖车服务的二手车拍卖平台，如有合作卖车需求请点击咨询卖车留下您的联系方式，会由客服人员在1-2个工作日内联系您，为您提供卖车引导。"
        val builder = SpannableStringBuilder(text)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                val context = itemView.context
                GoCstWebPage.goToWebPage(context, LIUZI)
            }
        }
        // Offsets 35 to 39, end exclusive, cover "咨询卖车". The color span below uses the same range,
        // so editing the text means moving both offsets.
        builder.setSpan(clickableSpan, 35, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foregroundcolorspan = ForegroundColorSpan(Color.parseColor("#FE6823"))
        builder.setSpan(foregroundcolorspan, 35, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text =builder
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
