/*
 * Drives a screen for choosing a price, mileage or vehicle-age range and hands the choice back
 * through the activity result. initData reads the condition type from the intent and asks the view
 * for the matching layout. A list item returns that row's preset text and value, while submit
 * builds a range from the min and max inputs. Both paths finish with RESULT_OK and a HashMap
 * stored under RESULT that holds the RESULT_TEXT and RESULT_VALUE entries.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.com.analytics.analytics.view.OnAnalyticsItemClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTSelectLocalConditionActivity;
import car.wuba.saas.clue.interfaces.SelectLocalConditionView;

import java.util.HashMap;

/**
 * 价格/里程/车龄筛选条件选择Presenter
 */
public class CSTSelectLocalConditionPresenter extends BasePresenter<SelectLocalConditionView> {
    /**
     * The result intent carries a HashMap under RESULT whose RESULT_TEXT entry is the display
     * label and whose RESULT_VALUE entry is the "low_high" range string.
     */
    public static final String RESULT = "result";
    public static final String RESULT_TEXT = "resultText";
    public static final String RESULT_VALUE = "resultValue";

    private ConditionClickListener mClickListener;
    private ConditionItemClickListener mItemClickListener;
    /**
     * Stays null until initData finds the "conditionType" extra; getUnit and the min-only branch
     * switch on it, and a switch on a null enum throws NullPointerException.
     */
    private CSTSelectLocalConditionActivity.ConditionType mConditionType;


    public void initData(Intent intent) {
        // Without the extra, no condition layout is chosen and mConditionType stays unset.
        if (!intent.hasExtra("conditionType")) {
            return;
        }
        mConditionType = (CSTSelectLocalConditionActivity.ConditionType) intent.getSerializableExtra("conditionType");
        switch (mConditionType) {
            case PRICE:
                getView().showByPriceCondition();
                break;
            case MILEAGE:
                getView().showByMileageCondition();
                break;
            case VEHICLE_AGE:
                getView().showByVehicleAgeCondition();
                break;
            default:
                break;
        }
    }

    private void doItemClick(int position) {
        HashMap<String, String> result = getResult(position);
        finishActivity(result);
    }

    private HashMap<String, String> getResult(int position) {
        HashMap<String, String> result = new HashMap<>();
        // The view's text and value arrays are read at the same index, so they must be parallel
        // and the same length.
        result.put(RESULT_TEXT, getView().getDataText()[position]);
        result.put(RESULT_VALUE, getView().getDataValue()[position]);
        return result;
    }

    private void doSubmitClick() {
        HashMap<String, String> result = getResult();
        finishActivity(result);
    }

    private HashMap<String, String> getResult() {
        HashMap<String, String> result = new HashMap<>();

        String resultText = "不限";
        String resultValue = "";

        // With both bounds filled, the smaller number goes first; for example min 20 and max 5
        // give the text "5–20" plus the unit and the value "5_20". Both inputs must parse as
        // integers, or parseInt throws.
        if (!getView().isMinEmpty() && !getView().isMaxEmpty()) {
            if (Integer.parseInt(getView().getMaxText()) < Integer.parseInt(getView().getMinText())) {
                resultText = getView().getMaxText() + "–" + getView().getMinText() + getUnit();
                resultValue = getView().getMaxText() + "_" + getView().getMinText();
            } else {
                resultText = getView().getMinText() + "–" + getView().getMaxText() + getUnit();
                resultValue = getView().getMinText() + "_" + getView().getMaxText();
            }
        } else if (!getView().isMinEmpty() && getView().isMaxEmpty()) {
            switch (mConditionType) {
                case PRICE:
                    resultText = getView().getMinText() + "–9999" + getUnit();
                    resultValue = getView().getMinText() + "_9999";
                    break;
                case MILEAGE:
                case VEHICLE_AGE:
                    resultText = getView().getMinText() + "–99" + getUnit();
                    resultValue = getView().getMinText() + "_99";
                    break;
                default:
                    break;
            }
        } else if (getView().isMinEmpty() && !getView().isMaxEmpty()) {
            resultText = "0–" + getView().getMaxText() + getUnit();
            resultValue = "0_" + getView().getMaxText();
        }
        // If both inputs are empty, the defaults "不限" and an empty value are returned.
        result.put(RESULT_TEXT, resultText);
        result.put(RESULT_VALUE, resultValue);
        return result;
    }

    /**
     * Reads the unit label from string resources for the current condition type; any other type
     * leaves it null.
     */
    private String getUnit() {
        String unit = null;
        switch (mConditionType) {
            case PRICE:
                unit = getView().getActivity().getString(R.string.clue_car_collect_subscribe_add_condition_price_unit);
                break;
            case MILEAGE:
                unit = getView().getActivity().getString(R.string.clue_car_collect_subscribe_add_condition_mileage_unit);
                break;
            case VEHICLE_AGE:
                unit = getView().getActivity().getString(R.string.clue_car_collect_subscribe_add_condition_vehicle_age_unit);
                break;
            default:
                break;
        }
        return unit;
    }

    /**
     * The result is set before finish() so the calling activity receives it in onActivityResult.
     */
    private void finishActivity(HashMap<String, String> result) {
        Intent intent = new Intent();
        intent.putExtra(RESULT, result);
        getView().getActivity().setResult(Activity.RESULT_OK, intent);
        getView().getActivity().finish();
    }

    /**
     * The listener is created once and the same instance is returned on later calls;
     * getItemClickListener works the same way.
     */
    public ConditionClickListener getClickListener() {
        if (mClickListener == null) {
            mClickListener = new ConditionClickListener();
        }
        return mClickListener;
    }

    public ConditionItemClickListener getItemClickListener() {
        if (mItemClickListener == null) {
            mItemClickListener = new ConditionItemClickListener();
        }
        return mItemClickListener;
    }

    public class ConditionItemClickListener extends OnAnalyticsItemClickListener {
        private ConditionItemClickListener() {
        }

        @Override
        protected void doItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The qualified call reaches the presenter's private doItemClick, because this method
            // has the same name.
            CSTSelectLocalConditionPresenter.this.doItemClick(position);
        }
    }

    public class ConditionClickListener extends OnAnalyticsClickListener {
        private ConditionClickListener() {
        }

        @Override
        protected void doClick(View v) {
            // Only the submit button is handled; clicks on any other view are ignored.
            if (v.getId() == R.id.bt_submit) {
                doSubmitClick();
            }
        }
    }
}
