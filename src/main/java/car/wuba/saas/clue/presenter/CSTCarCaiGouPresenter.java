/*
 * Drives a pull-to-refresh list of records fetched page by page from ConfigUrl.CAR_CAIGOU_GETLIST,
 * with filters kept in two objects: mRequestVo (city, area, brand, series, price) and roVo (popup
 * options such as mileage, age and status). init() wires listeners through getView(), sets the
 * starting city, then loads either one record by clue id or page 1 of the list. Filter buttons
 * open activities for result or a popup, and each chosen filter updates the shared state and calls
 * refreshListData(). Every response lands in CarCaiGouBack, which drops replies made stale by a
 * newer refresh and fills the adapter.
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
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CarCollectAreaActivity;
import car.wuba.saas.clue.activity.CarCollectTypeActivity;
import car.wuba.saas.clue.activity.CarPriceActivity;
import car.wuba.saas.clue.adapter.CarCaiGouAdapter;
import car.wuba.saas.clue.bean.CarCaiGouResultListVo;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.clue.bean.ResultOptionVo;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CSTCarCollectionCaiGouFragment;
import car.wuba.saas.clue.interfaces.CSTCarCaiGouView;
import car.wuba.saas.clue.view.CarCollectionMoreOptionPop;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as click, item-click and refresh listener for the fragment's views, so one instance
 * receives every filter tap and every pull gesture.
 */
public class CSTCarCaiGouPresenter extends BasePresenter<CSTCarCaiGouView> implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<UIListView>{
    public static final String CAIGOU_CLUE_EVENT = "caigou_clue_event";

    /**
     * The three codes are distinct so that onActivityResult can tell which picker returned;
     * onClick passes the same values to startActivityForResult.
     */
    public static final int REQUEST_CODE_AREA = 0;
    public static final int REQUEST_CODE_PINPAI = 1;
    public static final int REQUEST_CODE_JIAGE = 2;

    private static final String TAG = "CSTCarCaiGouPresenter";
    private CSTCarCollectionCaiGouFragment mfragment;
    private Context context;
    /**
     * One instance is reused for the whole session, so each picker's result overwrites only the
     * fields it sets and keeps the rest.
     */
    private CarRequestCollectDataVo mRequestVo = new CarRequestCollectDataVo();
    private CarCaiGouAdapter adapter;
    /**
     * Replaced as a whole by mResultCallBack rather than edited in place.
     */
    private ResultOptionVo roVo = new ResultOptionVo();
    /**
     * Next page to request, starting at 1. refreshListData resets it to 1 and a successful list
     * reply increments it: after page 1 arrives it becomes 2, so the next pull-up asks for page 2.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;
    /**
     * Both default to empty, so init's workspace check simply fails when the fragment has no
     * arguments or lacks these keys.
     */
    private String from = "";
    private String clueid = "";
    /**
     * Bumped by every refreshListData. Each callback copies it when it is created, and onResponse
     * ignores a reply whose copy no longer matches.
     */
    private int mRequestGen = 0;

    public CSTCarCaiGouPresenter(Context context, CSTCarCollectionCaiGouFragment fragment) {
        this.context = context;
        this.mfragment = fragment;
    }

    @Override
    public void detachView(){
        // The isRegistered check keeps unRegister from being called when init never registered
        // this presenter.
        if (EventDispater.getDefault().isRegistered(this)){
            EventDispater.getDefault().unRegister(this);
        }
        super.detachView();
    }

    public void init(){
        Bundle bundle = mfragment.getArguments();
        if(bundle != null){
            from = bundle.getString("from","");
            clueid = bundle.getString("clueid","");
        }

        EventDispater.getDefault().register(this);
        getView().getListView().setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up; onRefresh tells them apart by whether the header is
        // shown.
        getView().getListView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getListView().setOnRefreshListener(this);
        adapter = new CarCaiGouAdapter(context, mfragment);

        getView().getListView().setAdapter(adapter);
        getView().getJiaGeDT().setOnClickListener(this);
        getView().getAreaDT().setOnClickListener(this);
        getView().getBrandDT().setOnClickListener(this);
        getView().getMoreDT().setOnClickListener(this);

        // Users with isVip() above zero start with their account's default city. Everyone else
        // starts with the value stored under location_city, and if that is empty, getListData
        // sends no cityName.
        if(User.getInstance().isVip() > 0){
            String city = User.getInstance().getCityDefaultName();
            mRequestVo.setCityName(city);
            getView().getAreaDT().setLabel(city);
        }else {
            String city = SharedPreferencesUtil.getInstance(context).getString("location_city");
            mRequestVo.setCityName(city);
            getView().getAreaDT().setLabel(city);
        }

        // Only a workspace launch with a non-empty clue id loads the single record; every other
        // launch loads list page 1.
        if("workspace".equals(from) && !TextUtils.isEmpty(clueid)){
            getCurrentClue(clueid);
        }else {
            refreshListData();
        }
    }

