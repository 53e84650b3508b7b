/*
 * Loads pages of coupons for CouponFragment and exposes the selected coupon's price, id and redeem
 * code. Each request combines the fragment's CouponRequestVo with pageNum and pageSize. On page
 * one the callback clears old rows, then appends the new rows, reselects the coupon matching the
 * request's couponId and advances pageNum. It then shows the default or info view depending on
 * whether any rows remain. Callbacks return early once the view is detached.
 */
package car.wuba.saas.clue.presenter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.bean.CarCouponVo;
import car.wuba.saas.clue.bean.CouponRequestVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CouponFragment;
import car.wuba.saas.clue.interfaces.CouponFragmentView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CouponFragmentPresenter extends BasePresenter<CouponFragmentView> {

    /**
     * Next page to request: reset by refreshListData and incremented only by a non-empty page.
     */
    public int pageNum = 1;
    private int pageSize = 20;

    public String couPonType = "-1";

    private CouponFragment fragment;

    /**
     * Rows accumulated across pages, and the getters below test whether it is empty.
     */
    private ArrayList showData = new ArrayList();

    public CouponFragmentPresenter(CouponFragment fragment) {
        this.fragment = fragment;
    }

    public void getCouponCanUseList(CouponRequestVo requestVo) {
        Map<String, String> map = getParams(requestVo);
        CarHttpClient.getInstance().get(ConfigUrl.CAR_COUPON_GETLIST, map, new CouponFregmentCallBack());
    }

    /**
     * Coupon state and type come from the request object as strings, while paging comes from this
     * presenter.
     */
    private Map<String, String> getParams(CouponRequestVo requestVo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("couPonState", requestVo.getCouPonState()+"");
        params.put("couPonType", requestVo.getCouPonType()+"");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    private class CouponFregmentCallBack extends JsonCallback<CarCouponVo> {

        @Override
        public void onError(int i, Exception e) {
            // The response can arrive after detach, so it is ignored when no view is attached.
            if(getView() == null) {
                return;
            }
            getView().getListView().onRefreshComplete();
            WBToast.make(fragment.getActivity(), "加载失败", Style.FAIL).show();
        }

        @Override
        public void onResponse(CarCouponVo couponVo) {
            if(getView() == null) {
                return;
            }
            if ((couponVo.getRespCode() == 0)) {
                // An empty page does not change pageNum. On a refresh, rows that are already shown
                // are cleared first.
                pullDownRefreshClear();
                if (couponVo.getRespData().size() > 0) {
                    setData(couponVo);
                } else {
                    // Re-sets the adapter with the current list so that rows cleared on a refresh
                    // disappear even when the new page is empty.
                    getView().getAdapter().setData(showData);
                    getView().getAdapter().notifyDataSetChanged();
                }
                getView().getListView().onRefreshComplete();
                // Shows the default view whenever no rows are held at all, not just when the
                // latest page is empty.
                if (showData.size() <= 0) {
                    getView().showDefault();
                } else {
                    getView().showInfo();
                }
            } else {
                getView().getListView().onRefreshComplete();
                WBToast.make(fragment.getActivity(), couponVo.getErrMsg(), Style.FAIL).show();
            }
        }
    }


    private void pullDownRefreshClear() {
        if (pageNum == 1) {
            showData.clear();
        }
    }

    /**
     * The selection is looked up by the request's couponId after the data is replaced, so a chosen
     * coupon stays marked when pages are appended.
     */
    private void setData(CarCouponVo couponVo) {
        showData.addAll(couponVo.getRespData());
        getView().getAdapter().setData(showData);
        int position = getView().getAdapter().getSelectItemById(fragment.getRequestVo().getCouponId());
        getView().getAdapter().setSelectItem(position);
        getView().getAdapter().notifyDataSetChanged();
        pageNum++;
    }

    /**
     * Returns "noData" with no rows, which the sell-clue presenter treats like an empty price.
     * Otherwise it returns the adapter's selected price.
     */
    public String getCouponPrice() {
        if (showData.size() != 0) {
            return getView().getAdapter().getCouponPrice();
        } else {
            return "noData";
        }
    }

    public String getCouponId() {
        if (showData.size() != 0) {
            return getView().getAdapter().getCouponId();
        } else {
            return "";
        }
    }

    public String getReDeemCode() {
        if (showData.size() != 0) {
            return getView().getAdapter().getReDeemCode();
        } else {
            return "";
        }
    }

    /**
     * Resets to page one and then reloads using the fragment's current request object.
     */
    public void refreshListData() {
        resetPageNum();
        getCouponCanUseList(fragment.getRequestVo());
    }

    public void loadMoreListData() {
        getCouponCanUseList(fragment.getRequestVo());
    }

    public void resetPageNum() {
        this.pageNum = 1;
    }


}
