/*
 * Lets the user set a range for one of three conditions, price, mileage or vehicle age, by typing
 * minimum and maximum values or by choosing a preset row from a list. The caller passes a
 * ConditionType extra with a request code, and the presenter receives the launch intent in
 * initData. Each showBy method is the view call for one ConditionType: it sets the title, units,
 * hints and input length, and loads a label array and a matching value array from resources. The
 * submit button and the list use listeners that the presenter supplies, and the presenter reads
 * the inputs and arrays back through the SelectLocalConditionView getters.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.SelectLocalConditionView;
import car.wuba.saas.clue.presenter.CSTSelectLocalConditionPresenter;
import car.wuba.saas.tools.EditTextInputUtil;
import car.wuba.saas.ui.headerview.HeaderView;

public class CSTSelectLocalConditionActivity extends BaseActivity<CSTSelectLocalConditionPresenter, SelectLocalConditionView> implements SelectLocalConditionView {

    private HeaderView mHeaderView;
    private TextView mTextViewMinUnit;
    private TextView mTextViewMaxUnit;
    private EditText mEditTextMinInput;
    private EditText mEditTextMaxInput;
    private Button mButtonSubmit;
    private ListView mListView;
    /**
     * Labels shown in the list and the values read alongside them, both loaded from resources by
     * the same showBy method; both stay null until one of those methods runs.
     */
    private String[] mDataText;
    private String[] mDataValue;

    /**
     * An enum is Serializable, so it can travel as an intent extra under "conditionType".
     */
    public enum ConditionType{
        PRICE,
        MILEAGE,
        VEHICLE_AGE
    }

    /**
     * Started for result, so the caller's onActivityResult receives requestCode when this screen
     * closes.
     */
    public static void goSelectLocalConditionActivity(Activity activity, ConditionType type, int requestCode){
        Intent intent = new Intent(activity , CSTSelectLocalConditionActivity.class);
        intent.putExtra("conditionType" , type);
        activity.startActivityForResult(intent , requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.clue_car_select_local_condition_activity);
        // setListener needs the views found by initView, and initData runs last so that any view
        // calls reached from it find bound widgets.
        initView();
        setListener();
        mPresenter.initData(getIntent());
    }

    @Override
    public CSTSelectLocalConditionPresenter createPresenter() {
        return new CSTSelectLocalConditionPresenter();
    }

    private void initView(){
        mHeaderView = (HeaderView) findViewById(R.id.hv);
        mTextViewMinUnit = (TextView) findViewById(R.id.tv_min_unit);
        mTextViewMaxUnit = (TextView) findViewById(R.id.tv_max_unit);
        mEditTextMinInput = (EditText) findViewById(R.id.et_min_input);
        mEditTextMaxInput = (EditText) findViewById(R.id.et_max_input);
        mButtonSubmit = (Button) findViewById(R.id.bt_submit);
        mListView = (ListView) findViewById(R.id.lv);
    }

    private void setListener(){
        // Both listeners come from the presenter, so the activity itself handles no clicks.
        mButtonSubmit.setOnClickListener(mPresenter.getClickListener());
        mListView.setOnItemClickListener(mPresenter.getItemClickListener());
    }

    @Override
    public CSTSelectLocalConditionActivity getActivity(){
        return this;
    }

    @Override
    public String getMinText() {
        // Surrounding spaces are trimmed, so an input of " 12 " is returned as "12".
        return mEditTextMinInput.getText().toString().trim();
    }

    @Override
    public String getMaxText() {
        return mEditTextMaxInput.getText().toString().trim();
    }

    @Override
    public void showByPriceCondition() {
        mHeaderView.setTitleText(R.string.clue_car_collect_subscribe_add_condition_price);
        mTextViewMinUnit.setText(R.string.clue_car_collect_subscribe_add_condition_price_unit);
        mTextViewMaxUnit.setText(R.string.clue_car_collect_subscribe_add_condition_price_unit);
        mEditTextMinInput.setHint(R.string.clue_car_collect_subscribe_add_condition_min_price);
        mEditTextMaxInput.setHint(R.string.clue_car_collect_subscribe_add_condition_max_price);
        // setFilters replaces the field's whole filter array; LengthFilter(4) allows at most four
        // characters, such as 9999 or 12.5.
        mEditTextMinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mEditTextMaxInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextMinInput);
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextMaxInput);
        mDataText = getResources().getStringArray(R.array.clue_price_array);
        mDataValue = getResources().getStringArray(R.array.clue_price_array_value);
        // Each row shows one entry of mDataText in the tv_item view of the row layout; the values
        // stay in mDataValue and are not shown.
        mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.clue_car_select_local_condition_list_item, R.id.tv_item, mDataText));
    }

    @Override
    public void showByMileageCondition() {
        mHeaderView.setTitleText(R.string.clue_car_collect_subscribe_add_condition_mileage);
        mTextViewMinUnit.setText(R.string.clue_car_collect_subscribe_add_condition_mileage_unit);
        mTextViewMaxUnit.setText(R.string.clue_car_collect_subscribe_add_condition_mileage_unit);
        mEditTextMinInput.setHint(R.string.clue_car_collect_subscribe_add_condition_min_mileage);
        mEditTextMaxInput.setHint(R.string.clue_car_collect_subscribe_add_condition_max_mileage);
        // Mileage input is limited to two characters, such as 99 or 9.5.
        mEditTextMinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        mEditTextMaxInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextMinInput);
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextMaxInput);
        mDataText = getResources().getStringArray(R.array.clue_miles_array);
        mDataValue = getResources().getStringArray(R.array.clue_miles_array_value);
        mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.clue_car_select_local_condition_list_item, R.id.tv_item, mDataText));
    }

    @Override
    public void showByVehicleAgeCondition() {
        mHeaderView.setTitleText(R.string.clue_car_collect_subscribe_add_condition_vehicle_age);
        mTextViewMinUnit.setText(R.string.clue_car_collect_subscribe_add_condition_vehicle_age_unit);
        mTextViewMaxUnit.setText(R.string.clue_car_collect_subscribe_add_condition_vehicle_age_unit);
        mEditTextMinInput.setHint(R.string.clue_car_collect_subscribe_add_condition_vehicle_min_age);
        mEditTextMaxInput.setHint(R.string.clue_car_collect_subscribe_add_condition_vehicle_max_age);
        // Vehicle age input is likewise limited to two characters, such as 15.
        mEditTextMinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        mEditTextMaxInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextMinInput);
        EditTextInputUtil.doNumberDecimaltFilt(mEditTextMaxInput);
        mDataText = getResources().getStringArray(R.array.clue_age_array);
        mDataValue = getResources().getStringArray(R.array.clue_age_array_value);
        mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.clue_car_select_local_condition_list_item, R.id.tv_item, mDataText));
    }

    @Override
    public String[] getDataText() {
        // Returns whichever array the last showBy call loaded, or null before any has run.
        return mDataText;
    }

    @Override
    public String[] getDataValue() {
        return mDataValue;
    }

    @Override
    public boolean isMinEmpty() {
        // The text is trimmed before the check, so input made only of spaces counts as empty.
        return TextUtils.isEmpty(mEditTextMinInput.getText().toString().trim());
    }

    @Override
    public boolean isMaxEmpty() {
        return TextUtils.isEmpty(mEditTextMaxInput.getText().toString().trim());
    }

}
