/*
 * Builds the label and value rows for one auction publish record and shows them in a two-column
 * grid inside a list item. The constructor wires the inner list to a lazily created record-item
 * adapter. updateData turns a record into rows through createRecordModel and hands them to that
 * adapter. The fixed rows always come first, then price rows chosen by seller type and auction
 * type, then the highest prices, and finally the counts when they apply.
 */
package com.dortefen.cscalelib.view.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.constants.ConfigUrl
import com.dortefen.cscalelib.constants.SaleStateConstants
import com.dortefen.cscalelib.model.DetailAuctionModel
import com.dortefen.cscalelib.model.SalePublishBean
import com.dortefen.cscalelib.utils.NumUtils
import com.dortefen.cscalelib.utils.TimeUtils
import com.dortefen.cscalelib.view.adapter.SaleDetailAuctionRecordItemAdapter

class DetailNormalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	
    /**
     * Created on first use, which happens in init, so each holder owns one adapter for its own
     * inner list.
     */
    private val mItemAdapter by lazy {
    	SaleDetailAuctionRecordItemAdapter(itemView.context)
    }

	init {
		// Two spans make the rows fill left then right, so twelve rows give six grid lines.
		itemView.findViewById<RecyclerView>(R.id.listRecord).layoutManager = GridLayoutManager(itemView.context, 2)
		itemView.findViewById<RecyclerView>(R.id.listRecord).adapter = mItemAdapter
	}

	/**
	 * Builds every candidate row up front, then adds only the ones that fit the record; the order
	 * of the add calls is the display order.
	 */
	private fun createRecordModel(recordListBean: SalePublishBean.DataBean.AuctionPublishInfoRecordListBean): ArrayList<DetailAuctionModel> {
		val listResult = arrayListOf<DetailAuctionModel>()
		// The second argument is the only difference between the tender record link and the bid
		// record link.
		val tenderRecordUrl = ConfigUrl.getBidRecordUrl(recordListBean.publishId.toString(), 1)
		val bidRecordUrl = ConfigUrl.getBidRecordUrl(recordListBean.publishId.toString(), 3)
		val releasetime = DetailAuctionModel("发拍时间", TimeUtils.time2Day(recordListBean.startTime), "", false)
		val publishType = DetailAuctionModel("发拍类型", SaleStateConstants.getPrincipalType(recordListBean.havePrincipal), "", false)
		val changeName = DetailAuctionModel("过户要求", SaleStateConstants.getRelocationText(recordListBean.isRelocation), "", false)
		val auctionType = DetailAuctionModel("交易方式", SaleStateConstants.getStateText(recordListBean.auctionType), "", false)
		val endTime = DetailAuctionModel("结束时间", TimeUtils.time2Day(recordListBean.stopTime), "", false)
		val auctionState = DetailAuctionModel("交易状态", "流拍", "", false)
		val price = DetailAuctionModel("保留价   ", NumUtils.getSalePriceCount(recordListBean.reservationPrice), "", false)
		val startPrice = DetailAuctionModel("起拍价   ", "${recordListBean.startPrice}万", "", false)
		val onePrice = DetailAuctionModel("一口价   ", NumUtils.getSalePriceCount(recordListBean.reservationPrice), "", false)
		val hightPrice = DetailAuctionModel("最高报价", NumUtils.getSalePriceCount(recordListBean.tenderHighestPrice), "", false)
		val biddingPrice = DetailAuctionModel("最高竞价", NumUtils.getSalePriceCount(recordListBean.highestBidprice), "", false)
		// The last flag is true only when at least one tender exists; bidCountItem does the same
		// with the bid count.
		val tenderCountItem = DetailAuctionModel("报价次数", "${recordListBean.tenderCount}次", tenderRecordUrl, recordListBean.tenderCount > 0)
		val bidCountItem = DetailAuctionModel("竞价次数", "${recordListBean.bidListCount}次", bidRecordUrl, recordListBean.bidListCount > 0)

		listResult.add(releasetime) //发拍时间

		listResult.add(publishType) //发拍类型
		listResult.add(changeName) //过户要求
		listResult.add(auctionType) //交易方式
		listResult.add(endTime) //结束时间
		listResult.add(auctionState) // 交易状态
		// The seller type is compared as text, so only "0" and "1" add a price row; any other
		// result, or an auction type other than 3, 5 or 6, goes straight to the highest-price
		// rows.
		when (SaleStateConstants.getSellerType(recordListBean.publishType).toString()) {
			"0" -> {
				when (recordListBean.auctionType) {
					3 ->  listResult.add(onePrice) //一口价
					5 -> {
						listResult.add(price)//保留价
						// A start-price type of 2 hides the start-price row here; the "1" branch
						// never shows that row.
						if (recordListBean.startPriceType != 2) {
							listResult.add(startPrice) //起拍价
						}
					}
					6 -> listResult.add(price) //保留价
				}
			}
			"1" -> {
				when (recordListBean.auctionType) {
					3 -> listResult.add(onePrice) //一口价
					5 -> {
						listResult.add(price) //保留价
					}
					6 -> listResult.add(price) //保留价
				}
			}
		}
		listResult.add(hightPrice)
		listResult.add(biddingPrice)
		// 报价、竞价次数不显示于类型 3 和 6
		if (recordListBean.auctionType != 3 && recordListBean.auctionType != 6) {
			listResult.add(tenderCountItem)
			listResult.add(bidCountItem)
		}
		return listResult
	}

	/**
	 * A null record returns early and leaves the rows from the last bind in place, so a recycled
	 * holder keeps showing them.
	 */
	fun updateData(recordListBean: SalePublishBean.DataBean.AuctionPublishInfoRecordListBean?) {
		if(recordListBean == null){
			return
		}
		mItemAdapter.setData(createRecordModel(recordListBean))
	}

}
