/*
 * Turns a list of car-source detail sections into RecyclerView rows. Each item's areaCode picks
 * its holder class. onCreateViewHolder compares the incoming viewType with the hash of each
 * section-code constant, so an item gets a dedicated holder only when its areaCode equals one of
 * those strings. Binding passes the item and its position to the holder's onCreated. Attach and
 * detach events go to the holder after the base call. carType is read only when business-info or
 * recommend holders are built, so setCarSourceType must run before those rows are created to
 * affect them.
 */
package car.wuba.saas.clue.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.adapter.holder.CSDBasicInfoHolder
import car.wuba.saas.clue.adapter.holder.CSDBidHolder
import car.wuba.saas.clue.adapter.holder.CSDBusinessInfoItemHolder
import car.wuba.saas.clue.adapter.holder.CSDConfigHolder
import car.wuba.saas.clue.adapter.holder.CSDDescriptionHolder
import car.wuba.saas.clue.adapter.holder.CSDHeaderViewHolder
import car.wuba.saas.clue.adapter.holder.CSDRecommendHolder
import car.wuba.saas.clue.adapter.holder.CSDSearchRemovableItemHolder
import car.wuba.saas.clue.adapter.holder.CSDSupplyConditionItemHolder
import car.wuba.saas.clue.adapter.holder.CSDViewHolder
import car.wuba.saas.clue.bean.CarSourceItemModel

class CSDetailAdapter(
    val context: Context,
    var data: MutableList<CarSourceItemModel> = mutableListOf()
) : RecyclerView.Adapter<CSDViewHolder<CarSourceItemModel>>() {
    /**
     * Starts as the string "1". Holders receive a copy of the immutable string when they are
     * constructed, so a later change does not reach holders that already exist.
     */
    var carType: String = 1.toString()

    companion object {
        const val HEADER_VIEW_ITEM = "header_view_item"
        const val TYPE_PRICE = "saemPrice"//同价位车源
        const val TYPE_BRAND = "sameBrand"//同品牌车源

        // These *_ITEM keys are not section codes. Holders pass them to CSDItemAdapter to choose
        // the row type of a nested list, for example ITEM_VIEW_BASIC_INFO_ITEM in the basic-info
        // grid and ITEM_VIEW_BID_ITEM in the bid list.
        const val ITEM_VIEW_BID_ITEM = "item_view_bid_item"
        const val ITEM_VIEW_CONFIG_ITEM = "item_view_config_item"
        const val ITEM_VIEW_DESCRIPTION_ITEM = "item_view_description"
        const val ITEM_VIEW_BASIC_INFO_ITEM = "item_view_basic_info_item"
        const val ITEM_VIEW = "item_view"

        // Section codes are compared against CarSourceItemModel.areaCode through their hashCode.
        // Renaming one changes which items reach its holder.
        const val HEADER_VIEW = "headArea"
        const val ITEM_VIEW_CONFIG = "standardConfiguration"
        const val ITEM_VIEW_RECOMMEND = "carRecommend"
        const val ITEM_VIEW_BID = "offerPriceArea"
        const val ITEM_VIEW_DESCRIPTION = "carStatusArea"
        const val ITEM_VIEW_SEARCH_REMOVABLE = "limitMoveArea"
        const val ITEM_VIEW_BASIC_INFO = "basicInfo"
        const val ITEM_VIEW_BUSINESS_INFO = "businessInformation"
        const val ITEM_VIEW_SUPPLY = "supplyArea"

        const val ITEM_VIEW_BOTTOM = "bottom"


    }

    override fun getItemCount(): Int {
        // The count follows data directly. This adapter never calls a notify method itself, so
        // whoever replaces or mutates data must notify.
        return data.size
    }

    // the view type is the hash of the item's area code
    override fun getItemViewType(position: Int): Int {
        // Example: an item whose areaCode is "basicInfo" yields "basicInfo".hashCode(), which
        // matches the ITEM_VIEW_BASIC_INFO branch below.
        return data[position].areaCode.hashCode()
    }

    fun setCarSourceType(carType:String) {
        this.carType = carType
    }

    override fun onBindViewHolder(holder: CSDViewHolder<CarSourceItemModel>, position: Int) {
        // This runs on every bind, including the rebind of a recycled holder, so any setup a
        // holder does in onCreated is repeated each time.
        holder.onCreated(data[position],position)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CSDViewHolder<CarSourceItemModel> {
        // Branches are checked top-down and each returns at once, so the first matching hash wins.
        when (viewType) {
            HEADER_VIEW.hashCode() -> {
                return CSDHeaderViewHolder(context, parent)
            }
            ITEM_VIEW_SUPPLY.hashCode() -> {
                return CSDSupplyConditionItemHolder(context, parent)
            }
            ITEM_VIEW_BASIC_INFO.hashCode() -> {
                return CSDBasicInfoHolder(context, parent)
            }
            ITEM_VIEW_SEARCH_REMOVABLE.hashCode() -> {
                return CSDSearchRemovableItemHolder(context, parent)
            }
            ITEM_VIEW_CONFIG.hashCode()  -> {
                return CSDConfigHolder(context, parent)
            }
            ITEM_VIEW_DESCRIPTION.hashCode() -> {
                return CSDDescriptionHolder(context, parent)
            }
            ITEM_VIEW_BUSINESS_INFO.hashCode()-> {
                // carType is passed only to this holder and the recommend holder.
                return CSDBusinessInfoItemHolder(context, parent,carType)
            }

            ITEM_VIEW_RECOMMEND.hashCode()-> {
                return CSDRecommendHolder(context, parent,carType)
            }

            ITEM_VIEW_BID.hashCode() -> {
                return CSDBidHolder(context, parent)
            }

            ITEM_VIEW.hashCode() -> {
                // The ITEM_VIEW code gets a placeholder TextView that shows the numeric viewType,
                // 800 pixels tall and cyan.
                val tv= TextView(context).apply {
                    text="当前条目："+viewType
                    layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,800)
                    setBackgroundColor(Color.CYAN)
                }
                return object :CSDViewHolder<CarSourceItemModel>(tv){}
            }
            else-> {
                // Any other hash, including those of ITEM_VIEW_BOTTOM and the *_ITEM keys, gets a
                // bare View in an anonymous holder that keeps CSDViewHolder's own behaviour.
                return object :CSDViewHolder<CarSourceItemModel>(View(context)){}
            }
        }
    }

    override fun onViewAttachedToWindow(holder: CSDViewHolder<CarSourceItemModel>) {
        // The base call runs first, then the holder's own hook.
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: CSDViewHolder<CarSourceItemModel>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }
}
