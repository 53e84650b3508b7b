/*
 * Acts as the view side of a presenter pair for the sell-lead VIP screen. It inflates a
 * pull-to-refresh list, a filter bar and four dropdown filter labels for area, brand, price and
 * status, and exposes them through the CarSellClueVipView getters that CarSellClueVipPresenter
 * drives. createPresenter builds the presenter with this fragment as its view. onCreateView binds
 * the widgets first and then calls init, so the presenter can find them. Activity results are
 * forwarded to the presenter, and a static helper opens the purchase list through
 * ClueCollectOrBuyActivity.
 */
package car.wuba.saas.clue.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.clue.interfaces.CarSellClueVipView;
import car.wuba.saas.clue.presenter.CarSellClueVipPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

/**
 * 卖车线索Vip开通Fragment
 * 卖车线索的vip开通入口
 */
public class CarSellClueVipFragment extends BaseFragment<CarSellClueVipPresenter,CarSellClueVipView> implements CarSellClueVipView{

    private PullToRefreshListView mListView;
    private LinearLayout chooseLayout;
    //筛选条件
    private DownarrowTextView areaDT;//区域
    private DownarrowTextView brandDT;//品牌
    private DownarrowTextView jiageDT;//价格
    private DownarrowTextView statusDT;//状态
    @NonNull
    private View getView(LayoutInflater inflater,@Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.clue_car_novip_showing, container,false);
        mListView = v.findViewById(R.id.car_novip_list);
        chooseLayout = v.findViewById(R.id.zp_management_optimize_layout);
        areaDT = v.findViewById(R.id.car_collect_area);
        brandDT = v.findViewById(R.id.car_collect_brand);
        jiageDT = v.findViewById(R.id.car_collect_jiage);
        statusDT = v.findViewById(R.id.car_qiugou_status);
        return v;
    }
    /**
     * 打开求购列表
     * @param activity  入口Activity
     */
    public static void goCarSellClueVipFragment(Activity activity){
        ClueCollectOrBuyActivity.goBuyList(activity);
    }
    /**
     * Each filter getter returns the widget bound in getView, so it is null before onCreateView
     * and after the view is recreated until getView runs again.
     */
    @Override
    public DownarrowTextView getAreaDT() {
        return areaDT;
    }

    @Override
    public DownarrowTextView getBrandDT() {
        return brandDT;
    }

    @Override
    public LinearLayout getChooseLayout() {
        return chooseLayout;
    }

    @Override
    public DownarrowTextView getJiaGeDT() {
        return jiageDT;
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    /**
     * Gives other classes direct access to the presenter held in mPresenter.
     */
    public CarSellClueVipPresenter getPresenter(){
        return mPresenter;
    }

    @Override
    public DownarrowTextView getStatusDT() {
        return statusDT;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after super, so the presenter handles replies to requests started
        // from this screen.
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getView(inflater, container);
        // init runs after getView has bound the widgets, and it relies on mPresenter already being
        // non-null at this point.
        mPresenter.init();
        return view;
    }

    @Override
    public CarSellClueVipPresenter createPresenter() {
        // Passes this fragment as the CarSellClueVipView, which is how the presenter reaches the
        // getters above.
        return new CarSellClueVipPresenter(getActivity(),this);
    }
}