    /**
     * Uses a callback tagged 1, so the reply replaces the list and paging stays at 1. No refresh
     * has run yet, so the callback holds generation 0 and is dropped if the user refreshes before
     * it returns.
     */
    private void getCurrentClue(String clueid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clueId",clueid);
        Logger.d(TAG,"getCurrentClue params:" + params.toString());
        CarHttpClient.getInstance().get(ConfigUrl.CAR_CAIGOU_DETAIL,params,new CarCaiGouBack(1));
    }

    public void onDestroy() {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // One Intent serves every branch and only gets a target when the id matches a picker; the
        // more-options branch opens a popup and never launches it.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.car_collect_area) {
            AnalyticsAgent.getInstance().onEvent(context, "scxs_cs");
            Logger.trace("car_shouche_city_click");
            intent.setClass(context, CarCollectAreaActivity.class);
            // Each picker receives the whole current mRequestVo under requestvo and answers
            // through onActivityResult with the matching request code.
            intent.putExtra("requestvo",mRequestVo);
            mfragment.startActivityForResult(intent, REQUEST_CODE_AREA);
        } else if (id == R.id.car_collect_brand) {
            AnalyticsAgent.getInstance().onEvent(context, "scxs_pp");
            Logger.trace("car_shouche_pinpai_click");
            intent.setClass(context, CarCollectTypeActivity.class);
            intent.putExtra("requestvo",mRequestVo);
            mfragment.startActivityForResult(intent, REQUEST_CODE_PINPAI);
        } else if (id == R.id.car_collect_jiage) {
            AnalyticsAgent.getInstance().onEvent(context, "scxs_jg");
            intent.setClass(context, CarPriceActivity.class);
            intent.putExtra("requestvo",mRequestVo);
            mfragment.startActivityForResult(intent, REQUEST_CODE_JIAGE);
        } else if (id == R.id.car_collect_more) {
            AnalyticsAgent.getInstance().onEvent(context, "scxs_gd");
            toMore();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without result data changes nothing and skips the reload. When data is
        // present, the list reloads for any result code, even if the condition method ignored the
        // code.
        if (data == null){
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_AREA:
                conditionFromArea(resultCode, data);
                refreshListData();
                break;
            case REQUEST_CODE_PINPAI:
                conditionFromType(resultCode, data);
                refreshListData();
                break;
            case REQUEST_CODE_JIAGE:
                conditionFromJiaGe(resultCode, data);
                refreshListData();
                break;
        }
    }

    private void conditionFromJiaGe(int resultCode, Intent data) {
        // pricesection picks the label. 0 shows the default label, and the last index of
        // clue_JiaGeOption shows the start price with an open upper bound. Any other index uses
        // getPrice() with underscores turned into dashes: if getPrice() returns 5_10, the label
        // reads 5-10万. A missing extra gives -1, which falls into the last branch unless the array
        // is empty.
        if (resultCode == CarPriceActivity.RESULT_CODE_JIAGE) {
            String startprice = data.getStringExtra("startprice");
            String endprice = data.getStringExtra("endprice");
            int ps = data.getIntExtra("pricesection",-1);
            Logger.d(TAG, "jiage:", startprice,endprice);
            mRequestVo.setStartPrice(startprice);
            mRequestVo.setEndPrice(endprice);
            mRequestVo.setPriceSection(ps);
            if(ps == 0){
                getView().getJiaGeDT().setLabel("价格");
            } else if((ps+1) == this.context.getResources().getStringArray(R.array.clue_JiaGeOption).length){
                getView().getJiaGeDT().setLabel(startprice+"万以上");
            } else{
                getView().getJiaGeDT().setLabel(mRequestVo.getPrice().replace("_", "-") + "万");
            }
        }
    }

