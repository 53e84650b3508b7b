/*
 * Wraps a description and a list of FilterParams for the keyword search history and moves them
 * through a Parcel; SearchBean nests it, and each list element is written generically and restored
 * through the FilterParams CREATOR.
 */
package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 从接口中获取的关键字搜索历史列表转化
 */
open class Result() : Parcelable {
    var description: String? = null
    var oneElementList: List<FilterParams>? = null

    /**
     * Mirrors writeToParcel: description and then oneElementList are read back in the order they
     * were written.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this() {
        description = parcel.readString()
        // readArrayList returns an untyped list, which makes the cast unchecked; passing
        // FilterParams' class loader lets each element's CREATOR be found.
        oneElementList = parcel.readArrayList(FilterParams::class.java.classLoader) as List<FilterParams>?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeList(oneElementList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            return Result(parcel)
        }

        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }

}
