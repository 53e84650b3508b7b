/*
 * Screen where the user builds a subscription condition from five selectable rows (city, brand,
 * price, mileage, vehicle age) and a numeric upper limit, then submits it. The activity is a
 * passive view. Every click goes to the listener supplied by the presenter, and activity results
 * are forwarded to the presenter. The presenter pushes chosen labels back through the update
 * methods and reads the limit through getPushLimitText.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CarCollectAddSubscribeConditionView;
import car.wuba.saas.clue.presenter.CSTCarCollectAddSubscribeConditionPresenter;

public class CSTCarCollectAddSubscribeConditionActivity extends BaseActivity<CSTCarCollectAddSubscribeConditionPresenter, CarCollectAddSubscribeConditionView> implements CarCollectAddSubscribeConditionView {
    private RelativeLayout mRelativeLayoutCity;
    private RelativeLayout mRelativeLayoutBrand;
    private RelativeLayout mRelativeLayoutPrice;
    private RelativeLayout mRelativeLayoutMileage;
    private RelativeLayout mRelativeLayoutVehicleAge;

    private TextView mTextViewCity;
    private TextView mTextViewBrand;
    private TextView mTextViewPrice;
    private TextView mTextViewMileage;
    private TextView mTextViewVehicleAge;

    private EditText mEditTextUpLimit;

    private Button mButtonSubmit;

    /**
     * Started with startActivityForResult, so the caller's onActivityResult receives this screen's
     * result under requestCode.
     */
    public static void goCarCollectAddSubscribeConditionActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CSTCarCollectAddSubscribeConditionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.clue_collect_clue_add_subscribe_condition_activity);
        // Order matters: views can only be found after setContentView, and setListener and
        // setInputLimits dereference the fields that initView fills.
        initView();
        setListener();
        setInputLimits();
    }

    private void initView() {
        mRelativeLayoutCity = (RelativeLayout) findViewById(R.id.rl_city);
        mRelativeLayoutBrand = (RelativeLayout) findViewById(R.id.rl_brand);
        mRelativeLayoutPrice = (RelativeLayout) findViewById(R.id.rl_price);
        mRelativeLayoutMileage = (RelativeLayout) findViewById(R.id.rl_mileage);
        mRelativeLayoutVehicleAge = (RelativeLayout) findViewById(R.id.rl_vehicle_age);

        mTextViewCity = (TextView) findViewById(R.id.tv_city);
        mTextViewBrand = (TextView) findViewById(R.id.tv_brand);
        mTextViewPrice = (TextView) findViewById(R.id.tv_price);
        mTextViewMileage = (TextView) findViewById(R.id.tv_mileage);
        mTextViewVehicleAge = (TextView) findViewById(R.id.tv_vehicle_age);

        mEditTextUpLimit = (EditText) findViewById(R.id.et_up_limit);
        mButtonSubmit = (Button) findViewById(R.id.bt_confirm_submit);
    }

    private void setListener() {
        // The five rows and the submit button all get the presenter's click listener.
        // getClickListener is called once per view, and that listener must tell the views apart.
        mRelativeLayoutCity.setOnClickListener(mPresenter.getClickListener());
        mRelativeLayoutBrand.setOnClickListener(mPresenter.getClickListener());
        mRelativeLayoutPrice.setOnClickListener(mPresenter.getClickListener());
        mRelativeLayoutMileage.setOnClickListener(mPresenter.getClickListener());
        mRelativeLayoutVehicleAge.setOnClickListener(mPresenter.getClickListener());

        mButtonSubmit.setOnClickListener(mPresenter.getClickListener());
    }

    private void setInputLimits() {
        mEditTextUpLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads and trims the field's own text instead of s, so surrounding spaces do not
                // affect the check.
                String text = mEditTextUpLimit.getText().toString().trim();

                // Also stops recursion: setText("") below fires this watcher again with empty
                // text, which returns here.
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                // Zero is rejected by clearing the field: "0" or "000" is emptied, while "05"
                // (value 5) stays. The text must be a decimal int, because Integer.valueOf throws
                // NumberFormatException otherwise.
                if (Integer.valueOf(text) == 0) {
                    mEditTextUpLimit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public String getPushLimitText() {
        // Returns the trimmed limit. A zero entry comes back as empty rather than "0", because the
        // watcher clears it.
        return mEditTextUpLimit.getText().toString().trim();
    }

    @Override
    public void updateCityText(String cityText) {
        // This and the following setters are called by the presenter after a selection. Each one
        // only replaces its row's label.
        mTextViewCity.setText(cityText);
    }

    @Override
    public void updateBrandText(String brandText) {
        mTextViewBrand.setText(brandText);
    }

    @Override
    public void updatePriceText(String priceText) {
        mTextViewPrice.setText(priceText);
    }

    @Override
    public void updateMileageText(String mileageText) {
        mTextViewMileage.setText(mileageText);
    }

    @Override
    public void updateVehicleAgeText(String vehicleAgeText) {
        mTextViewVehicleAge.setText(vehicleAgeText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the presenter receives the results of screens started from
        // this activity.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CSTCarCollectAddSubscribeConditionPresenter createPresenter() {
        return new CSTCarCollectAddSubscribeConditionPresenter();
    }

    @Override
    public CSTCarCollectAddSubscribeConditionActivity getActivity() {
        return CSTCarCollectAddSubscribeConditionActivity.this;
    }
}