    private void conditionFromArea(int resultCode, Intent data) {
        // Values apply only for the area picker's own result code. The area name becomes the
        // button label, and the city becomes the cityName filter sent by getListData.
        if (resultCode == CarCollectAreaActivity.RESULT_CODE_AREA) {
            String area = data.getStringExtra("area");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String ids = data.getStringExtra("ids");
            Logger.d(TAG, "setArea:", area,province,city,ids);
            mRequestVo.setAreaName(area);
            mRequestVo.setProvinceName(province);
            mRequestVo.setCityName(city);
            mRequestVo.setCityIds(ids);
            getView().getAreaDT().setLabel(area);
        }
    }

    private void conditionFromType(int resultCode, Intent data) {
        // Brand and series are stored both by value and by name. getListData sends only the
        // values, while the button shows the combined type name.
        if (resultCode == CarCollectTypeActivity.RESULT_CODE_TYPE) {
            String typeName = data.getStringExtra("name");
            String brandVid = data.getStringExtra("brandvid");
            String brandName = data.getStringExtra("brandname");
            String lineVid= data.getStringExtra("linevid");
            String lineName = data.getStringExtra("linename");
            Logger.d(TAG, "setBrand:",typeName,brandVid,lineVid);
            mRequestVo.setTypeName(typeName);
            mRequestVo.setBrandVid(brandVid);
            mRequestVo.setBrandName(brandName);
            mRequestVo.setLineName(lineName);
            mRequestVo.setLineVid(lineVid);
            getView().getBrandDT().setLabel(typeName);
        }
    }

    /**
     * The page is reset and the generation bumped before fetching. The new page 1 therefore clears
     * the adapter, and any reply still in flight under older filters is ignored.
     */
    public void refreshListData() {
        mPageNum = 1;
        mRequestGen++;
        getListData();
    }

    /**
     * Keeps both the current page number and the generation, so the reply is appended unless a
     * refresh has started in the meantime.
     */
    private void loadMoreListData() {
        getListData();
    }

    /**
     * Adds only non-empty filter values, so an unset filter leaves its key out instead of sending
     * an empty value. Callers choose the page beforehand through mPageNum.
     */
    private void getListData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", ""+mPageNum);
        params.put("pageSize", ""+mPageSize);
        if (!TextUtils.isEmpty(mRequestVo.getCityName())) {
            params.put("cityName", mRequestVo.getCityName());
        }
        if (!TextUtils.isEmpty(mRequestVo.getBrandVid())) {
            params.put("brandValue", mRequestVo.getBrandVid());
        }
        if (!TextUtils.isEmpty(mRequestVo.getLineVid())) {
            params.put("chexiValue", mRequestVo.getLineVid());
        }
        if (!TextUtils.isEmpty(mRequestVo.getLineVid())) {
            params.put("chexiValue", mRequestVo.getLineVid());
        }
        // A price equal to the literal 不限 is treated the same as no price and is not sent.
        if (!TextUtils.isEmpty(mRequestVo.getPrice()) && !"不限".equals(mRequestVo.getPrice())) {
            params.put("priceQJ", mRequestVo.getPrice());
        }

        // Emptiness is checked on the raw popup values, but the converted forms are the ones sent.
        if (!TextUtils.isEmpty(roVo.getLicheng())) {
            params.put("rundistance", roVo.getConvertedLiCheng());
        }

        if (!TextUtils.isEmpty(roVo.getAge())) {
            params.put("cheling", roVo.getConvertedAge());
        }

        // Status is always sent. Only the first entry of clue_StatusOption maps to 1; any other
        // value, including null or empty, maps to 2.
        String[] statusOptions = context.getResources().getStringArray(R.array.clue_StatusOption);
        if (statusOptions[0].equals(roVo.getZhuangtai())) {
            params.put("status", "1");
        } else {
            params.put("status", "2");
        }

