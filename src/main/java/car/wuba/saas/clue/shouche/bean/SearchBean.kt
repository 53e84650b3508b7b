/*
 * A search history response made of a code string and a nested Result; when parcelled, it writes
 * the code first and then hands the Result to that Result's own writeToParcel.
 */
package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 从接口中获取的关键字搜索历史
 */
open class SearchBean() : Parcelable {
    var code: String? = null
    var result: Result? = null

    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
        // This is read after code because code was written first; a result written as null reads
        // back as null.
        result = parcel.readParcelable(Result::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeParcelable(result, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchBean> {
        override fun createFromParcel(parcel: Parcel): SearchBean {
            return SearchBean(parcel)
        }

        override fun newArray(size: Int): Array<SearchBean?> {
            return arrayOfNulls(size)
        }
    }

}
