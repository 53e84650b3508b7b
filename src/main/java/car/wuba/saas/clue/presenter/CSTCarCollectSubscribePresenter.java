/*
 * Drives a paged list of subscribed clues plus a clue-count header. initData sends two independent
 * requests, one for the count and one for the first page. mPageNum holds the next page to fetch:
 * pull-down resets it to 1 and replaces the list, pull-up requests the current value and appends.
 * Tapping the header's right text opens the clue settings screen.
 */
package car.wuba.saas.clue.presenter;

import android.view.View;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTClueSettingActivity;
import car.wuba.saas.clue.bean.CarClueInfoBean;
import car.wuba.saas.clue.bean.CarCollectSubscribeBean;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CarCollectSubscribeView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSTCarCollectSubscribePresenter extends BasePresenter<CarCollectSubscribeView> {

    private CarCollectSubscribeListener mClickListener;
    private CarCollectSubscribeRefreshListener mRefreshListener;

    private static final int PAGE_SIZE = 20;

    /**
     * The next page to request, starting at 1. It advances only after a successful response, so
     * after two successful loads it is 3.
     */
    private int mPageNum = 1;

    public void initData() {
        getCarClueInfo();
        loadListData();
    }

    public CarCollectSubscribeListener getClickListener() {
        if (mClickListener == null) {
            mClickListener = new CarCollectSubscribeListener();
        }
        return mClickListener;
    }

    public CarCollectSubscribeRefreshListener getRefreshListener() {
        if (mRefreshListener == null) {
            mRefreshListener = new CarCollectSubscribeRefreshListener();
        }
        return mRefreshListener;
    }

    private void getCarClueInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(User.getInstance().getUid()));

        CarHttpClient.getInstance().get(ConfigUrl.CAR_CLUE_COUNT_INFO_URL, params, new JsonCallback<CarClueInfoBean>() {
            @Override
            public void onError(int errCode, Exception e) {
                getView().showLoadDataError();
            }

            @Override
            public void onResponse(CarClueInfoBean response) {
                if (response.getRespCode() == 0) {
                    getView().updateClueNumber(response.getRespData());
                } else {
                    getView().showLoadDataError(response.getErrMsg());
                }
            }
        });
    }

    private void loadListData() {
        Map<String, String> params = new HashMap<>();
        // Captures the page this request was sent for, so the callback can tell a stale response
        // from a current one.
        final int pageNum = mPageNum;
        params.put("pagenum", String.valueOf(pageNum));
        params.put("pagesize", String.valueOf(PAGE_SIZE));

        CarHttpClient.getInstance().get(ConfigUrl.CAR_COLLECT_SUBSCRIBE_CLUE_URL, params, new JsonCallback<CarCollectSubscribeBean>() {
            @Override
            public void onError(int errCode, Exception e) {
                getView().showLoadDataError();
            }

            @Override
            public void onResponse(CarCollectSubscribeBean response) {
                if (pageNum != mPageNum) {
                    // A pull-down reset happened after this request was sent; its page is outdated.
                    return;
                }
                if (response.getRespCode() == 0) {
                    List<CarCollectSubscribeBean.CarCollectClueBean> list = response.getRespData();

                    // Page 1 replaces whatever the list showed; later pages are appended to it.
                    if (pageNum == 1) {
                        getView().updateData(list);
                    } else {
                        getView().appendData(list);
                    }

                    // Advancing only on success means a failed page is requested again on the next
                    // pull-up.
                    mPageNum += 1;
                } else {
                    getView().showLoadDataError(response.getErrMsg());
                }
            }
        });
    }

    public class CarCollectSubscribeListener extends OnAnalyticsClickListener {
        private CarCollectSubscribeListener() {}

        /**
         * Gives the header's right text its own event id; every other view falls back to the
         * parent's default.
         */
        @Override
        protected String eventId(View v) {
            if (v.getId() == R.id.header_right_text) {
                return "xs_sc_set";
            }
            return super.eventId(v);
        }

        @Override
        protected void doClick(View v) {
            if (v.getId() == R.id.header_right_text) {
                CSTClueSettingActivity.goBuySettingActivity(getView().getActivity());
            }
        }
    }

    /**
     * Bridges the list's pull gestures to loadListData, which reads and updates the shared
     * mPageNum.
     */
    public class CarCollectSubscribeRefreshListener implements PullToRefreshBase.OnRefreshListener2<UIListView>{
        private CarCollectSubscribeRefreshListener() {}

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<UIListView> refreshView) {
            mPageNum = 1;
            loadListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<UIListView> refreshView) {
            // Pull-up leaves mPageNum unchanged, so it fetches the page after the last one that
            // loaded.
            loadListData();
        }
    }
}
