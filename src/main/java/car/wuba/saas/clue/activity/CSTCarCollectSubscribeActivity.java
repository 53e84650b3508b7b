/*
 * Screen listing collected car-clue subscriptions in a pull-to-refresh list, with counters for
 * remaining and consumed clues in the package. The activity only builds views. The presenter
 * supplies the header and refresh listeners, starts loading in initData, and calls back into
 * updateClueNumber, updateData, appendData or showLoadDataError.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CSTCarCollectSubscribeAdapter;
import car.wuba.saas.clue.bean.CarClueInfoVo;
import car.wuba.saas.clue.bean.CarCollectSubscribeBean;
import car.wuba.saas.clue.interfaces.CarCollectSubscribeView;
import car.wuba.saas.clue.presenter.CSTCarCollectSubscribePresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.List;

public class CSTCarCollectSubscribeActivity extends BaseActivity<CSTCarCollectSubscribePresenter, CarCollectSubscribeView> implements CarCollectSubscribeView {
    private HeaderView mHeaderView;
    private PullToRefreshListView mListView;
    private TextView mTextViewLeftNumber;
    private TextView mTextViewConsumedNumber;

    private CSTCarCollectSubscribeAdapter mAdapter;

    public static void goCarCollectSubscribeAcitivity(Activity activity) {
        // The show event is logged before the screen is started, once per launch through this
        // helper.
        AnalyticsAgent.getInstance().onEvent(BaseApp.getInstance(),"xs_sc_dy_show");
        Intent intent = new Intent(activity, CSTCarCollectSubscribeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.clue_car_collect_subscribe_activity);
        initView();
        setListener();
        // Loading starts only after the list and listeners exist, so the presenter's callbacks
        // find the views already set.
        mPresenter.initData();
    }

    private void initView() {
        mHeaderView = (HeaderView) findViewById(R.id.hv);
        mTextViewLeftNumber = (TextView) findViewById(R.id.tv_combo_left_number);
        mTextViewConsumedNumber = (TextView) findViewById(R.id.tv_consumed_number);

        initListView();
    }

    private void setListener() {
        mHeaderView.setRightClickListener(mPresenter.getClickListener());
    }

    private void initListView() {
        mListView = (PullToRefreshListView) findViewById(R.id.ptrll);
        // The list shows the no-data tip whenever the adapter is empty.
        mListView.setEmptyView(findViewById(R.id.tv_no_data_tip));
        mAdapter = new CSTCarCollectSubscribeAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down and pull-up gestures, and both go to the presenter's refresh
        // listener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mPresenter.getRefreshListener());
    }

    @Override
    public void updateClueNumber(CarClueInfoVo carClueInfoVo) {
        // Without info, a single space fills each counter's placeholder, so the format string
        // still renders; a null vo shows the label with a blank number.
        mTextViewLeftNumber.setText(String.format(getString(R.string.clue_car_collect_subscribe_combo_left_number), carClueInfoVo != null ? String.valueOf(carClueInfoVo.getPaycount()): " "));
        mTextViewConsumedNumber.setText(String.format(getString(R.string.clue_car_collect_subscribe_consumed_number), carClueInfoVo != null ? String.valueOf(carClueInfoVo.getConsumecount()) : " "));
    }

    @Override
    public void showLoadDataError(String message) {
        Crouton.makeText(getActivity(), message, Style.ALERT).show();
        // Every data and error callback ends with onRefreshComplete, so the pull indicator is
        // released whatever the outcome.
        mListView.onRefreshComplete();
    }

    @Override
    public void showLoadDataError() {
        Crouton.makeText(getActivity(), getString(R.string.clue_car_load_error), Style.ALERT).show();
        mListView.onRefreshComplete();
    }

    @Override
    public void updateData(List<CarCollectSubscribeBean.CarCollectClueBean> carCollectClueBeanList) {
        // Passes the list to the adapter's updateData; appendData below calls the adapter's
        // appendData instead.
        mAdapter.updateData(carCollectClueBeanList);
        mListView.onRefreshComplete();
    }

    @Override
    public void appendData(List<CarCollectSubscribeBean.CarCollectClueBean> carCollectClueBeanList) {
        mAdapter.appendData(carCollectClueBeanList);
        mListView.onRefreshComplete();
    }

    @Override
    public CSTCarCollectSubscribePresenter createPresenter() {
        return new CSTCarCollectSubscribePresenter();
    }

    @Override
    public CSTCarCollectSubscribeActivity getActivity() {
        return CSTCarCollectSubscribeActivity.this;
    }
}
