/*
 * Shows a condition form with city, brand and price rows, an upper-limit input and a submit
 * button, and leaves all behaviour to its presenter. The activity only finds these views and
 * exposes them through the CSTQiuGouSubAddConView getters; the presenter is built with this
 * activity and then given the launch intent through init. Results from screens opened here are
 * forwarded straight to the presenter.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CSTQiuGouSubAddConView;
import car.wuba.saas.clue.presenter.CSTQiuGouSubAddConPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

public class CSTQiuGouSubAddConActivity extends BaseActivity<CSTQiuGouSubAddConPresenter, CSTQiuGouSubAddConView> implements CSTQiuGouSubAddConView{

	private HeaderView headerView;
	private RelativeLayout rl_city , rl_brand , rl_price;
	private TextView tv_city , tv_brand , tv_price;
	private EditText et_up_limit;
	private Button bt_confirm_submit;

	/**
	 * Plain launch, so no result comes back to the caller.
	 */
	public static void goCSTQiuGouSubAddConActivity(Activity activity){
		Intent intent = new Intent(activity , CSTQiuGouSubAddConActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Launch for result; the caller receives requestCode in its own onActivityResult when this
	 * screen returns.
	 */
	public static void goCSTQiuGouSubAddConActivity(Activity activity , int requestCode){
		Intent intent = new Intent(activity , CSTQiuGouSubAddConActivity.class);
		activity.startActivityForResult(intent , requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three values go to the presenter unchanged, with no filtering by request code in the
		// activity.
		mPresenter.onActivityResult(requestCode , resultCode , data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
		setContentView(R.layout.clue_qiugou_sub_add_con_layout);
		// initView must run before init, because every getter returns null until its view has been
		// found.
		initView();
		mPresenter.init(getIntent());
	}
	
	@Override
    public CSTQiuGouSubAddConPresenter createPresenter() {
        return new CSTQiuGouSubAddConPresenter(this);
    }

	private void initView(){
		rl_city = (RelativeLayout) findViewById(R.id.rl_city);
		rl_brand = (RelativeLayout) findViewById(R.id.rl_brand);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_price = (TextView) findViewById(R.id.tv_price);
        et_up_limit = (EditText) findViewById(R.id.et_up_limit);
        bt_confirm_submit = (Button) findViewById(R.id.bt_confirm_submit);

	}

	/**
	 * Each getter hands back the view bound in initView, giving the presenter direct access to the
	 * widgets.
	 */
	@Override
	public Button getSubmitBt() {
		return bt_confirm_submit;
	}

	@Override
	public EditText getLimit() {
		return et_up_limit;
	}

	@Override
	public RelativeLayout getBrandRl() {
		return rl_brand;
	}

	@Override
	public RelativeLayout getCityRl() {
		return rl_city;
	}

	@Override
	public RelativeLayout getPriceRl() {
		return rl_price;
	}

	@Override
	public TextView getCityTv() {
		return tv_city;
	}

	@Override
	public TextView getBrandTv() {
		return tv_brand;
	}

	@Override
	public TextView getPriceTv() {
		return tv_price;
	}

}
