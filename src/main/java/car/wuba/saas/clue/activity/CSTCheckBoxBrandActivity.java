/*
 * A single activity serves four pickers, each started for a result. They differ only in the TYPE
 * extra, "1" to "4", set by the launchers. It finds the header, the buxian_ll row and the linked
 * list, then hands the launch intent to the presenter, which was given this activity in its
 * constructor.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CSTCheckBoxBrandView;
import car.wuba.saas.clue.presenter.CSTCheckBoxBrandPresenter;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;

public class CSTCheckBoxBrandActivity extends BaseActivity<CSTCheckBoxBrandPresenter, CSTCheckBoxBrandView> implements CSTCheckBoxBrandView{
	/**
	 * Key of the extra that every launcher below sets.
	 */
	public static final String TYPE = "type";
	/**
	 * These view fields are public and filled in initView, so they stay null until onCreate has
	 * run it.
	 */
	public LinearLayout buxian_ll;
	public IMLinkageListView mList;
	public HeaderView headerView;

	public static void goCSTCheckBoxBrandActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, CSTCheckBoxBrandActivity.class);
		// Each launcher sets a different TYPE value and uses startActivityForResult, so results
		// come back under requestCode.
		intent.putExtra(CSTCheckBoxBrandActivity.TYPE, "1");
		activity.startActivityForResult(intent, requestCode);
	}

	public static void goCSTRadioBrandActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, CSTCheckBoxBrandActivity.class);
		intent.putExtra(CSTCheckBoxBrandActivity.TYPE, "2");
		activity.startActivityForResult(intent, requestCode);
	}

	public static void goCSTCheckBoxLineActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, CSTCheckBoxBrandActivity.class);
		intent.putExtra(CSTCheckBoxBrandActivity.TYPE, "3");
		activity.startActivityForResult(intent, requestCode);
	}

	public static void goCSTRadioLineActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, CSTCheckBoxBrandActivity.class);
		intent.putExtra(CSTCheckBoxBrandActivity.TYPE, "4");
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clue_checkbox_linkage_list_layout);

		initView();


		// Called after initView, so the public view fields are set before the presenter is given
		// the intent.
		mPresenter.init(getIntent());

	}

	private void initView(){
		headerView = (HeaderView) findViewById(R.id.brand_headbar);
		buxian_ll = (LinearLayout) findViewById(R.id.buxian_ll);
		mList = (IMLinkageListView) findViewById(R.id.cst_brand_linkagelist);
	}

	@Override
	public CSTCheckBoxBrandPresenter createPresenter() {
		// Unlike the presenters of the other screens shown, this one receives the activity at
		// construction.
		return new CSTCheckBoxBrandPresenter(this);
	}
}
