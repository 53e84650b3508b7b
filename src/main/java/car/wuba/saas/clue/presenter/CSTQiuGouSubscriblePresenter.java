/*
 * Loads the purchase-request subscription list page by page into a pull-to-refresh list and shows
 * the remaining and consumed counts. init creates the adapter and listeners, then requests page 1.
 * Pulling down resets pageNum to 1 and reloads. Pulling up requests the current pageNum. Each
 * successful non-null response replaces or appends the adapter rows, refreshes the counts and
 * advances pageNum. The context must be an Activity, because it is cast for toasts and for finding
 * the empty-data view.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTClueSettingActivity;
import car.wuba.saas.clue.adapter.CSTQiuGouSubscribleAdapter;
import car.wuba.saas.clue.bean.CarCaiGouSubListResultVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CSTQiuGouSubscribleView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 求购订阅列表
 */
public class CSTQiuGouSubscriblePresenter extends BasePresenter<CSTQiuGouSubscribleView>
        implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<UIListView>{
    private CSTQiuGouSubscribleAdapter adapter;
    private Context mContext;
    private static final int PAGE_SIZE=20;
    /**
     * Next page to request: 1 after a refresh, then 2 once page 1 has loaded, and so on.
     */
    private int pageNum=1;

    public CSTQiuGouSubscriblePresenter(Context mContext) {
        this.mContext = mContext;
    }

    private void getQiuGouList(){
        Map<String,String> params=new HashMap<>();
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(PAGE_SIZE));
        CarHttpClient.getInstance().get(ConfigUrl.CAR_CLUE_QIUGOU_SUB_INFO_URL, params, new JsonCallback<CarCaiGouSubListResultVo>() {
            @Override
            public void onError(int errCode, Exception e) {
                Crouton.makeText((Activity) mContext, R.string.clue_car_load_error, Style.ALERT).show();
                getView().getListView().onRefreshComplete();
            }

            @Override
            public void onResponse(CarCaiGouSubListResultVo response) {
                if (response.getRespCode() == 0) {
                    // A success with no data stops the refresh spinner without advancing pageNum,
                    // so the next pull-up asks for the same page again. The empty view is set only
                    // if nothing is loaded.
                    if (response.getRespData()==null){
                        getView().getListView().onRefreshComplete();
                        if (adapter.getCount()==0){
                            setEmptyView();
                        }
                        return;
                    }
                    // pageNum still holds the page just requested, so 1 means a refresh that
                    // replaces the rows, and anything higher appends.
                    if (pageNum == 1) {
                        adapter.setData(response.getRespData().getResult());
                    } else {
                        adapter.addData(response.getRespData().getResult());
                    }
                    adapter.notifyDataSetChanged();
                    updateCount(response);
                    getView().getListView().onRefreshComplete();
                    // Advanced only after a successful page; for example, when page 2 arrives its
                    // rows are appended and pageNum becomes 3.
                    pageNum++;
                    if (adapter.getCount()==0){
                        setEmptyView();
                    }
                }else {
                    Crouton.makeText((Activity) mContext, response.getErrMsg(), Style.ALERT).show();
                    getView().getListView().onRefreshComplete();
                }
            }
        });
    }

    private void initData(Intent intent) {
        refreshListData();
    }

    private void loadMoreListData(){
        getQiuGouList();
    }

    private void refreshListData(){
        pageNum=1;
        getQiuGouList();
    }

    private void setEmptyView(){
        // The empty view is found in the hosting activity's layout, and the list shows it when the
        // adapter has no rows.
        getView().getListView().setEmptyView(((Activity) mContext).findViewById(R.id.tv_no_data_tip));
        getView().getListView().onRefreshComplete();
    }

    private void setLisenter() {
        // The adapter is created here, so init must call this before initData starts the first
        // request, whose callback uses it.
        adapter = new CSTQiuGouSubscribleAdapter(mContext);
        getView().getListView().setAdapter(adapter);
        getView().getListView().setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up; onRefresh tells them apart with isHeaderShown.
        getView().getListView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getListView().setOnRefreshListener(this);
        getView().getHeaderView().setRightClickListener(this);
    }

    /**
     * Fills the two format strings with tcCount and consumeCount from the response. It is called
     * only when respData is non-null.
     */
    private void updateCount(CarCaiGouSubListResultVo response){
        String leftFormat = mContext.getString(R.string.clue_car_collect_subscribe_combo_left_number);
        String consumedFormat = mContext.getString(R.string.clue_car_collect_subscribe_consumed_number);
        String tcCount = String.valueOf(response.getRespData().getTcCount());
        String conCount = String.valueOf(response.getRespData().getConsumeCount());
        getView().getComboLeftNumberTv().setText(String.format(leftFormat, tcCount));
        getView().getConsumedNumberTv().setText(String.format(consumedFormat, conCount));
    }

    public void init(Intent intent) {
        setLisenter();
        initData(intent);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.header_right_text) {
            // The header's right text opens the settings screen.
            CSTClueSettingActivity.goSellSettingActivity(mContext);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item taps are only reported to WmdaAgent; no other action follows.
        WmdaAgent.onItemClick(parent, view, position, id);
    }

    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        if (refreshView.isHeaderShown()){
            refreshListData();
        }else {
            loadMoreListData();
        }
    }
}
