/*
 * Turns home page data beans into list item models and picks the message entry out of a list of
 * beans.
 */
package com.dortefen.cshomelib.manager

import android.text.TextUtils
import com.dortefen.csbaselib.model.FragmentItemModel
import com.dortefen.cshomelib.common.HomeConstants
import com.dortefen.csnewhomelib.model.NewHomePageInfo

/**
 * 拍卖处理类
 */
object AuctionManager {
    /**
     * Builds one FragmentItemModel per child; a null or empty children list yields an empty list,
     * and a missing image URL becomes an empty string.
     */
    fun createModels(data: NewHomePageInfo.DataBean): List<FragmentItemModel> {
        val models = mutableListOf<FragmentItemModel>()
        if (data.children?.isNotEmpty() == true) {
            data.children.forEach {
                val model = FragmentItemModel()
                model.imageUrl = if (!TextUtils.isEmpty(it.imgUrl)) it.imgUrl else ""
                model.jumpUrl = it.resourceUrl
                model.redPointCount = it.text
                model.title = it.resourceName
                models.add(model)
            }
        }
        return models
    }

    /**
     * Returns the last bean whose resource code is the message code; with no match it returns a
     * new default bean rather than null.
     */
    fun getMessageCount(data: ArrayList<NewHomePageInfo.DataBean>): NewHomePageInfo.DataBean {
        var dataBean: NewHomePageInfo.DataBean = NewHomePageInfo.DataBean()
        data.forEach {
            if (it.resourceCode == HomeConstants.AuctionDataResourceCode.TYPE_MESSAGE) {
                dataBean = it
            }
        }
        return dataBean
    }
}
