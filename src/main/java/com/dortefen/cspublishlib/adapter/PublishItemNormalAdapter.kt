/*
 * Shows publish-dialog entries where every row uses the same holder kind, chosen by a type set
 * from outside. setType stores the type that getItemViewType returns for all positions, and
 * onCreateViewHolder maps it to a publish, order or create holder, each with its own layout.
 * setData replaces the list and refreshes. Each holder fills a title and a Glide-loaded icon, and
 * a click records the view, posts PublishCloseEvent and opens resourceUrl through Router.
 */
package com.dortefen.cspublishlib.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.router.Router

import com.bumptech.glide.Glide
import com.dortefen.cshomelib.common.PublishConstants
import com.dortefen.cspublishlib.R
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.cspublishlib.model.PublishCloseEvent
import com.dortefen.wmda.autobury.WmdaAgent

import org.greenrobot.eventbus.EventBus

class PublishItemNormalAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = context
    /**
     * Read by getItemViewType for every row and set only through setType.
     */
    private var mNormalType: Int = 0
    private val mList: ArrayList<NewHomePageInfo.DataBean> by lazy { ArrayList<NewHomePageInfo.DataBean>() }

    class PublishViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Only this holder also shows the bean's text, in tvCount.
         */
        fun updateDate(childrenBean: NewHomePageInfo.DataBean) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = childrenBean.resourceName;
            itemView.findViewById<TextView>(R.id.tvCount).text = childrenBean.text;
            // The icon_default color stands in while the image loads and when the load fails.
            Glide.with(itemView.context).load(childrenBean.imgUrl)
                .placeholder(R.color.icon_default)
                .error(R.color.icon_default)
                .into(itemView.findViewById<ImageView>(R.id.ivIcon))
            // Each bind sets a new listener that replaces the previous one, so a recycled view
            // opens its current bean. The close event is posted even when resourceUrl is empty and
            // no page opens.
            itemView.setOnClickListener {
                WmdaAgent.onViewClick(it)
                EventBus.getDefault().post(PublishCloseEvent())
                if (!TextUtils.isEmpty(childrenBean.resourceUrl)) {
                    Router.get().routeCommonPage(childrenBean.resourceUrl)
                }

            }

        }
    }

    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun updateDate(childrenBean: NewHomePageInfo.DataBean) {
            itemView.findViewById<TextView>(R.id.tvProxyTitle).text =
                childrenBean.resourceName;
            Glide.with(itemView.context).load(childrenBean.imgUrl)
                .placeholder(R.color.icon_default)
                .error(R.color.icon_default)
                .into(itemView.findViewById<ImageView>(R.id.ivProxyIcon))
            // Same click flow as PublishViewHolder: record the click, post the close event, then
            // route only for a non-empty resourceUrl.
            itemView.setOnClickListener {
                WmdaAgent.onViewClick(it)
                EventBus.getDefault().post(PublishCloseEvent())
                if (!TextUtils.isEmpty(childrenBean.resourceUrl)) {
                    Router.get().routeCommonPage(childrenBean.resourceUrl)
                }
            }
        }
    }

    class CreateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun updateDate(childrenBean: NewHomePageInfo.DataBean) {
            itemView.findViewById<TextView>(R.id.tvPublishTitle).text =
                childrenBean.resourceName;
            Glide.with(itemView.context).load(childrenBean.imgUrl)
                .placeholder(R.color.icon_default)
                .error(R.color.icon_default)
                .into(itemView.findViewById<ImageView>(R.id.ivPublishIcon))
            // Same click flow as the other holders, using this bean's resourceUrl.
            itemView.setOnClickListener {
                WmdaAgent.onViewClick(it)
                EventBus.getDefault().post(PublishCloseEvent())
                if (!TextUtils.isEmpty(childrenBean.resourceUrl)) {
                    Router.get().routeCommonPage(childrenBean.resourceUrl)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * All rows share one type, so the list never mixes holder kinds.
     */
    override fun getItemViewType(position: Int): Int {
        return mNormalType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is taken as valid for mList, which getItemCount sizes.
        val dataBean = mList[position]
        when (holder) {
            is CreateViewHolder -> {
                holder.updateDate(dataBean)
            }
            is PublishViewHolder -> {
                holder.updateDate(dataBean)
            }
            is OrderViewHolder -> {
                holder.updateDate(dataBean)
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than TYPE_PUBLISH or TYPE_ORDER falls through to CreateViewHolder.
        return when (viewType) {
            PublishConstants.PublishNormalType.TYPE_PUBLISH -> {
                PublishViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.dialog_publish_publish_item,
                        parent,
                        false
                    )
                )
            }
            PublishConstants.PublishNormalType.TYPE_ORDER -> {
                OrderViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.dialog_publish_order_item,
                        parent,
                        false
                    )
                )
            }
            else -> {
                CreateViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.dialog_publish_create_item,
                        parent,
                        false
                    )
                )
            }
        }

    }

    /**
     * notifyDataSetChanged makes the RecyclerView rebuild its rows and ask getItemViewType again,
     * so a type set earlier with setType applies to the new rows.
     */
    fun setData(list: List<NewHomePageInfo.DataBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * No refresh happens here, so call this before setData; otherwise holders already created keep
     * the old kind until the next refresh.
     */
    fun setType(normalType: Int) {
        this.mNormalType = normalType
    }
}
