/*
 * Serializable mutable record of a listing's ids, contact, assessed price range and status flags.
 */
package car.wuba.saas.clue.bean

import java.io.Serializable

data class BottomModel(var carType: Int, var infoId: String, var phone400: String, var thirdUrl: String, var userId: String,
                       var assessMinPrice: String, var assessMaxPrice: String, var offerPriceStatus: String, var collectStatus: String) : Serializable{

    /**
     * No-argument form: carType is 0 and every string is empty, never null.
     */
    constructor() : this(0, "", "", "", "", "", "", "", "")
}
