/*
 * BaseResult subclass carrying a mutable list of area entries, which defaults to an empty
 * ArrayList.
 */
package car.wuba.saas.clue.bean

import car.wuba.saas.baseRes.BaseResult

// 询价省份列表
data class CarSourceResponseModel(var respData: MutableList<CarSourceItemModel>) : BaseResult() {

    constructor() : this(ArrayList<CarSourceItemModel>())
}
