/*
 * Runs a car-source detail screen. It loads the detail areas, turns them into list, tab, header
 * and bottom-bar data for ICarSourceDetailView, and handles collecting, bidding and the paged bid
 * list. Each request runs on the io scheduler and is delivered on the main thread to a subscriber
 * object built with this presenter. detailList and detailTabList hold the current areas and their
 * tab positions, and changes replace them with new lists before pushing them to the view. Bid rows
 * are shared through the activity-scoped BidViewModel, and maxPrice and minPrice come from the
 * bottom area, which must be prepared before a bid is accepted.
 */
package car.wuba.saas.clue.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.adapter.HeaderTabNavigatorAdapter
import car.wuba.saas.clue.adapter.holder.BidViewClickModel
import car.wuba.saas.clue.adapter.holder.BidViewModel
import car.wuba.saas.clue.bean.BidInfoItemModel
import car.wuba.saas.clue.bean.BidInfoModel
import car.wuba.saas.clue.bean.BidResponseModel
import car.wuba.saas.clue.bean.BottomModel
import car.wuba.saas.clue.bean.CarSourceItemModel
import car.wuba.saas.clue.bean.CarSourceResponseModel
import car.wuba.saas.clue.bean.CarTitleAreModel
import car.wuba.saas.clue.bean.CollectionChangeEvent
import car.wuba.saas.clue.bean.HeaderItemModel
import car.wuba.saas.clue.bean.RecommendModel
import car.wuba.saas.clue.callback.CSDAddCollectionHttpSubscribe
import car.wuba.saas.clue.callback.CSDDelCollectionHttpSubscribe
import car.wuba.saas.clue.callback.CSDHttpSubscribe
import car.wuba.saas.clue.callback.CSDOfferPriceHttpSubscribe
import car.wuba.saas.clue.callback.CSDRecommendHttpSubscribe
import car.wuba.saas.clue.callback.CSDTabItem
import car.wuba.saas.clue.callback.Get400PhoneNumberCallback
import car.wuba.saas.clue.callback.ZIPRequest
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.common.ConfigUrl
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.clue.view.ClueBidDialog
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.StringUtils

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.text.ParseException
import java.util.Date

/**
 * Acts as the bid dialog's interceptor through onDoneAction. As a lifecycle observer it only loads
 * data once it has been added to an owner's lifecycle.
 */
