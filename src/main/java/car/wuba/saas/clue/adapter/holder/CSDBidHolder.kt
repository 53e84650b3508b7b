/*
 * A list row that shows a car source's bids in a nested vertical list and pages through them using
 * an activity-scoped BidViewModel. Binding wires the nested list and subscribes the row to the
 * model's live data. Each page that arrives is merged into bidList, written back to the model and
 * redrawn. The "more" label shows only while further pages remain; clicking it raises the page
 * index on both BidViewModel and BidViewClickModel, and packUp resets both to 1.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.R
import car.wuba.saas.clue.adapter.CSDItemAdapter
import car.wuba.saas.clue.adapter.CSDetailAdapter
import car.wuba.saas.clue.bean.BidInfoItemModel
import car.wuba.saas.clue.bean.BidInfoModel
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.common.AnalyticsEvent

import com.dortefen.wmda.autobury.WmdaAgent

class CSDBidHolder(val context: Context, parent: ViewGroup)
    : CSDViewHolder<CarSourceItemModel>(LayoutInflater.from(context)
    .inflate(R.layout.clue_car_bid_layout, parent, false)),Observer<BidInfoModel>{
    var viewModel: BidViewModel?=null

    var tvBidMore:TextView?=null
    private lateinit var recyclerView: RecyclerView
    /**
     * bidAdapter holds this very list, so it is cleared and refilled in place, never reassigned,
     * and changes show only after notifyDataSetChanged.
     */
    val bidList = arrayListOf<BidInfoItemModel>()
    val bidAdapter by lazy {
        CSDItemAdapter<BidInfoItemModel, CSDBidItemHolder>(
            context,CSDetailAdapter.ITEM_VIEW_BID_ITEM,
             bidList
        )
    }

    override fun onCreated(data: CarSourceItemModel?, position: Int) {
        super.onCreated(data, position)
        recyclerView = itemView.findViewById<RecyclerView>(R.id.rv_bid_list).apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
            adapter = bidAdapter
        }
        tvBidMore = itemView.findViewById(R.id.tv_bid_more)
        // The ViewModel is scoped to the activity, so context must be a FragmentActivity. Every
        // holder bound here shares the same model and live data; only the holder bound last
        // observes it, so a holder the list has let go of stops receiving updates.
        val model = ViewModelProviders.of(context as FragmentActivity).get(BidViewModel::class.java)
        model.mutableLiveData.removeObservers(context as LifecycleOwner)
        model.mutableLiveData.observe(context as LifecycleOwner, this)
        viewModel=model
    }

    override fun onChanged(t: BidInfoModel?) {
        if (t == null)
            return
        // Page 1 or a needClear flag starts over; for example, page 1 with three bids replaces any
        // old rows with those three, while page 2 appends.
        if (t.pageNum == 1 || t.needClear) {
            bidList.clear()
        }
        bidList.addAll(t.dataList)
        // The held value then stands for every bid so far, so a holder that observes later
        // starts from the whole list, not from the last page alone.
        t.dataList = ArrayList(bidList)
        // A value delivered again to a newly observing holder already holds every bid, so it must
        // replace the rows rather than be appended and doubled.
        t.needClear = true
        val model=BidInfoModel()
        // This shares bidList itself, not a copy, so later clears and appends here also change the
        // list this model holds.
        model.dataList=bidList
        model.lastPage=t.lastPage
        model.totalCount=t.totalCount
        model.pageNum=t.pageNum
        ViewModelProviders.of(context as FragmentActivity).get(BidViewModel::class.java).updateBidInfoModel(model)
        recyclerView.adapter=bidAdapter
        bidAdapter.notifyDataSetChanged()
        // The label needs more than three bids in total and a page that is not last; with
        // totalCount 3 it stays hidden.
        if (t.totalCount > 3 && !t.lastPage) {
            tvBidMore?.text = "查看更多出价"
            tvBidMore?.visibility = View.VISIBLE
            tvBidMore?.setOnClickListener(lookMore)
        } else {
            tvBidMore?.visibility = View.GONE
        }
    }

    val packUp = View.OnClickListener {
            WmdaAgent.onViewClick(it)
            bidList.clear()
            viewModel?.setIndexValue(1)
        ViewModelProviders.of(context as FragmentActivity).get(BidViewClickModel::class.java).setIndexValue(1)
    }
    val lookMore = View.OnClickListener {
        WmdaAgent.onViewClick(it)
        // viewModel is set only in onCreated, so a click before binding does nothing.
        if(viewModel==null) return@OnClickListener
        // The next index is the current one plus 1, or 2 when none is set yet, because the first
        // page counts as page 1; for example, index 3 becomes 4.
        var indexValue =viewModel?.indexLiveData?.value?.run{plus(1)}?:2
        viewModel?.setIndexValue(indexValue)
        ViewModelProviders.of(context as FragmentActivity).get(BidViewClickModel::class.java).setIndexValue(indexValue)
        AnalyticsAgent.getInstance().onEvent(
            context,
            AnalyticsEvent.CSDAnalyticsEvent.moreBidClick
        )
    }

}
