/*
 * Collects the conditions for a new purchase-request subscription (city, brand, price and a push
 * count) and posts them to the server. init wires the view's rows and submit button to onClick,
 * then seeds brand and price with "-1". Tapping a row opens a picker activity with request code 1,
 * 2 or 3. onActivityResult, which the host activity must forward, writes the picked value into the
 * shared params map and sets the matching label. Submit validates the map and the count field,
 * adds pushCount and posts the map; on response code 0 it finishes the activity with RESULT_OK.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCheckBoxBrandActivity;
import car.wuba.saas.clue.activity.CSTQiuGouSubAddConActivity;
import car.wuba.saas.clue.activity.CSTSelectLocalConditionActivity;
import car.wuba.saas.clue.activity.SelectCityActivity;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import car.wuba.saas.clue.bean.CarClueAddVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CSTQiuGouSubAddConView;
import car.wuba.saas.clue.view.selectcityview.City;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

import okhttp3.Request;

/**
 * 求购订阅，增加条件
 */
public class CSTQiuGouSubAddConPresenter extends BasePresenter<CSTQiuGouSubAddConView>
        implements View.OnClickListener{
    /**
     * Request body built up across calls: initData seeds brand and price, onActivityResult adds
     * cityId and cityName or replaces brand or price, and submit adds pushCount. Keys stay until
     * the presenter is dropped, so a second submit resends the earlier values.
     */
    private HashMap<String,String> params=new HashMap<>();

    private CSTQiuGouSubAddConActivity mContext;

    public CSTQiuGouSubAddConPresenter(CSTQiuGouSubAddConActivity mContext) {
        this.mContext = mContext;
    }

    private void initData(Intent intent){
        // -1 is the value sent when no brand or price has been picked; onActivityResult also falls
        // back to it when a picker returns an empty choice.
        params.put("brand","-1");
        params.put("price","-1");
    }

    /**
     * Checks run in order and stop at the first failure, showing one alert toast. cityId is
     * present only after a city was picked. The count must be non-empty and at least 5, so "3"
     * fails and "5" passes.
     */
    private boolean passLocalCheck(){
        if (!params.containsKey("cityId")){
            WBToast.make(mContext, R.string.clue_management_clue_add_check_city_error, Style.ALERT).show();
            return false;
        }
        if (!params.containsKey("brand")){
            WBToast.make(mContext, R.string.clue_management_clue_add_check_brank_error, Style.ALERT).show();
            return false;
        }
        if (!params.containsKey("price")){
            WBToast.make(mContext, R.string.clue_management_clue_add_check_price_error, Style.ALERT).show();
            return false;
        }
        if(TextUtils.isEmpty(getView().getLimit().getText().toString().trim())){
            WBToast.make(mContext, R.string.clue_management_clue_add_check_count_error, Style.ALERT).show();
            return false;
        }
        if (Integer.parseInt(getView().getLimit().getText().toString().trim())<5){
            WBToast.make(mContext, R.string.clue_management_clue_add_check_count_number_error, Style.ALERT).show();
            return false;
        }
        return true;
    }

    private void setInputLimits(){
        // Clears the count field whenever its whole trimmed text parses to zero, so "0" or "00"
        // becomes empty while "05" stays. Clearing fires onTextChanged again, and that call
        // returns at the empty check.
        getView().getLimit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s=getView().getLimit().getText().toString().trim();
                //子订阅数量不能输入0
                if (TextUtils.isEmpty(s)){
                    return;
                }
                if (Integer.valueOf(s)==0){
                    getView().getLimit().setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Every row and the submit button share this presenter's onClick, which dispatches on view id.
     */
    private void setLisenter(){
        getView().getCityRl().setOnClickListener(this);
        getView().getBrandRl().setOnClickListener(this);
        getView().getPriceRl().setOnClickListener(this);
        getView().getSubmitBt().setOnClickListener(this);
        setInputLimits();
    }

    private void submit(){
        if (!passLocalCheck()){
            return;
        }
        // Reached only after validation, so pushCount is a non-empty number of at least 5.
        params.put("pushCount",getView().getLimit().getText().toString().trim());
        CarHttpClient.getInstance().post(ConfigUrl.CAR_QIUGOU_SUB_CON_ADD_URL, params, new JsonCallback<CarClueAddVo>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The busy state set here before the request is cleared in both onError and
                // onResponse.
                mContext.setOnBusy(true);
            }

            @Override
            public void onError(int errCode, Exception e) {
                mContext.setOnBusy(false);
                WBToast.make(mContext, "添加失败", Style.ALERT).show();
            }

            @Override
            public void onResponse(CarClueAddVo response) {
                mContext.setOnBusy(false);
                // Response code 0 means success: the caller receives RESULT_OK and this screen
                // closes. Any other code keeps the form open and shows the server's message.
                if (response.getRespCode() == 0) {
                    mContext.setResult(Activity.RESULT_OK);
                    mContext.finish();
                } else {
                    WBToast.make(mContext, response.getErrMsg(), Style.ALERT).show();
                }
            }
        });
    }

    private void toBrandActivity() {
        // Request code 2 must match the brand case in onActivityResult; likewise 3 matches price
        // and 1 matches city below.
        CSTCheckBoxBrandActivity.goCSTCheckBoxBrandActivity(mContext,2);
    }

    private void toPriceActivity() {
        CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(mContext, CSTSelectLocalConditionActivity.ConditionType.PRICE,3);
    }

    private void toSelectCityActivity() {
        Intent intent = new Intent(mContext, SelectCityActivity.class);
        mContext.startActivityForResult(intent,1);
    }

    /**
     * Entry point the activity calls once its view is attached. The intent is handed to initData,
     * which does not read it.
     */
    public void init(Intent intent) {
        setLisenter();
        initData(intent);
    }

    /**
     * Must be forwarded from the activity's own onActivityResult. Each case ignores a non-OK
     * result, leaving the previous selection and params untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case 1:
                if (resultCode == Activity.RESULT_OK){
                    // The city picker returns a City under "city_out"; both its id and its name go
                    // into the request.
                    City city=(City)intent.getSerializableExtra("city_out");
                    getView().getCityTv().setText(city.getName());
                    params.put("cityId",city.getId());
                    params.put("cityName",city.getName());
                }
                break;
            case 2:
                if (resultCode==Activity.RESULT_OK){
                    CarBrandInfoVo carBrandInfoVo = (CarBrandInfoVo)intent.getSerializableExtra("resultVo");
                    // The label shows the brand name even when it is empty, while the param falls
                    // back to -1 in that case.
                    getView().getBrandTv().setText(carBrandInfoVo.brandName);
                    if (!TextUtils.isEmpty(carBrandInfoVo.brandName)) {
                        params.put("brand", carBrandInfoVo.brandName);
                    } else {
                        params.put("brand", "-1");
                    }
                }
                break;
            case 3:
                if (resultCode==Activity.RESULT_OK){
                    // The price picker returns a map: its resultText is shown and its resultValue
                    // is sent, and an empty value is sent as -1.
                    HashMap<String,String> map=(HashMap<String, String>) intent.getSerializableExtra("result");
                    getView().getPriceTv().setText(map.get("resultText"));
                    String price=map.get("resultValue");
                    if (!TextUtils.isEmpty(price)) {
                        params.put("price", price);
                    } else {
                        params.put("price","-1");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to WmdaAgent before handling it.
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.rl_city) {
            toSelectCityActivity();
        } else if (id == R.id.rl_brand) {
            toBrandActivity();
        } else if (id == R.id.rl_price) {
            toPriceActivity();
        } else if (id == R.id.bt_confirm_submit) {
            submit();
        }
    }
}
