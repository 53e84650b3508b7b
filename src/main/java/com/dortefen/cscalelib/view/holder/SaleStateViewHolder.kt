/*
 * Binds one sale listing row in a RecyclerView. updateData fills the image, name, state label,
 * VIN, plate, countdown, time and count texts. It then passes the layout to checkAuctionState and
 * the price line to checkSellerType, and wires the click handlers last. The state argument picks
 * which rows, dividers, buttons and RelativeLayout rules apply, while the item's auctionType and
 * publishType pick the price text. Every price and count text is a SpannableStringBuilder made
 * from a plain prefix plus a SpanUtils span. Views are looked up with findViewById on each bind,
 * and the item itself lives only in the listeners set by onClick.
 */
package com.dortefen.cscalelib.view.holder

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.tools.ClickUtils
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.tools.ViewUtils
import car.wuba.saas.ui.span.SpanUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.constants.SaleStateConstants
import com.dortefen.cscalelib.manager.SaleManager
import com.dortefen.cscalelib.model.SaleListBean
import com.dortefen.cscalelib.utils.NumUtils
import com.dortefen.cscalelib.utils.TimeUtils
import com.dortefen.cscalelib.view.activity.SaleDetailsActivity

/**
 * Every id used below must exist in itemView; findViewById returning null would fail at the first
 * property access on it.
 */
