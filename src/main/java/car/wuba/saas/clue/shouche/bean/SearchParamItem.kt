/*
 * Carries three string search parameters and parcels them as three consecutive strings;
 * FilterParams embeds it through writeParcelable.
 */
package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 品牌，车系，车型，城市这些参数
 */
class SearchParamItem() : Parcelable {
    var cmcspid: String? = null
    var filtercate: String? = null
    var pv: String? = null
    constructor(parcel: Parcel) : this() {
        // The read order must match writeToParcel below. Because all three fields are strings,
        // swapping two reads would not fail but would quietly put values into the wrong fields.
        cmcspid = parcel.readString()
        filtercate = parcel.readString()
        pv = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cmcspid)
        parcel.writeString(filtercate)
        parcel.writeString(pv)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchParamItem> {
        override fun createFromParcel(parcel: Parcel): SearchParamItem {
            return SearchParamItem(parcel)
        }

        override fun newArray(size: Int): Array<SearchParamItem?> {
            return arrayOfNulls(size)
        }
    }
}
