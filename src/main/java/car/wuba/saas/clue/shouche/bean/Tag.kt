/*
 * Parcelable holder for one tag's name, type, url and three colour strings used to draw its label.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order, because a
 * parcel is read back by position.
 */
package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable

class Tag() : Parcelable {
    var bdcolor: String? = null
    var bgcolor: String? = null
    var color: String? = null
    var name: String? = null
    var type: String? = null
    var url: String? = null

    constructor(parcel: Parcel) : this() {
        bdcolor = parcel.readString()
        bgcolor = parcel.readString()
        color = parcel.readString()
        name = parcel.readString()
        type = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bdcolor)
        parcel.writeString(bgcolor)
        parcel.writeString(color)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * As the companion object named CREATOR, this is what the platform's Parcel machinery uses to
     * rebuild Tag instances and typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(parcel)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