class CarSourceDetailPresenter : BasePresenter<ICarSourceDetailView>(),
    LifecycleObserver, ClueBidDialog.ActionInterceptor {

    /**
     * Areas in display order. Tab items store indices into this list, so any insert or remove here
     * must be followed by new tab data.
     */
    var detailList: List<CarSourceItemModel> = ArrayList()
    var detailTabList: List<CSDTabItem> = ArrayList()
    /**
     * Page of the bid list to request next. It starts at 1, goes up after every successful
     * response and can be overwritten from BidViewClickModel.indexData.
     */
    var offerPageIndex = 1

    /**
     * Latest known bid page. It is set from list responses and from BidViewModel.allBidInfoModel,
     * and is extended locally after the user's own bid.
     */
    private var bidInfoModel: BidInfoModel? = null
    var isCollectioned = false

    var hasOffered = false

    /**
     * Assessment bounds parsed from the bottom area. While either is null, onDoneAction rejects
     * every bid.
     */
    var maxPrice: Number? = null
    var minPrice: Number? = null

    /**
     * Only the change to not-collected posts a CollectionChangeEvent with the info id. Collecting
     * only updates the view.
     */
    fun changeCollectionState(collectionState: Boolean) {
        isCollectioned = collectionState
        view.changeCollection(isCollectioned)
        if (!isCollectioned) {
            EventBus.getDefault()
                    .post(CollectionChangeEvent(view.infoId))
        }
    }

    /**
     * Chooses remove or add from the current flag but does not flip it. The delete call sends the
     * id under "infoIds", while the add call sends "infoId" and "type".
     */
    fun doCollection() {
        if (isCollectioned) {
            AnalyticsAgent.getInstance().onEvent(
                view.viewContext,
                AnalyticsEvent.CSDAnalyticsEvent.uncollectionClick
            )
            RxHttpClient.getInstance()
                    .rxGet(
                        ConfigUrl.GET_CAR_SOURCE_DEL_COLLECTION,
                        hashMapOf("infoIds" to view.infoId),
                        BaseResult::class.java
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CSDDelCollectionHttpSubscribe(
                            this
                        )
                    )
        } else {
            AnalyticsAgent.getInstance().onEvent(
                view.viewContext,
                AnalyticsEvent.CSDAnalyticsEvent.collectionClick
            )
            RxHttpClient.getInstance()
                    .rxGet(
                        ConfigUrl.GET_CAR_SOURCE_ADD_COLLECTION,
                        hashMapOf("type" to view.carType, "infoId" to view.infoId),
                        BaseResult::class.java
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CSDAddCollectionHttpSubscribe(this)
                    )
        }
    }

    /**
     * Holds the presenter weakly so a pending request does not keep it alive. If the presenter or
     * its view is gone, the result is dropped and the page index is not advanced.
     */
    class CSDOfferPriceListHttpSubscribe(presenter: CarSourceDetailPresenter) :
        RxHttpSubscribe<BidResponseModel>() {
        private val reference = WeakReference(presenter)
        override fun onSuccess(result: BidResponseModel?) {
            val presenter = reference.get()
            val view = presenter?.view
            if (presenter == null || view == null) {
                return
            }
            val data = result?.respData
            // A missing body on page 1 removes the whole offer area. On later pages the rows
            // already shown stay, but the index still advances.
            if (data == null && presenter.offerPageIndex == 1) {
                presenter.removedItem("offerPriceArea")
            } else if (data != null) {
                val bidViewModel = ViewModelProviders.of(view.viewContext as FragmentActivity)
                    .get(BidViewModel::class.java)
                bidViewModel.setDataValue(data)
                presenter.bidInfoModel = data
            }
            // Example: after page 1 succeeds the index becomes 2, so the next getOfferPriceList
            // asks for page 2.
            presenter.offerPageIndex++
        }

        override fun onFail(errorCode: Int, errorMessage: String?) {
            // Any failure removes the offer area and its tab, whatever page was asked for, and
            // passes the message to the view.
            val presenter = reference.get() ?: return
            presenter.removedItem("offerPriceArea")
            presenter.view?.onOptionFailView(errorMessage)
        }
    }

    /**
     * Asks for three bids from page offerPageIndex. It then observes allBidInfoModel with the
     * activity as owner, so bidInfoModel follows whatever the shared view model publishes.
     */
    fun getOfferPriceList() {
        RxHttpClient.getInstance()
                .rxGet(
                    ConfigUrl.GET_CAR_SOURCE_OFFER_PRICE_LIST,
                    hashMapOf(
                        "page" to offerPageIndex.toString(),
                        "pageSize" to "3",
                        "infoId" to view.infoId
                    ),
                    BidResponseModel::class.java
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CSDOfferPriceListHttpSubscribe(
                        this
                    )
                )
        val bidViewModel = ViewModelProviders.of(view.viewContext as FragmentActivity)
            .get(BidViewModel::class.java)
        bidViewModel.allBidInfoModel
            .observe(view.viewContext as FragmentActivity, Observer {
                it ?: return@Observer
                bidInfoModel = (it)
            })
    }

    /**
     * The subscriber gets the price string exactly as entered, together with this presenter.
     */
    private fun offerPrice(price: String) {
        RxHttpClient.getInstance()
                .rxGet(
                    ConfigUrl.GET_CAR_SOURCE_OFFER_PRICE,
                    hashMapOf("offerPrice" to price, "infoId" to view.infoId),
                    BaseResult::class.java
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CSDOfferPriceHttpSubscribe(
                        this,
                        price
                    )
                )
    }

    /**
     * Fetches the detail once the owner is created. requestDetail reads carType and infoId from
     * the view, so the view must be attached by then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(source: LifecycleOwner) {
        requestDetail()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(source: LifecycleOwner) {
        // Detaches itself so the destroyed owner's lifecycle no longer holds or calls this
        // presenter.
        source.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    /**
     * Returns true only when the bid was sent, and false on every rejection. Example: with bounds
     * 3.5 and 5.2, input "4" parses to 4.0, passes, and "4" is sent. Input "6" shows the range
     * message and returns false.
     */
    override fun onDoneAction(result: String?): Boolean {
        AnalyticsAgent.getInstance().onEvent(
            view.viewContext,
            AnalyticsEvent.CSDAnalyticsEvent.bidPriceSure
        )
        val maxValue = maxPrice
        val minValue = minPrice
        // Null bounds mean the bottom area was missing or had no body.
        if (maxValue == null || minValue == null || result == null || StringUtils.isEmpty(result)) {
            return false
        }
        // Parses with the default locale's number format and compares against the bounds with
        // their fractions kept. Text with no leading number rejects the bid.
        val bidValue = try { NumberFormat.getInstance().parse(result).toDouble() } catch (e: ParseException) { return false }
        if (bidValue > maxValue.toDouble() || bidValue < minValue.toDouble()) {
            // The shown range uses the same untruncated bounds as the check.
            view.onOptionFailView("出价应在${minValue.toFloat()}-${maxValue.toFloat()}")
            return false
        }
        // Sends the raw entered string, not the parsed number used for the range check.
        offerPrice(result)
        return true
    }


    /**
     * Marks the user as having bid, then makes sure an offer area sits right after the
     * businessInformation area. Because every match overwrites the index, the last one wins.
     * Example: with [headArea, businessInformation, carRecommend] the offer area is inserted at
     * index 2. With no businessInformation area the method stops here, so neither the tabs nor the
     * bid rows change.
     */
    fun onOfferSuccess(offerPrice: String) {
        hasOffered = true
        view.onOptionSuccess("完成出价")
        var currenThOfferInfoArearIndex: Int? = null
        detailList.forEachIndexed { index, item ->
            if (item.areaCode == "businessInformation") {
                currenThOfferInfoArearIndex = index
            }
        }
        currenThOfferInfoArearIndex ?: return
        // An existing offer area is kept as it is, so a second bid never inserts a duplicate.
        var canAddOfferArea = true
        detailList.forEachIndexed { _, item ->
            if (item.areaCode == "offerPriceArea") {
                canAddOfferArea = false
            }
        }
        if (canAddOfferArea) {
            val newList = detailList.toMutableList()
            newList.add(
                currenThOfferInfoArearIndex!!.plus(1),
                CarSourceItemModel("offerPriceArea")
            )
            detailList = newList
            view.insertItemData(currenThOfferInfoArearIndex!!.plus(1), detailList)
        }
        // Tabs are rebuilt because an insertion shifts the indices of every later area.
        this.detailTabList = prepareTabData(detailList)
        // Builds the user's own row from the entered price with the unit suffix, the current time
        // in epoch milliseconds as text, and the current user's id and name.
        val fmOfferPrice = offerPrice + "万"
        val fmOfferTime = Date().time.toString()
        val bidInfoItemModel = BidInfoItemModel(
            "", fmOfferPrice, fmOfferTime, User.getInstance().uid
            , fmOfferPrice, "", User.getInstance().userName, view.infoId
        )
        // A first bid with no page loaded starts a fresh model on page 1 with an empty row list.
        if (bidInfoModel == null) {
            bidInfoModel = BidInfoModel()
            bidInfoModel?.pageNum = 1
            bidInfoModel?.dataList = ArrayList<BidInfoItemModel>()
        }
        val dataList = bidInfoModel?.dataList?.toMutableList()
        // The new bid goes at the front and totalCount grows by one. The list is copied so the
        // model gets a new list object.
        dataList?.add(0, bidInfoItemModel)
        if (dataList != null) {
            bidInfoModel?.dataList = dataList.toMutableList()
            bidInfoModel?.totalCount = bidInfoModel?.totalCount!!.plus(1)
        }
        // The flag is set on the model before it is published through BidViewModel, the same
        // channel the list responses use.
        bidInfoModel?.needClear = true
        if (bidInfoModel != null) {
            val viewModel = ViewModelProviders.of(view.viewContext as FragmentActivity)
                .get(BidViewModel::class.java)
            viewModel.setDataValue(bidInfoModel!!)
        }
    }

    /**
     * prepareListData starts the recommend and bid requests before the view is given the data. The
     * tabs are built from the incoming list, and the view receives that same list.
     */
    fun prepareDetailData(data: List<CarSourceItemModel>) {
        detailList = prepareListData(data)
        detailTabList = prepareTabData(data)
        val header = data.firstOrNull { it.areaCode == "headArea" }
        prepareHeaderData(header)
        val bottom = data.firstOrNull { it.areaCode == "bottom" }
        prepareBottomData(bottom)
        view.setDetailData(data)
    }

    /**
     * The first tab always points at position 0 for headArea. Every other known area code adds a
     * tab at its own index, in list order, so duplicate codes each get a tab. Unknown codes add
     * none.
     */
    private fun prepareTabData(data: List<CarSourceItemModel>): ArrayList<CSDTabItem> {
        val tabList = ArrayList<CSDTabItem>()
        tabList.add(CSDTabItem("基本信息", 0, "headArea"))
        data.forEachIndexed { index, item ->
            when (item.areaCode) {
                "offerPriceArea" ->
                    tabList.add(CSDTabItem("同行出价", index, "offerPriceArea"))
                "carRecommend" ->
                    tabList.add(CSDTabItem("车源推荐", index, "carRecommend"))
                "carStatusArea" ->
                    tabList.add(CSDTabItem("车源描述", index, "carStatusArea"))
                "businessInformation" ->
                    tabList.add(CSDTabItem("商家信息", index, "businessInformation"))
                else -> {

                }
            }
        }
        view.setTabData(tabList)
        return tabList
    }

    /**
     * A header whose body parses gives one picture tab and one item per picture, each carrying the
     * same video. Example: five pictures give the title suffix "1/5". A missing header skips the
     * view call, while a body that does not parse passes two empty lists.
     */
    private fun prepareHeaderData(header: CarSourceItemModel?) {
        header ?: return
        val viewList = ArrayList<HeaderTabNavigatorAdapter.Tab>()
        val list = ArrayList<HeaderItemModel>()
        header.areaBody?.toJavaObject(CarTitleAreModel::class.java)?.let {
            val iTab = HeaderTabNavigatorAdapter.Tab()
            iTab.title = "图片"
            viewList.add(iTab)
            it.pics.forEach { s ->
                list.add(HeaderItemModel(s, it.video))
            }
        }
        view.setHeaderData(
            viewList.apply {
                if (size == 1) get(0).title = "图片 1/${list.size}"
            }, list
        )
    }

    private fun prepareBottomData(bottom: CarSourceItemModel?) {
        bottom ?: return
        // The collect and offer flags are true only for the string "1". The bounds are parsed with
        // the default locale's number format.
        bottom.areaBody?.toJavaObject(BottomModel::class.java)?.apply {
            isCollectioned = collectStatus.equals("1")
            hasOffered = offerPriceStatus.equals("1")
            maxPrice = NumberFormat.getInstance().parse(assessMaxPrice)
            minPrice = NumberFormat.getInstance().parse(assessMinPrice)
            view.changeCollection(isCollectioned)
            // carType 1 enables chat and calling. Type 2 enables only the third-party jump. Type 3
            // is like 1 and also shows the bid button. Any other value leaves these controls
            // untouched.
            when (carType) {
                1 -> {
                    view.changeWChat(true, userId)
                    view.prepareCallOwner(true, phone400)
                    view.prepareBidBtn(false)
                    view.prepareJumpThirdPlatform(false, thirdUrl)
                }
                2 -> {
                    view.changeWChat(false, userId)
                    view.prepareCallOwner(false, phone400)
                    view.prepareBidBtn(false)
                    view.prepareJumpThirdPlatform(true, thirdUrl)
                }
                3 -> {
                    view.changeWChat(true, userId)
                    view.prepareCallOwner(true, phone400)
                    view.prepareBidBtn(true)
                    view.prepareJumpThirdPlatform(false, thirdUrl)
                }
            }
        }
    }

    /**
     * Returns the list unchanged and only starts side requests. It also observes
     * BidViewClickModel.indexData, so choosing a page there sets offerPageIndex and reloads the
     * bid list.
     */
    private fun prepareListData(dataList: List<CarSourceItemModel>): List<CarSourceItemModel> {
        dataList.firstOrNull { it.areaCode == "carRecommend" }?.apply {
            areaBody?.run {
                toJavaObject(RecommendModel::class.java)
            }?.apply {
                // The same-brand and same-price URLs come from the recommend body. Both lists are
                // combined by ZIPRequest, which is given the info id, and then passed to one
                // subscriber.
                Observable.zip(
                    RxHttpClient.getInstance()
                            .rxGet(sameBrand, hashMapOf(), ShouCheListBean::class.java)
                    , RxHttpClient.getInstance()
                        .rxGet(samePrice, hashMapOf(), ShouCheListBean::class.java)
                    , ZIPRequest(
                        view.infoId
                    )
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CSDRecommendHttpSubscribe(
                                this@CarSourceDetailPresenter
                            )
                        )
            }
        }
        // The bid list is only requested when the detail contains an offer area.
        dataList.firstOrNull { it.areaCode == "offerPriceArea" }?.apply {
            getOfferPriceList()
        }

        val bidViewModel = ViewModelProviders.of(view.viewContext as FragmentActivity)
            .get(BidViewClickModel::class.java)
        bidViewModel.indexData
            .observe(view.viewContext as FragmentActivity, Observer {
                it ?: return@Observer
                offerPageIndex = it
                getOfferPriceList()
            })
        return dataList
    }

    /**
     * phone400 is used as the request URL itself, with no parameters, and the response is read as
     * a plain string.
     */
    fun getPhoneNumber(phone400: String) {
        RxHttpClient.getInstance()
                .rxGet(
                    phone400,
                    HashMap(),
                    String::class.java
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Get400PhoneNumberCallback(
                        this
                    )
                )
    }


    /**
     * Sends carType and infoId from the view, and hands the parsed response to CSDHttpSubscribe.
     */
    fun requestDetail() {
        RxHttpClient.getInstance()
                .rxGet(
                    ConfigUrl.GET_CAR_SOURCE_DETAIL,
                    hashMapOf("carType" to view.carType, "infoId" to view.infoId),
                    CarSourceResponseModel::class.java
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CSDHttpSubscribe(
                        this
                    )
                )
    }

    /**
     * Removes every tab and every area with the given code, keeping the remaining order. New lists
     * replace the old ones before both are pushed to the view. The remaining tabs keep the
     * positions they already held.
     */
    fun removedItem(areaCode: String) {
        detailTabList = detailTabList.filterTo(ArrayList<CSDTabItem>()) {
            it.areCode != areaCode
        }
        view.setTabData(detailTabList)
        detailList = detailList.filterTo(ArrayList<CarSourceItemModel>()) {
            it.areaCode != areaCode
        }
        view.setDetailData(detailList)
    }

}
