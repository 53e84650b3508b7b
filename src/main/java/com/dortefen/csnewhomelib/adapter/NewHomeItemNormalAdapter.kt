/*
 * Renders home-page entries in one of two layouts, chosen for the whole list by the value given to
 * setType rather than per item. With TYPE_ADDED, ImageViewHolder shows an icon, a name and a
 * badge, and routes taps to the entry's URL when the user is logged in. Any other type uses
 * ViewHolder, which shows a number in an asset font with an optional percent label. setData
 * replaces the whole list and redraws every row.
 */
package com.dortefen.csnewhomelib.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.router.Router

import com.bumptech.glide.Glide
import com.dortefen.cshomelib.common.NewHomeConstants
import com.dortefen.csbaselib.utils.MMKVUtils
import com.dortefen.csnewhomelib.R
import com.dortefen.csnewhomelib.model.NewHomePageInfo

import org.greenrobot.eventbus.EventBus

class NewHomeItemNormalAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Loaded from assets on first access, which happens on the first bind of a count-style
     * ViewHolder; all holders then share this one instance.
     */
    private val mTypeface by lazy { Typeface.createFromAsset(context.assets, "don58-Medium_V1.4.ttf") }
    private val mList by lazy { arrayListOf<NewHomePageInfo.DataBean>() }

    /**
     * Every position returns this same value, so all rows use one layout. setType does not notify
     * the adapter, so it only takes effect if called before rows are created.
     */
    private var mNormalType = 0

    /**
     * The items are copied instead of the caller's list being kept, so later changes to that list
     * appear only after another setData call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<NewHomePageInfo.DataBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = mList.size
    override fun getItemViewType(position: Int) = mNormalType

    fun setType(normalType: Int) {
        this.mNormalType = normalType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val childrenBean = mList[position]
        // The holder class, fixed in onCreateViewHolder, decides which bind method runs; only
        // count holders need the font.
        if (holder is ViewHolder) {
            holder.updateDate(mTypeface, childrenBean)
        } else if (holder is ImageViewHolder) {
            holder.updateDate(childrenBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than TYPE_ADDED, including the default 0, gets the count layout.
        return if (viewType == NewHomeConstants.HomeListNormalType.TYPE_ADDED) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.new_home_fragment_data_normal_item, parent, false)
            return ImageViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.new_home_fragment_data_normal_count_item, parent, false)
            ViewHolder(itemView)
        }
    }

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The badge is hidden when text is empty or "0"; for example, text "3" shows the badge
         * reading "3".
         */
        fun updateDate(childrenBean: NewHomePageInfo.DataBean) {
            //设置红点
            itemView.findViewById<TextView>(R.id.tvRedPoint).visibility = if (TextUtils.isEmpty(childrenBean.text) || "0" == childrenBean.text) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvRedPoint).text = childrenBean.text

            // 设置名称
            itemView.findViewById<TextView>(R.id.tvContent).text = childrenBean.resourceName

            //加载图标icon
            Glide.with(itemView.context).load(childrenBean.imgUrl)
                .placeholder(R.drawable.new_home_check_price)
                .error(R.drawable.new_home_check_price)
                .into(itemView.findViewById<ImageView>(R.id.ivIcon))

            //设置点击事件
            itemView.setOnClickListener {
                // An empty resourceUrl makes the tap do nothing. Otherwise the stored "ISLOGIN"
                // flag, read at tap time, decides between opening the page and posting the "login"
                // string on the default EventBus for a subscriber to handle.
                if (!TextUtils.isEmpty(childrenBean.resourceUrl)) {
                    if (MMKVUtils.get().getBoolean("ISLOGIN", false)) {
                        Router.get().routeCommonPage(childrenBean.resourceUrl)
                    } else {
                        EventBus.getDefault().post("login")

                    }
                }

            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun updateDate(typeface: Typeface, childrenBean: NewHomePageInfo.DataBean) {
            itemView.findViewById<TextView>(R.id.tvCount).setTypeface(typeface)
            itemView.findViewById<TextView>(R.id.tvCountRate).setTypeface(typeface)
            // A trailing percent sign is moved out of the number into the separate rate label. For
            // example, "12.5%" shows "12.5" with tvCountRate visible, while "120" is shown as is
            // with the label hidden.
            if (childrenBean.text.endsWith("%")) {
                itemView.findViewById<TextView>(R.id.tvCount).text = childrenBean.text.removeRange(childrenBean.text.length - 1, childrenBean.text.length)
                itemView.findViewById<TextView>(R.id.tvCountRate).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tvCount).text = childrenBean.text
                itemView.findViewById<TextView>(R.id.tvCountRate).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.tvContent).text = childrenBean.resourceName
        }
    }
}
