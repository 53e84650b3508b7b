/*
 * Lets the user enter a redeem code and add it. addCoupon closes the keyboard, then hands the
 * presenter an empty parameter map, the typed text and this activity as the view. Through the
 * CouponAddView methods, the presenter gets back the warning TextView and the activity.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CouponAddView;
import car.wuba.saas.clue.presenter.CouponAddPresenter;

import java.util.HashMap;

/**
 * 手动添加优惠券界面
 */
public class CouponAddActivity extends BaseActivity<CouponAddPresenter,CouponAddView> implements CouponAddView {

    private EditText couponEdit; //待添加的兑换码
    private TextView warnning; //错误提示
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_coupon_add);
        init();
    }

    @Override
    public CouponAddPresenter createPresenter() {
        return new CouponAddPresenter();
    }

    private void init(){
        // Views are looked up after setContentView; addCoupon reads couponEdit, so init must run
        // first.
        couponEdit = (EditText) findViewById(R.id.coupon_edit);
        warnning = (TextView) findViewById(R.id.wrong_warnning);
    }

    /**
     * 点击添加按钮
     * @param view
     */
    public void addCoupon(View view){
        // The keyboard is closed before the request, so the warning text shown by the presenter is
        // not hidden behind it.
        BaseActivity.closeKeyBoard(this);
        mPresenter.addCoupon(new HashMap<String, String>(),couponEdit.getText().toString(),this);
    }

    @Override
    public TextView getTextView() {
        return warnning;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
