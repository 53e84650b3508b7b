/*
 * Models a sort-option response: a result carrying a list of items that a list picker dialog can
 * show, where each item reports its label and selected state and can travel through a Parcel.
 */
package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.ui.dialogs.parts.ListPickerDialog

//自定义排序
class SortOptBean(): BaseResult(),Parcelable {
    var respData:List<SortOptItemBean>? = null

    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<SortOptBean> {
        override fun createFromParcel(parcel: Parcel): SortOptBean {
            return SortOptBean(parcel)
        }

        override fun newArray(size: Int): Array<SortOptBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Adapts one sort option to the picker: getShow returns text as the label and getSeleted
     * reports selected.
     */
    class SortOptItemBean():ListPickerDialog.AbsItem, Parcelable{
        /**
         * Keeps "sort" unless a parcel supplies another value.
         */
        var typeId = "sort"
        var selected: Boolean = false
        var text: String? = null
        var value:String? = null
        override fun getSeleted(): Boolean =  selected

        override fun getShow(): String? = text

        /**
         * Reads fields in exactly the order writeToParcel writes them; selected travels as one
         * byte, 1 for true and 0 for false, so reordering either side shifts every later field.
         */
        constructor(parcel: Parcel) : this() {
            typeId = parcel.readString()
            selected = parcel.readByte() != 0.toByte()
            text = parcel.readString()
            value = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(typeId)
            parcel.writeByte(if (selected) 1 else 0)
            parcel.writeString(text)
            parcel.writeString(value)
        }

        override fun describeContents(): Int  = 0

        companion object CREATOR : Parcelable.Creator<SortOptItemBean> {
            override fun createFromParcel(parcel: Parcel): SortOptItemBean {
                return SortOptItemBean(parcel)
            }

            override fun newArray(size: Int): Array<SortOptItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }


}
