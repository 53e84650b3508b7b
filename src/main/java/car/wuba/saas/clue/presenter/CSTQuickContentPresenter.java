/*
 * Drives one paged list of quick-business items, its kind chosen by currentType at construction
 * and sent as the type parameter. attachContentView must be called first: it enables
 * pull-to-refresh in both directions and creates the adapter the callbacks fill. A refresh or
 * load-more first checks the network; if there is none, it shows the no-network view and stops.
 * Otherwise it shows the loading view and requests the current page with the view's city.
 * LoadDatasCallback uses pageNum == 1 to tell a refresh from a load-more, replacing or appending
 * rows and advancing pageNum after a usable page.
 */
package car.wuba.saas.clue.presenter;

import android.text.TextUtils;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.adapter.CSTQuickBusinessAdapter;
import car.wuba.saas.clue.bean.QuickBusinessBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.QuickBusinessView;
import car.wuba.saas.clue.view.PhonePopDialog;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

public class CSTQuickContentPresenter extends BasePresenter<QuickBusinessView>{
    public static final int JIQIU_TYPE = 678460;
    public static final int JISHOU_TYPE = 678461;
    /**
     * Sent as the size parameter of each request.
     */
    public static final int PAGE_SIZE = 35;

    private int currentType;//当前页面是急收页面还是急求页面
    private int pageNum = 1;//当前页码,用于分页加载数据
    private CSTQuickBusinessAdapter mAdapter;

    public CSTQuickContentPresenter(int currentType) {
        this.currentType = currentType;
    }

    /**
     * 添加PullToRefresh监听
     */
    public void attachContentView() {
        getView().getRefreshView().setOnRefreshListener(new PullToRefreshListener());
        getView().getRefreshView().setMode(PullToRefreshBase.Mode.BOTH);
        /* 找到list控件添加数据适配器 */
        mAdapter = new CSTQuickBusinessAdapter(currentType, getView().getRefreshView().getContext());
        getView().getRefreshView().setAdapter(mAdapter);
    }

    @Override
    public void detachView() {
        // Tears down the shared PhonePopDialog before the base detach.
        PhonePopDialog.getInstance().onDestory();
        super.detachView();
    }

    /**
     * 刷新数据
     */
    public void refreshDatas(boolean needToAumadaPage) {
        // Without a network, pageNum is left unchanged and nothing is requested.
        if(!isNetOK()) {
            return;
        }

        pageNum = 1;
        loadDatas(needToAumadaPage);
    }

    private boolean isNetOK(){
        // 判断网络
        boolean isNetWorkActive = NetworkDetection.getIsNetworkConnected(BaseApp.getInstance());
        if (!isNetWorkActive){
            getView().showNoNetView();
            return false;
        }
        return true;
    }

    private void loadMoreDatas() {
        if(!isNetOK()) {
            return;
        }
        loadDatas(false);
    }

    private void loadDatas(boolean needToGoAumadaPage){
        String url = ConfigUrl.JQJS_LiST;
        // The flag is passed to the view as given; load-more always passes false.
        getView().showLoadingView(needToGoAumadaPage);
        CarHttpClient.getInstance().get(url, getRequestParams(),new LoadDatasCallback());
    }

    /**
     * 加载数据回调
     */
    private class LoadDatasCallback extends JsonCallback<QuickBusinessBean> {
        @Override
        public void onError(int errCode, Exception e) {
            getView().showFailView("数据加载失败,请重新加载");
        }

        @Override
        public void onResponse(QuickBusinessBean response) {
            // 操作数据
            if (response.getRespCode() == 0) {
                List<QuickBusinessBean.QuickBusinessItem> list = response.getRespData();
                // pageNum is still the page just requested, so 1 here means the response to a
                // refresh.
                if (pageNum == 1){
                    optRefreshDatas(list);

                } else {
                    optLoadMoreDatas(list);
                }
            } else{
                getView().showFailView(response.getErrMsg());
            }
        }

        /**
         * 操作继续加载更多数据
         */
        private void optLoadMoreDatas(List<QuickBusinessBean.QuickBusinessItem> list) {
            // 显示内容页面
            getView().showSuccessView();
            // A null list leaves pageNum as it is, so the next pull-up retries the same page. A
            // non-null list, even an empty one, advances it.
            if (list != null) {
                //刷新适配器数据
                mAdapter.appendDatas(list);
                pageNum++;
            }
        }

        /**
         * 操作刷新列表数据
         */
        private void optRefreshDatas(List<QuickBusinessBean.QuickBusinessItem> list) {
            // 显示内容页面
            getView().showSuccessView();
            //刷新适配器数据
            mAdapter.refreshDatas(list);
            // An empty first page shows the no-data view and keeps pageNum at 1. Otherwise pageNum
            // becomes 2, so the next pull-up asks for page 2.
            if (mAdapter.getCount()==0){
                getView().showNoDataView();
            }else {
                pageNum++;
            }
        }
    }

    /**
     * 上拉下拉刷新
     */
    private class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // Pull-down resets to page 1; pull-up continues from the current pageNum.
            if (refreshView.isHeaderShown()){
                refreshDatas(false);
            } else{
                loadMoreDatas();
            }
        }
    }

    private HashMap<String,String> getRequestParams() {
        HashMap<String,String> mapParams = new HashMap<String, String>();

		mapParams.put("type", String.valueOf(currentType));
		// Read at request time, so it reflects the latest advance or reset.
		mapParams.put("page", String.valueOf(pageNum));
		mapParams.put("size", String.valueOf(PAGE_SIZE));

        String cityId = getView().getCityId();
        // The city filter is sent only when the view returns a non-empty id; otherwise the request
        // has no city key.
        if (!TextUtils.isEmpty(cityId)) {
            mapParams.put("city", cityId);
        }

        return mapParams;
    }
}
