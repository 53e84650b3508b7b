/*
 * Adapter for filter tips shown as a floating list, with each CarFilterBean drawn as its text by
 * CarFilterFloatingItem. The helpers edit the adapter's data list in place, by id or by position.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context
import android.widget.TextView
import car.wuba.saas.clue.R
import car.wuba.saas.ui.widgets.dropmenu.CarFilterBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.base.ItemViewDelegate

class ShouCheFilterFloatingAdapter(context: Context, datas: List<CarFilterBean>) :
    MultiItemTypeAdapter<CarFilterBean>(context, datas) {
    init {
        addItemViewDelegate(CarFilterFloatingItem())
    }

    /**
     * 增加新的条目
     *
     * @param tip 新的条目
     */
    fun addTip(tip: CarFilterBean?) {
        // A tip whose id is already in the list moves to the front instead of appearing twice:
        // with ids [a, b, c], addTip(b) gives [b, a, c]. Only the first match is removed.
        if (tip == null) {
            return
        }
        for (i in datas.indices) {
            val item = datas[i]
            if (item.id == tip.id) {
                datas.removeAt(i)
                break
            }
        }
        datas.add(0, tip)
    }

    /**
     * 删除某一个条目
     *
     * @param position 位置
     */
    fun delTip(position: Int): CarFilterBean? {
        // Returns the removed bean; a position outside the list throws IndexOutOfBoundsException.
        return datas?.removeAt(position)
    }

    /**
     * 删除一堆特定的搜索词
     *
     * @param willDelList 将要删除的搜索词
     */
    fun delTips(willDelList: List<String?>?) {
        if (willDelList == null || datas == null || datas.size <= 0) {
            return
        }
        // Walking from the end keeps the indices not yet visited valid after each removal.
        for (i in datas.indices.reversed()) {
            val item = datas[i]
            if (willDelList.contains(item.id)) {
                datas.removeAt(i)
            }
        }
    }

    fun setDatas(tips: List<CarFilterBean>) {
        // Replaces the contents of the existing list rather than the list object.
        datas.clear()
        datas.addAll(tips)
    }

    class CarFilterFloatingItem : ItemViewDelegate<CarFilterBean> {
        override fun getItemViewLayoutId(): Int {
            return R.layout.shouche_filter_tips_item
        }

        override fun convert(
            holder: ViewHolder,
            filter: CarFilterBean,
            position: Int
        ) {
            val textView = holder.getView<TextView>(R.id.tv_title)
            textView.text = filter.text
        }

        override fun isForViewType(item: CarFilterBean, position: Int): Boolean {
            return true
        }
    }


}
