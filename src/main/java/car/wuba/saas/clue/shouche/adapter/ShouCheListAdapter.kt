/*
 * A RecyclerView adapter for car items that draws every row through one item delegate and handles
 * its own row clicks. In normal mode a click logs an analytics event chosen by eventType and
 * carType. It then routes to the car detail page when the item's state is "1", or shows a centered
 * toast otherwise. In edit mode, switched by onStateChanged, a click instead toggles the row's
 * selected flag and posts to an activity-scoped EditorStateViewModel. carType and eventType
 * default to "1" and "shoucheList" until setCarSourceType replaces them.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.bean.EditorStateViewModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.shouche.bean.ShouCheListBean.ShouCheCarInfoItemBean
import car.wuba.saas.router.Router

import com.alibaba.fastjson.JSONObject
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class ShouCheListAdapter(context: Context, datas: MutableList<ShouCheCarInfoItemBean>?) :
    MultiItemTypeAdapter<ShouCheCarInfoItemBean>(context, datas), MultiItemTypeAdapter.OnItemClickListener {


    /**
     * 车源itemType
     */
    var carType = "1"

    /**
     * 事件标签
     */
    var eventType = "shoucheList"

    /**
     * The adapter registers itself as its own click listener, so onItemClick below handles every
     * row tap.
     */
    init {
        addItemViewDelegate(ShouCheListItem(context))
        setOnItemClickListener(this)
    }

    /**
     * Null leaves the data unchanged. The inserted range starts at the old size, so 10 rows plus 5
     * new ones covers positions 10 to 14.
     */
    fun addDataList(datas: List<ShouCheCarInfoItemBean>?) {
        val size = mDatas.size
        if (datas != null) {
            mDatas.addAll(datas)
        }
        if (datas != null) {
            notifyItemRangeInserted(size, datas.size)
        }
    }

    /**
     * True or false is copied onto every item and clears all selections, so entering or leaving
     * edit mode always starts with nothing selected.
     */
    fun onStateChanged(isEditorState: Boolean?) {
        if (isEditorState != null) {
            for (bean: ShouCheCarInfoItemBean in getDatas()) {
                bean.isEditorState = isEditorState
                bean.selected = false
            }
            notifyDataSetChanged()
        }
    }

    fun setCarSourceType(carType: String, eventType: String) {
        this.carType = carType
        this.eventType = eventType
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        val selectCarBean = mDatas[position]
        // The mode is read from each item's own flag, which onStateChanged keeps equal across the
        // list.
        if (selectCarBean.isEditorState) {
            selectCarBean.selected = !mDatas[position].selected
            // The ViewModel lookup casts mContext, so the adapter must be built with a
            // FragmentActivity context when edit mode is used.
            notifyItemChanged(position)
            //刷新总的状态
            ViewModelProviders.of(mContext as FragmentActivity)[EditorStateViewModel::class.java].onSelect.value =
                1
        } else {
            // A value matching no branch logs nothing, yet the navigation below still runs. For
            // example, "packageList" logs allPackageSourceClick whatever carType is.
            when (eventType) {
                "shoucheList" ->                     //车源itemType
                    when (carType) {
                        "1" -> AnalyticsAgent.getInstance().onEvent(
                            mContext,
                            AnalyticsEvent.SHOUCHEEvent.list_Great
                        )

                        "2" -> AnalyticsAgent.getInstance().onEvent(
                            mContext,
                            AnalyticsEvent.SHOUCHEEvent.list_All
                        )

                        "3" -> AnalyticsAgent.getInstance().onEvent(
                            mContext,
                            AnalyticsEvent.SHOUCHEEvent.list_Package
                        )
                    }

                "packageList" -> AnalyticsAgent.getInstance().onEvent(
                    mContext,
                    AnalyticsEvent.CSDAnalyticsEvent.allPackageSourceClick
                )

                "recommendList" -> AnalyticsAgent.getInstance().onEvent(
                    mContext,
                    AnalyticsEvent.CSDAnalyticsEvent.recommendClick
                )
            }

            //车源状态 1 在售，其他为已下架
            if (selectCarBean.state == "1") {
                // The detail page gets infoId and the adapter's current carType, serialized as one
                // JSON string.
                Router.get().route(
                    "CarRouter://clueProvider/clueForMain",
                    "/buyCarSourceDetail_nativepage", JSONObject().apply {
                        put("infoId", selectCarBean.infoId)
                        put("carType", carType)
                    }.toJSONString()
                )
            } else {
                // Any state other than "1", null included, lands here instead of opening the page.
                val toast: Toast = Toast.makeText(mContext, "该车源已下架", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                toast.show()
            }
        }
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

    fun setDataList(datas: List<ShouCheCarInfoItemBean>?) {
        // The passed list object becomes the backing data, so later addDataList calls append into
        // it.
        mDatas = datas
        notifyDataSetChanged()
    }
}
