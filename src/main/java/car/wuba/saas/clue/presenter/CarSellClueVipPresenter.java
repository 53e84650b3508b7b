/*
 * Drives a paged, filterable clue list for a fragment. init reads the fragment arguments, wires
 * the list and the four filter views to this presenter, and seeds the city filter. It then loads
 * either one clue by id or list page 1. Filter choices arrive through onActivityResult or the
 * status popup and are written into the shared mRequestVo and roVo, and each change restarts
 * paging at page 1. getSellCarFlueData turns those filters into query parameters, and
 * CarSellClueVipCallBack merges the responses into showData, advancing pageNum only for list
 * requests.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CarCollectAreaActivity;
import car.wuba.saas.clue.activity.CarCollectTypeActivity;
import car.wuba.saas.clue.activity.CarPriceActivity;
import car.wuba.saas.clue.adapter.CarSellFlueAdapter;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.clue.bean.CarSellClueListVipVo;
import car.wuba.saas.clue.bean.CarSellClueVipVo;
import car.wuba.saas.clue.bean.ResultOptionVo;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;
import car.wuba.saas.clue.interfaces.CarSellClueVipView;
import car.wuba.saas.clue.view.CarCollectionMoreChildOptionPop;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CarSellClueVipPresenter extends BasePresenter<CarSellClueVipView>
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<UIListView>, View.OnClickListener {
    public static final String TAG = "CarSellClueVipPresenter";

    /**
     * Request codes passed to startActivityForResult in onClick and matched again in
     * onActivityResult, so each value must stay distinct.
     */
    public static final int REQUEST_CODE_AREA = 0;
    public static final int REQUEST_CODE_PINPAI = 1;
    public static final int REQUEST_CODE_JIAGE = 2;

    public static final String SELL_CLUE_EVENT = "sell_clue_event";

    private Context context;
    private CarSellClueVipFragment mfragment;
    private PullToRefreshListView listView;
    private CarSellFlueAdapter adapter;

    /**
     * One-based page index: reset to 1 by refreshListData and incremented after each successful
     * list response, so a pull-up asks for the page after the last one shown.
     */
    private int pageNum = 1;
    private String pageSize = "20";
    /**
     * Incremented each time a callback is constructed; only the callback holding the latest value
     * applies its successful response, so a slower older request cannot overwrite newer results.
     */
    private int requestSeq = 0;

    /**
     * Rows accumulated across pages; cleared when a page-1 response arrives and handed to the
     * adapter after every successful load.
     */
    private ArrayList<CarSellClueListVipVo> showData = new ArrayList<>();
    /**
     * Holds the status chosen in the popup; getSellCarFlueData compares it with the first entry of
     * clue_StatusOption.
     */
    private ResultOptionVo roVo = new ResultOptionVo();
    /**
     * Filter state shared with the three picker activities, which receive it as the "requestvo"
     * extra, and read by getSellCarFlueData to build the query.
     */
    private CarRequestCollectDataVo mRequestVo = new CarRequestCollectDataVo();

    /**
     * Both come from the fragment arguments; "workspace" plus a non-empty clueid makes init load
     * that single clue instead of the list.
     */
    private String from = "";
    private String clueid = "";

    public CarSellClueVipPresenter(Context context, CarSellClueVipFragment fragment) {
        this.context = context;
        this.mfragment = fragment;
    }

    /**
     * Must run once the view is attached, since it calls getView(); it registers on the event bus,
     * which detachView undoes.
     */
    public void init() {
        AnalyticsAgent.getInstance().onEvent(context, "xs_qg_cg");

        EventDispater.getDefault().register(this);
        Bundle bundle = mfragment.getArguments();
        if (bundle != null) {
            from = bundle.getString("from", "");
            clueid = bundle.getString("clueid", "");
        }

        adapter = new CarSellFlueAdapter(context, mfragment);

        listView = getView().getListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up; onRefresh tells the two apart by whether the header
        // is showing.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        getView().getJiaGeDT().setOnClickListener(this);
        getView().getAreaDT().setOnClickListener(this);
        getView().getBrandDT().setOnClickListener(this);
        getView().getStatusDT().setOnClickListener(this);

        // VIP 用户使用默认城市，其他用户使用定位城市
        if (User.getInstance().isVip() > 0) {
            String cityName = User.getInstance().getCityDefaultName();
            mRequestVo.setCityName(cityName);
            getView().getAreaDT().setLabel(cityName);
        } else {
            // If this stored city is empty, getSellCarFlueData leaves the cityName parameter out
            // of the request.
            String cityName = SharedPreferencesUtil.getInstance(context).getString("location_city");

            mRequestVo.setCityName(cityName);
            getView().getAreaDT().setLabel(cityName);
        }

        if("workspace".equals(from) && !TextUtils.isEmpty(clueid)){//来自工作台
            getCurrentClue(clueid);
        }else{
            refreshListData();
        }
    }

    /**
     * Requests one clue from the detail URL with a callback flagged 1, so the response replaces
     * the list and does not advance pageNum.
     */
    private void getCurrentClue(String clueid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("clueId",clueid);
        Logger.d(TAG, "getCurrentClue params:" + map.toString());
        CarHttpClient.getInstance().get(ConfigUrl.CAR_QIUGOU_DETAIL,map,new CarSellClueVipCallBack(1));
    }

    @Override
    public void detachView() {
        // Checks registration first so detachView is harmless even when init never registered this
        // presenter.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        super.detachView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item clicks are only reported to analytics; no other action is taken here.
        WmdaAgent.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        Intent intent = new Intent();
        int id = view.getId();
        // Every picker branch casts context to Activity, so the constructor needs an Activity
        // context, and the host must forward its results to this presenter's onActivityResult.
        if (id == R.id.car_collect_area) {//地区
            AnalyticsAgent.getInstance().onEvent(context, "qgxx_cs");
            intent.setClass(context, CarCollectAreaActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_AREA);
        } else if (id == R.id.car_collect_brand) {//品牌：全部车型/品牌/+车系
            AnalyticsAgent.getInstance().onEvent(context, "qgxx_pp");
            intent.setClass(context, CarCollectTypeActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PINPAI);
        } else if (id == R.id.car_collect_jiage) {//价格：***-***万
            AnalyticsAgent.getInstance().onEvent(context, "qgxx_jg");
            intent.setClass(context, CarPriceActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_JIAGE);
        } else if (id == R.id.car_qiugou_status) {  // 状态
            AnalyticsAgent.getInstance().onEvent(context, "qgxx_zt");
            // The status filter uses a popup rather than an activity; its selection comes back
            // through mResultCallBack.
            CarCollectionMoreChildOptionPop.getInstance()
                    .init(context, R.layout.clue_qiugou_more_condition_pop, getView().getChooseLayout())
                    .setData(0, roVo.getZhuangtai())
                    .setShaiXuanButtonVisible(View.GONE)
                    .setResultCallBack(new mResultCallBack()).show();
        }
    }

    /**
     * Stores the chosen status in roVo, shows it on the status view and reloads from page 1.
     */
    class  mResultCallBack implements CarCollectionMoreChildOptionPop.resultCallBack{
        @Override
        public void callback(String result, int position, int count) {
            roVo.setZhuangtai(result);
            getView().getStatusDT().setLabel(result);
            refreshListData();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        // A visible header means pull-down, which restarts at page 1; otherwise pull-up fetches
        // the page held in pageNum.
        if (refreshView.isHeaderShown()) {
            refreshListData();
        } else {
            loadMoreListData();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data nothing is applied and no reload happens.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_AREA:
                conditionFromArea(resultCode, data);
                break;

            case REQUEST_CODE_PINPAI:
                conditionFromType(resultCode, data);
                break;

            case REQUEST_CODE_JIAGE:
                conditionFromJiaGe(resultCode, data);
                break;

            default:
                break;
        }
        Logger.d(TAG, "mRequestVo:", JSON.toJSONString(mRequestVo));
        // Runs for every non-null result, even when the resultCode did not match and no filter
        // changed.
        refreshListData();
    }

    private void conditionFromArea(int resultCode, Intent data) {
        // Filters change only when the area activity returns its own result code; the label shows
        // "area" while cityName takes "city".
        if (resultCode == CarCollectAreaActivity.RESULT_CODE_AREA) {
            String area = data.getStringExtra("area");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String ids = data.getStringExtra("ids");

            Logger.d(TAG, "setArea:", area, province, city, ids);

            mRequestVo.setAreaName(area);
            mRequestVo.setProvinceName(province);
            mRequestVo.setCityName(city);
            mRequestVo.setCityIds(ids);

            getView().getAreaDT().setLabel(area);
        }
    }


    private void conditionFromType(int resultCode, Intent data) {
        // The brand and line ids stored here become the brandValue and chexiValue query
        // parameters.
        if (resultCode == CarCollectTypeActivity.RESULT_CODE_TYPE) {
            String name = data.getStringExtra("name");
            String bvid = data.getStringExtra("brandvid");
            String bname = data.getStringExtra("brandname");
            String lvid = data.getStringExtra("linevid");
            String lname = data.getStringExtra("linename");

            Logger.d(TAG, "setBrand:", name, bvid, lvid);

            mRequestVo.setTypeName(name);
            mRequestVo.setBrandVid(bvid);
            mRequestVo.setBrandName(bname);
            mRequestVo.setLineName(lname);
            mRequestVo.setLineVid(lvid);

            getView().getBrandDT().setLabel(name);
        }
    }

    private void conditionFromJiaGe(int resultCode, Intent data) {
        if (resultCode == CarPriceActivity.RESULT_CODE_JIAGE) {
            String startprice = data.getStringExtra("startprice");
            String endprice = data.getStringExtra("endprice");
            // Defaults to -1 when the extra is missing, which falls through to the range label
            // below.
            int pricesection = data.getIntExtra("pricesection", -1);

            Logger.d(TAG, "jiage:", startprice, endprice);

            mRequestVo.setStartPrice(startprice);
            mRequestVo.setEndPrice(endprice);
            mRequestVo.setPriceSection(pricesection);

            // Section 0 shows the fixed label; the last index of clue_JiaGeOption (section 5 when
            // the array length is 6) shows the start price as open-ended; any other section shows
            // getPrice with "_" replaced, so a value such as "10_20" would read "10-20万".
            if (pricesection == 0)
                getView().getJiaGeDT().setLabel("价格");
            else if (pricesection + 1 == context.getResources().getStringArray(R.array.clue_JiaGeOption).length)
                getView().getJiaGeDT().setLabel(startprice + "万以上");
            else
                getView().getJiaGeDT().setLabel(mRequestVo.getPrice().replace("_", "-") + "万");
        }
    }

    /**
     * Returns the product id of the first VipInfo, or 0 when the user has none.
     */
    private int getProductId(User user) {
        int productId = 0;
        if (user.getVipInfos().size() > 0) {
            VipInfo vipInfo = (VipInfo) user.getVipInfos().get(0);
            productId = vipInfo.getProductId();
        }
        return productId;
    }

    /**
     * Page reset must precede the fetch so the callback clears showData instead of appending.
     */
    public void refreshListData() {
        resetPageNum();
        getSellCarFlueData();
    }

    /**
     * Uses pageNum unchanged; the callback is what advances it after a successful list response.
     */
    private void loadMoreListData() {
        getSellCarFlueData();
    }


    public void resetPageNum() {
        this.pageNum = 1;
    }

    /**
     * City, brand and line parameters are omitted when empty, and the price range is omitted when
     * empty or equal to the shown literal.
     */
    public void getSellCarFlueData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(mRequestVo.getCityName())) {
            map.put("cityName", mRequestVo.getCityName());
        }
        if (!TextUtils.isEmpty(mRequestVo.getBrandVid())) {
            map.put("brandValue", mRequestVo.getBrandVid());
        }
        if (!TextUtils.isEmpty(mRequestVo.getLineVid())) {
            map.put("chexiValue", mRequestVo.getLineVid());
        }
        if (!TextUtils.isEmpty(mRequestVo.getPrice()) && !("不限").equals(mRequestVo.getPrice())) {
            map.put("priceQJ", mRequestVo.getPrice());
        }
        // Sends status "1" only when roVo's status equals the first clue_StatusOption entry; any
        // other value, including null, sends "2".
        if (context.getResources().getStringArray(R.array.clue_StatusOption)[0].equals(roVo.getZhuangtai())) { // 第一个状态选项
            map.put("status", "1");
        }else{
            map.put("status", "2");
        }
        Logger.d(TAG, "getSellCarFlueData params:" + map.toString());
        // Callback flag 0 marks a list request, which advances pageNum on success.
        CarHttpClient.getInstance().get(ConfigUrl.SELL_CAR_VIP_GETLIST, map, new CarSellClueVipCallBack(0));
    }


    /**
     * from is 0 for list requests and 1 for the single-clue request; seq records when the request
     * was issued.
     */
    private class CarSellClueVipCallBack extends JsonCallback<CarSellClueVipVo> {
        private int from = 0;
        /**
         * The field initializer runs at construction, which happens just as each request is made,
         * so seq follows issue order.
         */
        private final int seq = ++requestSeq;
        public CarSellClueVipCallBack(int from){
            this.from = from;
        }

        @Override
        public void onError(int i, Exception e) {
            showError("网络异常");
            listView.onRefreshComplete();
        }

        @Override
        public void onResponse(CarSellClueVipVo carCarQiuGouVipVo) {
            // Drops any response whose request was superseded by a later one.
            if (seq != requestSeq) return;
            int code = carCarQiuGouVipVo.getRespCode();
            if (code == 0) {
                if (carCarQiuGouVipVo.getRespData() != null) {
                    // After a single-clue load pageNum stays at 1, so the next pull-up requests
                    // list page 1.
                    if(from == 1){
                        pageNum = 1;
                    }
                    // A page-1 response replaces the rows; later pages are appended.
                    if (pageNum == 1) {
                        showData.clear();
                    }
                    showData.addAll(carCarQiuGouVipVo.getRespData());
                    adapter.setVipData(showData);
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    // Only list loads advance paging: a page-1 response leaves pageNum at 2 for
                    // the next pull-up.
                    if (from == 0) {
                        pageNum++;
                    }
                    //判断是否显示默认页面
                    if (adapter.getCount() == 0) {
                        setEmptyView();
                    }
                } else {
                    // Null data just stops the refresh animation, keeping the current rows and
                    // page.
                    listView.onRefreshComplete();
                }
            } else {
                // A non-zero code shows the server message and leaves showData and pageNum
                // unchanged.
                showError(carCarQiuGouVipVo.getErrMsg());
            }
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }
    }


    private void showError(String errorMsg) {
        // Requires an Activity context, as does setEmptyView.
        WBToast.make((Activity) context, errorMsg, Style.FAIL).show();
        listView.onRefreshComplete();
    }

    private void setEmptyView() {
        // The empty view is looked up by id in the host activity's layout rather than in the
        // fragment.
        listView.setEmptyView(((Activity) context).findViewById(R.id.car_post_default_text));
        listView.onRefreshComplete();
    }

    /**
     * 优惠券选中状态更新eventbus
     */
    @Subscribe
    public void onEventMainThread(CouponMessage couponMessage) {
        // A non-empty price other than "noData" passes the message to the adapter; any other price
        // clears the coupon text with null.
        if(null != couponMessage) {
            couponMessage.getReDeemCode();
            String cuponPrice = couponMessage.getCouponPrice();
            if (!cuponPrice.equals("") && !cuponPrice.equals("noData")) {
                adapter.setUseCouponTxt(couponMessage);
            } else {
                adapter.setUseCouponTxt(null);
            }
        }
    }

}
