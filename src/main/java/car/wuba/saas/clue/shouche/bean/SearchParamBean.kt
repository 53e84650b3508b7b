/*
 * Parcels a single integer type, which defaults to 0 when built without a Parcel; the constructor
 * and writeToParcel each handle exactly one int, so any new field must be added to both in
 * matching order.
 */
package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 搜索参数的Bean类
 */
class SearchParamBean() : Parcelable {
    var type = 0
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchParamBean> {
        override fun createFromParcel(parcel: Parcel): SearchParamBean {
            return SearchParamBean(parcel)
        }

        override fun newArray(size: Int): Array<SearchParamBean?> {
            return arrayOfNulls(size)
        }
    }
}
