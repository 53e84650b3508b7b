/*
 * Builds the custom-scheme links and server endpoint URLs used by the sale screens. Four functions
 * place their arguments into a JSON query inside a link that opens either a React Native bundle or
 * a Flutter page. The properties join fixed paths onto a base URL that is read from the shared
 * base config when the object is first used.
 */
package com.dortefen.cscalelib.constants

import com.dortefen.csbaselib.constants.AppBaseConfigUrl

object ConfigUrl {

    @JvmStatic
    fun getSearchUrl(searchType: Int): String {
        // The number is placed inside quotes in the JSON, so searchType 2 becomes "type":"2" and
        // the target page receives a string, not a number.
        return "yxpseller://jumppage/main_rnpage?query={\"isDestoryBeforePage\":0, \"bundleId\":\"969\", \"jumpParameter\":{\"type\":\"$searchType\"}}"
    }

    fun getBidRecordUrl(publishId: String, type: Int): String {
        return "yxpseller://jumppage/main_rnpage?query={\"isDestoryBeforePage\":0, \"bundleId\":\"970\", \"jumpParameter\":{\"publishId\":\"$publishId\",\"type\":\"$type\"}}"
    }

    fun getOrderUrl(tabIndex: Int): String {
        // Unlike the other links, this one opens a Flutter page chosen by path; tabIndex is passed
        // as a quoted string.
        return "yxpseller://jumppage/flutterpage?query={\"path\":\"sellerorderlist_flutterpage\", \"jumpParameter\":{\"tabIndex\":\"$tabIndex\"}}"
    }

    fun getRepublishUrl(carSourceId: Int): String {
        return "yxpseller://jumppage/main_rnpage?query={\"isDestoryBeforePage\":0, \"bundleId\":\"1735\", \"jumpParameter\":{\"listType\":\"rePublish\",\"routeName\":\"CarPublish\",\"carSourceId\":\"$carSourceId\"}}";
    }

    /**
     * Read once when the object is initialised, so every endpoint below is fixed from that value
     * and does not follow later changes to the base config.
     */
    val BASE_URL = AppBaseConfigUrl.getInstance().baseUrl

    val OFFER_AUCTION_PUBLISH_LIST = "${BASE_URL}/auctionPublish/offerAuctionPublishList"

    val BIDDING_AUCTION_PUBLISH_LIST = "${BASE_URL}/auctionPublish/biddingAuctionPublishList"

    /**
     * 待成交
     */
    val WAIT_TRANSACTION_LIST = "${BASE_URL}/auctionPublish/waitTransactionList"

    /**
     * 待结算
     */
    val UNSETTLED_TRANSACTION_LIST = "${BASE_URL}/auctionPublish/unsettledTransactionList"

    // 竞拍确认成交
    val MAKE_BARGAIN = "${BASE_URL}/tstOrder/makeBargain"

    // 竞拍停止
    val STOP_PUBLISHING_AUCTION = "${BASE_URL}/auction/stopPublishingAuction"

    val URL_SOCKET = AppBaseConfigUrl.getInstance().socketUrl

}