class SaleStateViewHolder( itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Built from itemView on first access and reused by every later bind of this holder; shared by
     * the keep, start, highest and one-price spans, but not the count spans.
     */
    private val mTypeFace by lazy {
        buildTypeFace(itemView)
    }
    /**
     * Radius handed to RoundedCorners for the car image, computed once on the first image load.
     */
    private val mCorners by lazy {
        buildCorners(itemView)
    }

    /**
     * Order matters: tvTime gets its default text before checkAuctionState, so state 3 can
     * overwrite it with the end time. onClick runs last, so the listeners capture the item just
     * bound.
     */
    fun updateData(
        @SaleStateConstants.SaleStateTag state: Int,
        dataListBean: SaleListBean.RespDataBean.DatalistBean
    ) {

        // MultiTransformation applies CenterCrop before RoundedCorners, so the corners are cut
        // from the already cropped bitmap; the small placeholder also serves as the error image.
        Glide.with(itemView.context)
            .load(dataListBean.carImgUrl)
            .placeholder(R.mipmap.sale_placeholder_small)
            .error(R.mipmap.sale_placeholder_small)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(mCorners)))
            .into(itemView.findViewById<ImageView>(R.id.ivCarImg))
        itemView.findViewById<TextView>(R.id.tvName).text = dataListBean.litCarname

        // The label comes from the item's auctionType, not from the state argument passed in.
        itemView.findViewById<TextView>(R.id.tvSaleState).text =
            SaleStateConstants.getStateText(dataListBean.auctionType)
        itemView.findViewById<TextView>(R.id.tvVINCode).text = "VIN码·${dataListBean.carVin}"
        itemView.findViewById<TextView>(R.id.tvLicensePlateNum).text = "车牌号·${dataListBean.licenseCar}"

        // Sets the countdown once from the current clock; see updateStopTime for how the value is
        // derived.
        updateStopTime(dataListBean)

        // Types 3 and 6, the pair checkOneOrFastType tests, show only the changCi day; every other
        // type appends a middle dot and the channel after the day.
        if (dataListBean.auctionType == 3 || dataListBean.auctionType == 6) {
            itemView.findViewById<TextView>(R.id.tvTime).text =
                "${TimeUtils.time2Day(dataListBean.changCi)}"
        } else {
            itemView.findViewById<TextView>(R.id.tvTime).text =
                "${TimeUtils.time2Day(dataListBean.changCi)}·${dataListBean.channel}"
        }
        // Both counts are always given text here; whether they show is decided later by
        // checkAuctionState.
        itemView.findViewById<TextView>(R.id.tvOfferCount).text =
            getOffCountText(itemView.context, "报价", dataListBean.offerCount)
        itemView.findViewById<TextView>(R.id.tvBiddingCount).text =
            getOffCountText(itemView.context, "竞价", dataListBean.biddingCount)

        //未开拍、已开拍、已结束、不显示
        checkAuctionState(state, dataListBean)
        //待议价、（出价中）、保留价、流拍、一口价
        checkSellerType(state, dataListBean)

        onClick(dataListBean, state)
    }

    /**
     * 描述：更新结束时间
     */
    fun updateStopTime(dataListBean: SaleListBean.RespDataBean.DatalistBean) {
        // Remaining time is stopTime minus System.currentTimeMillis() at call time, so the text is
        // a snapshot that changes only when this method runs again. Once stopTime has passed, the
        // difference is negative and is handed to TimeUtils.time2HMS as is.
        itemView.findViewById<TextView>(R.id.tvLastTime).text =
            "剩余${
                TimeUtils.time2HMS(
                    dataListBean.stopTime - System.currentTimeMillis()
                )
            }"
    }

    /**
     * 描述：判断竞拍显示状态
     * 01开拍、0现场、3一口价、4线上、5保留价、8一拍即成、6快速起拍
     * 0 未开拍
     * 1 已开拍
     * 2 已结束
     * 3不显示
     */
    private fun checkAuctionState(
        state: Int,
        dataListBean: SaleListBean.RespDataBean.DatalistBean
    ) {
        // Only states 0 to 3 change anything here; any other value leaves visibility and layout
        // params as they already were.
        when (state) {
            0 -> {
                // For types 3 and 6, both dividers and both counts are hidden in states 0, 1 and 3
                // alike.
                if (checkOneOrFastType(dataListBean)) {
                    setVisibility(
                        View.GONE,
                        itemView.findViewById<View>(R.id.divider1),
                        itemView.findViewById<View>(R.id.divider2),
                        itemView.findViewById<TextView>(R.id.tvBiddingCount),
                        itemView.findViewById<TextView>(R.id.tvOfferCount)
                    )
                } else {
                    // Only the offer count is made visible; the dividers and the bidding count
                    // keep whatever visibility they already had.
                    setVisibility(View.VISIBLE, itemView.findViewById<TextView>(R.id.tvOfferCount))
                }
            }

            1 -> {
                if (checkOneOrFastType(dataListBean)) {
                    setVisibility(
                        View.GONE,
                        itemView.findViewById<View>(R.id.divider1),
                        itemView.findViewById<View>(R.id.divider2),
                        itemView.findViewById<TextView>(R.id.tvBiddingCount),
                        itemView.findViewById<TextView>(R.id.tvOfferCount)
                    )
                } else {
                    // divider2 is not touched in state 1, whereas state 3 shows both dividers.
                    setVisibility(
                        View.VISIBLE,
                        itemView.findViewById<View>(R.id.divider1),
                        itemView.findViewById<TextView>(R.id.tvBiddingCount),
                        itemView.findViewById<TextView>(R.id.tvOfferCount)
                    )
                }
            }

            2 -> {
                // The finished layout swaps the count row for the deal row and hides the time
                // text.
                itemView.findViewById<LinearLayout>(R.id.llCountRoot).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.llDealRoot).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvTime).visibility = View.GONE
                // Pushes the item divider down 55dp, converted to pixels for this screen;
                // assigning layoutParams back makes the view request a new layout.
                val dividerItem = itemView.findViewById<View>(R.id.dividerItem)
                val layoutParams = dividerItem.layoutParams as RelativeLayout.LayoutParams
                layoutParams.topMargin = DensityUtil.dip2px(itemView.context, 55F)
                dividerItem.layoutParams = layoutParams

                //未成交、众筹
                val isGone = (dataListBean.auctionType == 3) || (dataListBean.publishType == 8)
                //已结束，报价中，状态
                val isQuoting =
                    (dataListBean.auctionType == 6) && (maxOf(
                        dataListBean.highestBidprice,
                        dataListBean.tenderHighestPrice
                    ) <= 0)
                // The processing button and the deal/no-deal pair are always set to opposite
                // visibility, so exactly one group shows.
                if (isGone || isQuoting) {
                    ViewUtils.setVisibility(View.GONE, itemView.findViewById<Button>(R.id.btNoDeal), itemView.findViewById<Button>(R.id.btDeal))
                    ViewUtils.setVisibility(View.VISIBLE, itemView.findViewById<Button>(R.id.btProcessing))
                } else {
                    ViewUtils.setVisibility(View.VISIBLE, itemView.findViewById<Button>(R.id.btNoDeal), itemView.findViewById<Button>(R.id.btDeal))
                    ViewUtils.setVisibility(View.GONE, itemView.findViewById<Button>(R.id.btProcessing))
                }
            }

            3 -> {
                itemView.findViewById<Button>(R.id.btRetake).visibility = View.VISIBLE
                val layoutParams =
                    itemView.findViewById<TextView>(R.id.tvTime).layoutParams as RelativeLayout.LayoutParams
                // tvTime is re-anchored to the retake button's top and bottom, with its BELOW rule
                // and top margin cleared, so it sits on the button's line.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.btRetake)
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.btRetake)
                layoutParams.removeRule(RelativeLayout.BELOW)
                layoutParams.topMargin = 0
                itemView.findViewById<TextView>(R.id.tvTime).layoutParams = layoutParams

                val countLayoutParams =
                    itemView.findViewById<LinearLayout>(R.id.llCountRoot).layoutParams as RelativeLayout.LayoutParams
                // The count row moves from the parent's right edge to just right of tvTime,
                // aligned with the retake button.
                countLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tvTime)
                countLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.btRetake)
                countLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.btRetake)
                countLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                itemView.findViewById<LinearLayout>(R.id.llCountRoot).layoutParams = countLayoutParams

                if (checkOneOrFastType(dataListBean)) {
                    setVisibility(
                        View.GONE,
                        itemView.findViewById<View>(R.id.divider1),
                        itemView.findViewById<View>(R.id.divider2),
                        itemView.findViewById<TextView>(R.id.tvBiddingCount),
                        itemView.findViewById<TextView>(R.id.tvOfferCount)
                    )
                } else {
                    setVisibility(
                        View.VISIBLE,
                        itemView.findViewById<View>(R.id.divider1),
                        itemView.findViewById<View>(R.id.divider2),
                        itemView.findViewById<TextView>(R.id.tvBiddingCount),
                        itemView.findViewById<TextView>(R.id.tvOfferCount)
                    )
                }
                // Replaces the changCi text set in updateData with the formatted stopTime.
                itemView.findViewById<TextView>(R.id.tvTime).text =
                    "结束时间·${TimeUtils.time2Day(dataListBean.stopTime)}"
                val layoutParamsDivider =
                    itemView.findViewById<View>(R.id.dividerItem).layoutParams as RelativeLayout.LayoutParams
                // Same 55dp divider offset as state 2.
                layoutParamsDivider.topMargin = DensityUtil.dip2px(itemView.context, 55F)
                itemView.findViewById<View>(R.id.dividerItem).layoutParams = layoutParamsDivider
                // The countdown row is hidden in this state, although updateStopTime still fills
                // its text.
                itemView.findViewById<LinearLayout>(R.id.llLastTime).visibility = View.GONE
            }
        }
    }

    /**
     * True only for auctionType 3 or 6. checkAuctionState hides counts and dividers for these, and
     * updateData drops the channel from tvTime.
     */
    private fun checkOneOrFastType(dataListBean: SaleListBean.RespDataBean.DatalistBean): Boolean {
        return (dataListBean.auctionType == 3 || dataListBean.auctionType == 6)
    }

    /**
     *描述：设置显示隐藏
     */
    private fun setVisibility(visibility: Int, vararg views: View) {
        for (view in views) {
            view.visibility = visibility
        }
    }

    /**
     * 描述：判断当前挂牌方类型，并展示信息
     * 0订车、1挂牌、2到店选车
     *
     * 01开拍、0现场、3一口价、4线上、5保留价、8一拍即成、6快速起拍
     * 0 未开拍
     * 1 已开拍
     * 2 已结束
     * 3不显示
     */
    private fun checkSellerType(
        state: Int,
        dataListBean: SaleListBean.RespDataBean.DatalistBean
    ) {
        // The seller type is compared as a string, so only results whose toString() is exactly "0"
        // or "1" get a tailored price; any other result keeps the default built below.
        val sellerType = SaleStateConstants.getSellerType(dataListBean.publishType).toString()
        // True for states 0 and 1; states 2, 3 and any other value take the deal branches.
        val isNotStart: Boolean = (state == 0) || (state == 1)
        // Default keep-plus-start text, used by the else branches and by unmatched seller types.
        var priceText = getPriceText(
            itemView.context,
            dataListBean.reservationPrice,
            dataListBean.startingPrice
        )
        // Sellers 0 and 1 differ only for auctionType 5 before the end. Seller 0 shows keep plus
        // start unless startPriceType is 2, while seller 1 always shows keep alone. For example,
        // seller 0, type 5, state 1, startPriceType 1 and startingPrice 8.0 give the keep amount,
        // four spaces, then "起拍 8.0万".
        if (sellerType == "0") {
            priceText = when (dataListBean.auctionType) {
                5 -> {
                    if (isNotStart) {
                        //未开拍，已开拍
                        if (dataListBean.startPriceType == 2) {
                            getKeepText(itemView.context, dataListBean.reservationPrice)
                        } else {
                            getPriceText(
                                itemView.context,
                                dataListBean.reservationPrice,
                                dataListBean.startingPrice
                            )
                        }
                    } else {
                        //已结束
                        getDealPriceText(
                            itemView.context,
                            dataListBean.reservationPrice,
                            maxOf(dataListBean.highestBidprice, dataListBean.tenderHighestPrice),
                            dataListBean.auctionType,
                            state
                        )
                    }
                }

                6 -> {
                    if (isNotStart) {
                        getKeepText(itemView.context, dataListBean.reservationPrice)
                    } else {
                        getDealPriceText(
                            itemView.context,
                            dataListBean.reservationPrice,
                            maxOf(dataListBean.highestBidprice, dataListBean.tenderHighestPrice),
                            dataListBean.auctionType,
                            state
                        )
                    }
                }

                // Type 3 shows the one price in every state, whether or not the auction has ended.
                3 -> {
                    getOnePriceText(itemView.context, dataListBean.reservationPrice)
                }

                else -> {
                    priceText
                }
            }
        } else if (sellerType == "1") {
            priceText = when (dataListBean.auctionType) {
                5 -> {
                    if (isNotStart) {
                        getKeepText(itemView.context, dataListBean.reservationPrice)
                    } else {
                        getDealPriceText(
                            itemView.context,
                            dataListBean.reservationPrice,
                            maxOf(dataListBean.highestBidprice, dataListBean.tenderHighestPrice),
                            dataListBean.auctionType,
                            state
                        )
                    }
                }

                6 -> {
                    if (isNotStart) {
                        getKeepText(itemView.context, dataListBean.reservationPrice)
                    } else {
                        getDealPriceText(
                            itemView.context,
                            dataListBean.reservationPrice,
                            maxOf(dataListBean.highestBidprice, dataListBean.tenderHighestPrice),
                            dataListBean.auctionType,
                            state
                        )
                    }
                }

                3 -> {
                    getOnePriceText(itemView.context, dataListBean.reservationPrice)
                }

                else -> {
                    priceText
                }
            }
        }
        // priceText is always assigned, so the view never keeps a previous row's price.
        itemView.findViewById<TextView>(R.id.tvPrice).text = priceText
    }


    /**
     * 描述：未开拍、已开拍价格展示
     */
    private fun getPriceText(
        context: Context,
        keepPrice: Double,
        startPrice: Double
    ): SpannableStringBuilder {
        // Four spaces separate the keep part from the start part in one span string.
        return getKeepText(context, keepPrice).append("    ")
            .append(getStartPriceText(context, startPrice))
    }


    /**
     * 描述：保留价展示
     */
    private fun getKeepText(context: Context, keepPrice: Double): SpannableStringBuilder {
        // Only the amount is styled: it is formatted by NumUtils.getSalePriceCount, at size 14,
        // with the shared typeface. The one-price amount and the counts use the same color.
        return SpannableStringBuilder("保留 ").append(
            SpanUtils(context).append(NumUtils.getSalePriceCount(keepPrice))
                .setFontSize(14, true)
                .setForegroundColor(Color.parseColor("#FF552E"))
                .setTypeface(mTypeFace)
                .create()
        )
    }

    /**
     * 描述：起拍价展示
     */
    private fun getStartPriceText(context: Context, salePrice: Double): SpannableStringBuilder {
        // The start price is not passed through NumUtils: the raw Double is printed with a 万
        // suffix, so 8.0 shows as "8.0万" and 12.5 as "12.5万". It shares its color with the highest
        // price.
        return SpannableStringBuilder("起拍 ").append(
            SpanUtils(context).append("${salePrice}万")
                .setFontSize(14, true)
                .setTypeface(mTypeFace)
                .setForegroundColor(Color.parseColor("#05D380"))
                .create()
        )

    }

    /**
     * 描述： 已结束展示
     */
    private fun getDealPriceText(
        context: Context,
        keepPrice: Double,
        highPrice: Double,
        auctionType: Int,
        state: Int
    ): SpannableStringBuilder {
        // Same layout as getPriceText, but the right half is the highest-price text instead of the
        // start price.
        return getKeepText(context, keepPrice).append("    ")
            .append(getHighPriceText(context, highPrice, auctionType, state))
    }

    /**
     * 描述：最高价展示
     */
    private fun getHighPriceText(
        context: Context,
        highPrice: Double,
        auctionType: Int,
        state: Int
    ): SpannableStringBuilder {
        // A highest price of zero or less means no bid. With both prices 0, type 6 in state 2
        // gives "买家出价中", type 6 in state 3 gives "买家未出价", and type 5 in any state gives "买家未出价".
        return if (highPrice > 0) {
            SpannableStringBuilder("最高 ").append(
                SpanUtils(context).append(NumUtils.getSalePriceCount(highPrice))
                    .setFontSize(14, true)
                    .setTypeface(mTypeFace)
                    .setForegroundColor(Color.parseColor("#05D380"))
                    .create()
            )
        } else {
            if (auctionType == 6) {
                if (state == 3) {
                    SpannableStringBuilder("买家未出价")
                } else {
                    SpannableStringBuilder("买家出价中")
                }
            } else {
                SpannableStringBuilder("买家未出价")
            }
        }
    }

    /**
     * 描述：一口价展示
     */
    private fun getOnePriceText(context: Context, onePrice: Double): SpannableStringBuilder {
        return SpannableStringBuilder("一口价 ").append(
            SpanUtils(context).append(NumUtils.getSalePriceCount(onePrice))
                .setFontSize(14, true)
                .setTypeface(mTypeFace)
                .setForegroundColor(Color.parseColor("#FF552E"))
                .create()
        )
    }

    /**
     * 描述：显示报价次数
     */
    private fun getOffCountText(
        context: Context,
        startText: String,
        num: Int
    ): SpannableStringBuilder {
        // The count is formatted by NumUtils.getOfferCount, sized 10 and bold, and placed between
        // the caller's label and the 次 suffix, with no spaces added.
        return SpannableStringBuilder(startText).append(
            SpanUtils(context).append(NumUtils.getOfferCount(num))
                .setFontSize(10, true)
                .setBold()
                .setForegroundColor(Color.parseColor("#FF552E"))
                .create()
        ).append("次")
    }


    private fun onClick(
        dataListBean: SaleListBean.RespDataBean.DatalistBean,
        state: Int
    ) {
        // Listeners are replaced on every bind, so each click uses the item from the latest
        // updateData call. A click is dropped whenever ClickUtils.isFastClick() returns true.
        itemView.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // publishId is converted to a string and sent with the row's state to the details
            // screen.
            SaleDetailsActivity.start(itemView.context, dataListBean.publishId.toString(), state)
        }

        itemView.findViewById<Button>(R.id.btNoDeal).setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // The item view's context must be a BaseActivity, or this cast throws
            // ClassCastException when pressed. The no-deal button passes false and the deal button
            // passes true.
            SaleManager.makeDeal(
                itemView.context as BaseActivity<*, *>,
                false,
                dataListBean.publishId.toString()
            )
        }
        itemView.findViewById<Button>(R.id.btDeal).setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            SaleManager.makeDeal(
                itemView.context as BaseActivity<*, *>,
                true,
                dataListBean.publishId.toString()
            )
        }

        itemView.findViewById<Button>(R.id.btRetake).setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Retake hands the item's status and carId to SaleStateConstants.checkPrincipalType.
            SaleStateConstants.checkPrincipalType(dataListBean.status, dataListBean.carId)
        }
    }
}
