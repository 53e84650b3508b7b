/*
 * Groups the fixed resource codes and integer list types for the auction home screen;
 * AuctionManager.getMessageCount matches entries against the message code.
 */
package com.dortefen.cshomelib.common

/**
 * 拍卖场景固定值
 */
public object HomeConstants {
    annotation class HomeListNormalTypeTag


    object AuctionDataResourceCode {
        const val TYPE_MESSAGE = "msg"//消息
        const val TYPE_COMMISSION = "wtcl"//委托处理
        const val TYPE_AUCTION = "pmgl"//拍卖管理
        const val TYPE_ORDER = "ddgl"//订单管理
        const val TYPE_ENTRUST = "ddxx"//代叫订单
    }

    object HomeListNormalType {
        const val TYPE_AUCTION = 0
        const val TYPE_ENTRUST = 1
        const val TYPE_ORDER = 2
    }

    /**
     * payload tag
     */
    object Payload {
        const val USER_NAME = "user_name"
    }
}
