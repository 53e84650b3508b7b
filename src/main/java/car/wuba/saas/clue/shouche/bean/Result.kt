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
     * Mirrors writeToParcel: description is the single string written, and it is read back in that
     * position.
     */
    constructor(parcel: Parcel) : this() {
        description = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            return Result(parcel)
        }

        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }

}
