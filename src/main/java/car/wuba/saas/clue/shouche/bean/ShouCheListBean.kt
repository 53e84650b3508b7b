/*
 * Models a paged list response. ShouCheListBean extends BaseResult and adds respData, a
 * ShouCheListItemBean that holds paging counters and a list of ShouCheCarInfoItemBean records.
 * Each level parcels itself and passes the next level to that level's CREATOR, so a whole page
 * travels in one Parcel.
 */
package car.wuba.saas.clue.shouche.bean

import android.os.Parcel
import android.os.Parcelable

import car.wuba.saas.baseRes.BaseResult

class ShouCheListBean() : BaseResult(), Parcelable {
    var respData: ShouCheListItemBean? = null

    /**
     * Reads respData with the nested class's loader so its CREATOR can be found; a respData
     * written as null comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        respData = parcel.readParcelable(ShouCheListItemBean::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(respData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShouCheListBean> {
        override fun createFromParcel(parcel: Parcel): ShouCheListBean {
            return ShouCheListBean(parcel)
        }

        override fun newArray(size: Int): Array<ShouCheListBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds one page of car records plus paging metadata; instances built with the no-arg
     * constructor start with pageNum 1 and pageSize 20.
     */
    class ShouCheListItemBean() : Parcelable {
        var list: List<ShouCheCarInfoItemBean>? = null
        var lastPage: Boolean = false
        var pageNum: Int = 1
        var pageSize: Int = 20
        var totalCount: Int = 0
        var totalPage: Int = 0

        constructor(parcel: Parcel) : this() {
            // Booleans travel as one byte. writeToParcel stores 1 for true and 0 for false, and
            // any nonzero byte reads back as true.
            lastPage = parcel.readByte() != 0.toByte()
            pageNum = parcel.readInt()
            pageSize = parcel.readInt()
            totalCount = parcel.readInt()
            totalPage = parcel.readInt()
            // This is read last because writeTypedList is the final write; createTypedArrayList
            // calls the item CREATOR for each element and returns null if a null list was written.
            list = parcel.createTypedArrayList(ShouCheCarInfoItemBean.CREATOR)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order (lastPage, pageNum, pageSize, totalCount, totalPage, list) must
            // match the constructor step for step. For example, writing an extra int here without
            // reading it there would give pageNum that value and shift every later field by one.
            parcel.writeByte(if (lastPage) 1 else 0)
            parcel.writeInt(pageNum)
            parcel.writeInt(pageSize)
            parcel.writeInt(totalCount)
            parcel.writeInt(totalPage)
            parcel.writeTypedList(list)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ShouCheListItemBean> {
            override fun createFromParcel(parcel: Parcel): ShouCheListItemBean {
                return ShouCheListItemBean(parcel)
            }

            override fun newArray(size: Int): Array<ShouCheListItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds one car record. When parcelled, it writes two boolean flags as bytes, then twenty-four
     * strings, with cateId as the single int between buyTime and cheXi.
     */
    class ShouCheCarInfoItemBean() : Parcelable {
        var selected = false
        var isEditorState = false
        var title: String? = null
        var userId: String? = null
        var cityname: String? = null
        var spdz: String? = null
        var pfbz: String? = null
        var state: String? = null
        var assessPrice: String? = null
        var addDate: String? = null
        var brand: String? = null
        var buyTime: String? = null
        var cateId: Int = 0
        var cheXi: String? = null
        var cheXing: String? = null
        var chexingValue: String? = null
        var color: String? = null
        var dispLocalId: String? = null
        var infoId: String? = null
        var params: String? = null
        var pic: String? = null
        var pics: String? = null
        var postDate: String? = null
        var postDateStr: String? = null
        var price: String? = null
        var rundistance: String? = null
        var bidCount: String? = null
        var tags: List<Tag>? = null

        /**
         * Makes twenty-seven reads in exactly the order of writeToParcel. Since most fields are
         * strings, swapping two reads would not throw but would silently exchange their values.
         */
        constructor(parcel: Parcel) : this() {
            selected = parcel.readByte() != 0.toByte()
            isEditorState = parcel.readByte() != 0.toByte()
            title = parcel.readString()
            userId = parcel.readString()
            cityname = parcel.readString()
            spdz = parcel.readString()
            pfbz = parcel.readString()
            state = parcel.readString()
            assessPrice = parcel.readString()
            addDate = parcel.readString()
            brand = parcel.readString()
            buyTime = parcel.readString()
            // cateId is the only readInt in the sequence, so its position between buyTime and
            // cheXi must stay the same in both methods.
            cateId = parcel.readInt()
            cheXi = parcel.readString()
            cheXing = parcel.readString()
            chexingValue = parcel.readString()
            color = parcel.readString()
            dispLocalId = parcel.readString()
            infoId = parcel.readString()
            params = parcel.readString()
            pic = parcel.readString()
            pics = parcel.readString()
            postDate = parcel.readString()
            postDateStr = parcel.readString()
            price = parcel.readString()
            rundistance = parcel.readString()
            bidCount = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // selected and isEditorState each become one byte, 1 or 0, which the constructor turns
            // back into a boolean by comparing against 0.
            parcel.writeByte(if (selected) 1 else 0)
            parcel.writeByte(if (isEditorState) 1 else 0)
            parcel.writeString(title)
            parcel.writeString(userId)
            parcel.writeString(cityname)
            parcel.writeString(spdz)
            parcel.writeString(pfbz)
            parcel.writeString(state)
            parcel.writeString(assessPrice)
            parcel.writeString(addDate)
            parcel.writeString(brand)
            parcel.writeString(buyTime)
            parcel.writeInt(cateId)
            parcel.writeString(cheXi)
            parcel.writeString(cheXing)
            parcel.writeString(chexingValue)
            parcel.writeString(color)
            parcel.writeString(dispLocalId)
            parcel.writeString(infoId)
            parcel.writeString(params)
            parcel.writeString(pic)
            parcel.writeString(pics)
            parcel.writeString(postDate)
            parcel.writeString(postDateStr)
            parcel.writeString(price)
            parcel.writeString(rundistance)
            parcel.writeString(bidCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * ShouCheListItemBean uses this CREATOR in createTypedArrayList, which calls
         * createFromParcel once for each list element.
         */
        companion object CREATOR : Parcelable.Creator<ShouCheCarInfoItemBean> {
            override fun createFromParcel(parcel: Parcel): ShouCheCarInfoItemBean {
                return ShouCheCarInfoItemBean(parcel)
            }

            override fun newArray(size: Int): Array<ShouCheCarInfoItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
