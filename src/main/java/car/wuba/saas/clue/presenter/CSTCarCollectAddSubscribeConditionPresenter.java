/*
 * Collects the filters for a new car-collection subscription and submits them to the server. Each
 * row click opens a picker activity under its own request code, and the result comes back through
 * onActivityResult. Each result handler updates the row's text on the view and writes the chosen
 * value into the shared params map. Submit checks the map and the push-count field locally, adds
 * the count, and sends the map as a GET request; on success the activity finishes with RESULT_OK.
 * The host activity must forward its onActivityResult calls here, or no picked value reaches
 * params.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCheckBoxBrandActivity;
import car.wuba.saas.clue.activity.CSTSelectLocalConditionActivity;
import car.wuba.saas.clue.activity.SelectCityActivity;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import car.wuba.saas.clue.bean.CarClueAddVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CarCollectAddSubscribeConditionView;
import car.wuba.saas.clue.view.selectcityview.City;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;

import okhttp3.Request;

public class CSTCarCollectAddSubscribeConditionPresenter extends BasePresenter<CarCollectAddSubscribeConditionView> {

    /**
     * Request parameters built up over the screen's lifetime: each picker result overwrites its
     * key, and submit sends the whole map. It starts with the current user's uid and brand "-1",
     * the same value the brand handler stores when nothing is picked.
     */
    private HashMap<String, String> params = new HashMap<>();

    private CarCollectAddSubscribeConditionListener mClickListener;

    public CSTCarCollectAddSubscribeConditionPresenter() {
        params.put("uid", String.valueOf(User.getInstance().getUid()));
        params.put("brand", "-1");
    }

    /**
     * Created lazily and cached, so every row that the view wires to this listener shares one
     * instance.
     */
    public CarCollectAddSubscribeConditionListener getClickListener() {
        if (mClickListener == null) {
            mClickListener = new CarCollectAddSubscribeConditionListener();
        }
        return mClickListener;
    }

    /**
     * These codes tie each picker launch to its result handler, so they must match the cases in
     * onActivityResult.
     */
    private interface RequestCode {
        int SELECT_CITY = 520;
        int SELECT_BRAND = 521;
        int SELECT_PRICE = 522;
        int SELECT_MILEAGE = 523;
        int SELECT_VEHICLE_AGE = 524;
    }

    public class CarCollectAddSubscribeConditionListener extends OnAnalyticsClickListener {
        private CarCollectAddSubscribeConditionListener() {}

        /**
         * Routes by view id to the matching action; clicks from any other id do nothing.
         */
        @Override
        protected void doClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_city) {
                doCityClick();
            } else if (id == R.id.rl_brand) {
                doBrandClick();
            } else if (id == R.id.rl_price) {
                doPriceClick();
            } else if (id == R.id.rl_mileage) {
                doMileageClick();
            } else if (id == R.id.rl_vehicle_age) {
                doVehicleAgeClick();
            } else if (id == R.id.bt_confirm_submit) {
                doSubmitClick();
            }
        }
    }

    private void doCityClick() {
        Intent intent = new Intent(getView().getActivity(), SelectCityActivity.class);
        getView().getActivity().startActivityForResult(intent, RequestCode.SELECT_CITY);
    }

    private void doBrandClick() {
        CSTCheckBoxBrandActivity.goCSTCheckBoxLineActivity(getView().getActivity(), RequestCode.SELECT_BRAND);
    }

    private void doPriceClick() {
        CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(getView().getActivity(), CSTSelectLocalConditionActivity.ConditionType.PRICE, RequestCode.SELECT_PRICE);
    }

    private void doMileageClick() {
        CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(getView().getActivity(), CSTSelectLocalConditionActivity.ConditionType.MILEAGE, RequestCode.SELECT_MILEAGE);
    }

    private void doVehicleAgeClick() {
        CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(getView().getActivity(), CSTSelectLocalConditionActivity.ConditionType.VEHICLE_AGE, RequestCode.SELECT_VEHICLE_AGE);
    }

    /**
     * The count is read only after passLocalCheck has confirmed it parses to at least 5, so a
     * field holding "10" is sent as count "10".
     */
    private void doSubmitClick() {
        if (!passLocalCheck()) {
            return;
        }

        params.put("count", getView().getPushLimitText());

        CarHttpClient.getInstance().get(ConfigUrl.CAR_COLLECTION_CLUE_ADD_URL, params, new JsonCallback<CarClueAddVo>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Marks the screen busy when the request starts; both onError and onResponse clear
                // the flag, so neither outcome leaves it set.
                getView().getActivity().setOnBusy(true);
            }

            @Override
            public void onError(int errCode, Exception e) {
                getView().getActivity().setOnBusy(false);

                WBToast.make(getView().getActivity(), "添加失败", Style.ALERT).show();
            }

            @Override
            public void onResponse(CarClueAddVo response) {
                getView().getActivity().setOnBusy(false);

                // A respCode of 0 means the subscription was added. Any other code shows the
                // server's message and keeps the screen open, so the user can correct the input
                // and submit again.
                if (response.getRespCode() == 0) {
                    getView().getActivity().setResult(Activity.RESULT_OK);
                    getView().getActivity().finish();
                } else {
                    WBToast.make(getView().getActivity(), response.getErrMsg(), Style.ALERT).show();
                }
            }
        });
    }

    /**
     * Checks run in order (city, brand, empty count, count below 5), and only the first failure
     * shows its toast. cityid is only set by onCityResult, so submitting before a city is picked
     * fails here. For example, a count of "4" passes the empty check but fails the minimum.
     */
    private boolean passLocalCheck() {
        if (!params.containsKey("cityid")) {
            WBToast.make(getView().getActivity(), R.string.clue_management_clue_add_check_city_error, Style.ALERT).show();
            return false;
        }
        if (!params.containsKey("brand")) {
            WBToast.make(getView().getActivity(), R.string.clue_management_clue_add_check_brank_error, Style.ALERT).show();
            return false;
        }
        if (TextUtils.isEmpty(getView().getPushLimitText())) {
            WBToast.make(getView().getActivity(), R.string.clue_management_clue_add_check_count_error, Style.ALERT).show();
            return false;
        }
        if (Integer.parseInt(getView().getPushLimitText()) < 5) {
            WBToast.make(getView().getActivity(), R.string.clue_management_clue_add_check_count_number_error, Style.ALERT).show();
            return false;
        }

        return true;
    }

    /**
     * Request codes not listed in RequestCode are ignored, so results from other activities leave
     * params untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RequestCode.SELECT_CITY:
                onCityResult(resultCode, data);
                break;
            case RequestCode.SELECT_BRAND:
                onBrandResult(resultCode, data);
                break;
            case RequestCode.SELECT_PRICE:
                onPriceResult(resultCode, data);
                break;
            case RequestCode.SELECT_MILEAGE:
                onMileageResult(resultCode, data);
                break;
            case RequestCode.SELECT_VEHICLE_AGE:
                onVehicleAgeResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Only a RESULT_OK result changes anything; a cancelled picker keeps the earlier city text and
     * cityid.
     */
    private void onCityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            City city = (City) data.getSerializableExtra("city_out");
            getView().updateCityText(city.getName());

            params.put("cityid", city.getId());
        }
    }

    /**
     * There are three outcomes. If a line name is present, the text shows brand and line, and both
     * ids are stored. If only a brand name is present, chexi becomes "-1". If neither is present,
     * the no-limit hint is shown and both brand and chexi become "-1". For example, brandName set
     * with lineName empty shows just the brand name and sends chexi "-1".
     */
    private void onBrandResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            CarBrandInfoVo carBrandInfoVo = (CarBrandInfoVo)data.getSerializableExtra("resultVo");
            if (carBrandInfoVo == null) {
                return;
            }

            if (!TextUtils.isEmpty(carBrandInfoVo.lineName)) {
                getView().updateBrandText(carBrandInfoVo.brandName +" "+carBrandInfoVo.lineName);
                params.put("brand", carBrandInfoVo.brandVid);
                params.put("chexi", carBrandInfoVo.lineVid);
            } else {
                if (!TextUtils.isEmpty(carBrandInfoVo.brandName)) {
                    getView().updateBrandText(carBrandInfoVo.brandName);
                    params.put("brand", carBrandInfoVo.brandVid);
                    params.put("chexi", "-1");
                } else {
                    getView().updateBrandText(getView().getActivity().getString(R.string.clue_car_collect_subscribe_add_condition_no_limit_hint));
                    params.put("brand", "-1");
                    params.put("chexi", "-1");
                }
            }
        }
    }

    /**
     * The picker returns a map: resultText is shown on the row and resultValue is stored as
     * "price". The mileage and vehicle-age handlers below follow the same pattern.
     */
    private void onPriceResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            HashMap<String, Object> map = (HashMap<String, Object>)data.getSerializableExtra("result");
            getView().updatePriceText((String) map.get("resultText"));

            ((HashMap) params).put("price", map.get("resultValue"));
        }
    }

    /**
     * Same pattern as price, but the value is stored under "rundistance".
     */
    private void onMileageResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            HashMap<String, Object> map = (HashMap<String, Object>)data.getSerializableExtra("result");
            getView().updateMileageText((String) map.get("resultText"));

            ((HashMap) params).put("rundistance", map.get("resultValue"));
        }
    }

    /**
     * Same pattern again, with the value stored under "year".
     */
    private void onVehicleAgeResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            HashMap<String, Object> map = (HashMap<String, Object>)data.getSerializableExtra("result");
            getView().updateVehicleAgeText((String) map.get("resultText"));

            ((HashMap) params).put("year", map.get("resultValue"));
        }
    }
}
