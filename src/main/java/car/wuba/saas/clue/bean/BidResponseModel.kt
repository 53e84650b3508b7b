/*
 * Extends BaseResult with a bid page body that stays null unless set.
 */
package car.wuba.saas.clue.bean

import car.wuba.saas.baseRes.BaseResult

data class BidResponseModel(
    /**
     * 数据体
     */
    var respData: BidInfoModel? = null
) : BaseResult()
