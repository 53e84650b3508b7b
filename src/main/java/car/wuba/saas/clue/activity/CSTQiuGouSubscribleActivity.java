/*
 * Shows two count labels, a no-data tip and a pull-to-refresh list, with the presenter doing all
 * the work. initView finds these views and the CSTQiuGouSubscribleView getters expose them; the
 * presenter is built with this activity and gets the launch intent only after the views are bound.
 * CSTClueSettingActivity opens this screen when it is left from the sell side.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CSTQiuGouSubscribleView;
import car.wuba.saas.clue.presenter.CSTQiuGouSubscriblePresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

public class CSTQiuGouSubscribleActivity extends BaseActivity<CSTQiuGouSubscriblePresenter , CSTQiuGouSubscribleView> implements CSTQiuGouSubscribleView {

	private HeaderView headerView;
	private TextView tv_combo_left_number , tv_consumed_number;
	private TextView tv_no_data_tip;
	private PullToRefreshListView mListView;

	/**
	 * Starts the screen without extras, so the intent that init receives carries none from this
	 * launcher.
	 */
	public static void goCSTQiuGouSubscribleActivity(Activity activity){
		Intent intent = new Intent(activity , CSTQiuGouSubscribleActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
		setContentView(R.layout.clue_qiugou_subscrible_layout);
		// Views must be bound before init, because the getters return null until then.
		initView();
		mPresenter.init(getIntent());
	}
	
	@Override
    public CSTQiuGouSubscriblePresenter createPresenter() {
        return new CSTQiuGouSubscriblePresenter(this);
    }

	private void initView(){
		headerView = (HeaderView) findViewById(R.id.headbar);
		tv_combo_left_number = (TextView) findViewById(R.id.tv_combo_left_number);
		tv_consumed_number = (TextView) findViewById(R.id.tv_consumed_number);
		tv_no_data_tip = (TextView) findViewById(R.id.tv_no_data_tip);
		// The list view is the pull-to-refresh widget found by the ptrll id; its content and
		// refresh handling come from the presenter.
		mListView = (PullToRefreshListView) findViewById(R.id.ptrll);

	}

	@Override
	public HeaderView getHeaderView() {
		return headerView;
	}

	@Override
	public PullToRefreshListView getListView() {
		return mListView;
	}

	@Override
	public TextView getComboLeftNumberTv() {
		return tv_combo_left_number;
	}

	@Override
	public TextView getConsumedNumberTv() {
		return tv_consumed_number;
	}

	@Override
	public TextView getNoDataTipTv() {
		return tv_no_data_tip;
	}

}