        Logger.d(TAG, "getListData params:" + params.toString());
        // Tag 0 marks a list page, which advances mPageNum on success.
        CarHttpClient.getInstance().get(ConfigUrl.CAR_CAIGOU_GETLIST,params,new CarCaiGouBack(0));
    }

    private void toMore() {
        CarCollectionMoreOptionPop pop = new CarCollectionMoreOptionPop();
        // The popup is seeded with the current roVo and reports the new choice through
        // mResultCallBack.
        pop.init(context, R.layout.clue_qiugou_more_condition_pop, getView().getChooseLayout())
                .setData(1, roVo)
                .setResultCallBack(new mResultCallBack())
                .show();
    }
    class mResultCallBack implements CarCollectionMoreOptionPop.resultCallBack{

        @Override
        public void callback(ResultOptionVo resultOption) {
            // Swapping roVo and then refreshing restarts paging under the new options.
            roVo = resultOption;
            refreshListData();
        }
    }


    @Subscribe
    public void onEventMainThread(CouponMessage couponMessage) {
        if (couponMessage != null) {
            String reDeemCode = couponMessage.getReDeemCode();
            // An empty or noData coupon price clears the adapter's coupon text. Any other price
            // hands the whole message to the adapter.
            if (couponMessage.getCouponPrice().equals("") || couponMessage.getCouponPrice().equals("noData")) {
                adapter.setUseCouponTxt(null);
            } else {
                adapter.setUseCouponTxt(couponMessage);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        // A shown header means a pull-down, which restarts at page 1. Otherwise it is a pull-up
        // that fetches the page held in mPageNum.
        if (refreshView.isHeaderShown()) {
            refreshListData();
        } else {
            loadMoreListData();
        }
    }
    
    /**
     * Shared by list and single-record requests, which from tells apart (0 for a list page, 1 for
     * a record). mGeneration is fixed when the request is issued, because field initializers run
     * during construction.
     */
    private class CarCaiGouBack extends JsonCallback<CarCaiGouResultListVo> {
        private int from = 0;
        private final int mGeneration = mRequestGen;

        public CarCaiGouBack(int from) {
            super();
            this.from = from;
        }

        public int getFrom() {
            return from;
        }

        @Override
        public void onError(int code, Exception e) {
            // The refresh indicator stops and a toast appears, but mPageNum and the adapter stay
            // as they were.
            Logger.d(TAG,"onError:" + code + " Exception:" + e.getMessage());
            e.printStackTrace();
            // context is cast to Activity here and in onResponse, so the presenter has to be built
            // with an Activity context.
            WBToast.make((Activity) context, "网络异常", Style.FAIL).show();
            getView().getListView().onRefreshComplete();
        }

        @Override
        public void onResponse(CarCaiGouResultListVo carCaiGouResultListVo) {
            // Two quick refreshes set the counter to 1 and then 2. If the first reply arrives
            // late, it still holds 1 and is dropped, leaving the list to the second reply.
            if (mGeneration != mRequestGen) {
                return;
            }
            getView().getListView().onRefreshComplete();
            // A respCode of 0 means success; any other code shows the server's errMsg. Success
            // with null respData only stops the indicator and leaves the list unchanged.
            if(carCaiGouResultListVo.getRespCode() == 0){
                if(carCaiGouResultListVo.getRespData() != null) {
                    // A detail response (from 1) forces page 1, so it replaces whatever the list
                    // held, and leaves the counter there, so the next pull-up loads list page 1.
                    if (from == 1) {
                        mPageNum = 1;
                    }
                    if (mPageNum == 1) {
                        adapter.clearData();
                    }
                    adapter.addData(carCaiGouResultListVo.getRespData());
                    getView().getListView().onRefreshComplete();
                    // The page advances only after a successful list response with data. A failed
                    // request leaves mPageNum unchanged, so the next load-more asks for the same
                    // page again.
                    if (from == 0) {
                        mPageNum++;
                    }
                    // The check uses the adapter's total, so only an empty first page shows the
                    // no-data tip. An empty later page leaves the existing rows visible.
                    if (adapter.getCount() == 0) {
                        getView().getListView().setEmptyView(getEmptyView());
                        getView().getListView().onRefreshComplete();
                    }
                }
            }else {
                WBToast.make((Activity)context,carCaiGouResultListVo.getErrMsg(), Style.FAIL).show();
            }
        }

        public void setFrom(int from) {
            this.from = from;
        }
    }

    private View getEmptyView(){
        // Looks the tip up in the hosting Activity's view tree, not in the fragment's own view.
        return ((Activity)context).findViewById(R.id.car_collect_nodata_tip);
    }
}
