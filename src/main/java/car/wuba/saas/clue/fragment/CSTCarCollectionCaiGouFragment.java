/*
 * Hosts the car collection list screen and hands its work to a CSTCarCaiGouPresenter created with
 * the hosting activity and this fragment as its view. onCreateView only inflates the layout and
 * captures the head bar, the four filter widgets, their container and the pull-to-refresh list.
 * The presenter then reaches those widgets through the view-interface getters. It is told to init
 * only in onViewCreated, once every field is assigned. Activity results are passed straight to the
 * presenter, which owns all filter and list logic.
 */
package car.wuba.saas.clue.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.clue.interfaces.CSTCarCaiGouView;
import car.wuba.saas.clue.presenter.CSTCarCaiGouPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

public class CSTCarCollectionCaiGouFragment extends BaseFragment<CSTCarCaiGouPresenter, CSTCarCaiGouView> implements CSTCarCaiGouView {
    /**
     * Four distinct request codes, 0 to 3. Nothing here compares them: onActivityResult passes
     * every code to the presenter unchanged, so the starter of each picker and the presenter must
     * agree on these values.
     */
    public static final int REQUEST_CODE_AREA = 0;
    public static final int REQUEST_CODE_TYPE = 1;
    public static final int REQUEST_CODE_JIAGE = 2;
    public static final int REQUEST_CODE_MORE = 3;
    private static final String TAG = "CSTCarCollectionCaiGouFragment";
    private View mLayoutRoot;
    private IMHeadBar mHeadBar;

    private LinearLayout zp_management_optimize_layout;
    private DownarrowTextView mArea;
    private DownarrowTextView mBrand;
    private DownarrowTextView mPrice;

    private DownarrowTextView mMore;
    private PullToRefreshListView mCollectList;
    private IMTextView mNodataTip;


    /**
     * Does not build this fragment itself; it leaves opening the collection list to
     * ClueCollectOrBuyActivity.goCollectList.
     */
    public static void goThisFragment(Activity activity) {
        ClueCollectOrBuyActivity.goCollectList(activity);
    }

    @Override
    public DownarrowTextView getAreaDT() {
        return mArea;
    }

    @Override
    public DownarrowTextView getBrandDT() {
        return mBrand;
    }

    @Override
    public LinearLayout getChooseLayout() {
        return zp_management_optimize_layout;
    }

    @Override
    public DownarrowTextView getJiaGeDT() {
        return mPrice;
    }

    @Override
    public PullToRefreshListView getListView() {
        return mCollectList;
    }


    @Override
    public DownarrowTextView getMoreDT() {
        return mMore;
    }

    public CSTCarCaiGouPresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the presenter sees every request code, including ones this
        // fragment never started.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Logged before super.onCreate, on every creation, so a recreated fragment counts as
        // another show event.
        AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_cg_show");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mLayoutRoot = inflater.inflate(R.layout.clue_car_collect_fragment, container, false);
        mHeadBar = mLayoutRoot.findViewById(R.id.car_collect_headbar);
        mHeadBar.enableDefaultBackEvent(getActivity());

        zp_management_optimize_layout = mLayoutRoot.findViewById(R.id.zp_management_optimize_layout);
        mArea = mLayoutRoot.findViewById(R.id.car_collect_area);
        mBrand = mLayoutRoot.findViewById(R.id.car_collect_brand);
        mPrice = mLayoutRoot.findViewById(R.id.car_collect_jiage);
        mMore = mLayoutRoot.findViewById(R.id.car_collect_more);

        mCollectList = mLayoutRoot.findViewById(R.id.car_collect_list);

        return mLayoutRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run after onCreateView: the presenter reads the widgets through the getters
        // above, which return null until the finds have run.
        mPresenter.init();
    }

    @Override
    public CSTCarCaiGouPresenter createPresenter() {
        return new CSTCarCaiGouPresenter(getActivity(), this);
    }
}
