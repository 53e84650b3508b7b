/*
 * Holds one saved search (a nested SearchParamItem, a keyword and a list of logo strings) and
 * carries it through a Parcel. The CREATOR companion rebuilds instances with the Parcel
 * constructor, which must read the fields in the order writeToParcel writes them.
 */
package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 搜索参数(带关键字)的实体类
 */
open class FilterParams() : Parcelable {
    var filterParams: SearchParamItem? = null
    var logo: List<String>? = null
    var keyword: String? = null

    /**
     * Reads must follow writeToParcel's order exactly, filterParams first, then keyword, then logo.
     * Swapping either side misaligns the stream.
     */
    constructor(parcel: Parcel) : this() {
        filterParams = parcel.readParcelable(SearchParamItem::class.java.classLoader)
        keyword = parcel.readString()
        // createStringArrayList pairs with writeStringList, so a logo list written as null comes
        // back as null rather than as an empty list.
        logo = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(filterParams, flags)
        parcel.writeString(keyword)
        parcel.writeStringList(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterParams> {
        override fun createFromParcel(parcel: Parcel): FilterParams {
            return FilterParams(parcel)
        }

        override fun newArray(size: Int): Array<FilterParams?> {
            return arrayOfNulls(size)
        }
    }

}
