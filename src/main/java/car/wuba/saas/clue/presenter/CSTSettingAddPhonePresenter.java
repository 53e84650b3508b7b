/*
 * Handles adding a phone number with a verification code. The send button checks the network and
 * that a phone was entered, requests a code, and on success starts a 60-second countdown that
 * reports whole seconds left to the view. The add button also requires a code, then submits to one
 * of two endpoints chosen by the view's clue flag: a GET with uid, phone and "code" for
 * BUY_ADD_PHONE, or a POST with phone and "verifycode" for any other flag. The single timer is
 * created in the constructor and cancelled in detachView.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.SettingPhoneView;
import car.wuba.saas.tools.NetworkDetection;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;
import java.util.Map;

public class CSTSettingAddPhonePresenter extends BasePresenter<SettingPhoneView> {

    /**
     * Compared against getView().getClueFlag(); only BUY_ADD_PHONE is tested, so any other flag
     * value takes the SELL path.
     */
    public static final int BUY_ADD_PHONE = 1;
    public static final int SELL_ADD_PHONE = 2;
    /**
     * 60 seconds in milliseconds (60000).
     */
    private static final long MAX_TIMER = 60 * 1000;

    private MyTimerCounter mCounter;

    public CSTSettingAddPhonePresenter() {
        // Ticks once per second; this one instance is reused for every countdown.
        mCounter = new MyTimerCounter(MAX_TIMER, 1000);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the countdown so its pending callbacks stop reaching the view.
        stopCountDownTimer();
    }

    public void doViewClick(View v) {
        int id = v.getId();
        if (id == R.id.addPhoneBtn) {
            addPhone(v);
        } else if (id == R.id.sendVerifyCodeBtn) {
            sendVerifyCode(v);
        }
    }

    private class MyTimerCounter extends CountDownTimer {

        public MyTimerCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getView().onStopCountTimer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to millisUntilFinished before the division, so this is integer
            // division; for example, 59500 ms gives 59.
            int sec = (int) millisUntilFinished / 1000;
            getView().onCountTime(sec);
        }
    }

    public void startCountDownTimer() {
        getView().onStartCountTimer();
        // Calling start again on a running CountDownTimer restarts it from the full 60 seconds.
        mCounter.start();
    }

    public void stopCountDownTimer() {
        mCounter.cancel();
    }

    private void sendVerifyCode(View v) {

        // The network check comes first, so with no connection the phone input is never validated.
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError();
            return;
        }

        if (!checkPhoneRegex(v)) {
            return;
        }

        // Shows loading with the "发送中" text while the code request is in flight.
        getView().onShowLoading(true, "发送中");
        String url = ConfigUrl.CAR_CLUE_GET_VERCODE_URL;
        CarHttpClient.getInstance().get(url, getVerifiyCodeParams(), new SendVerifyCodeCallback());

    }

    private void addPhone(View v) {
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError();
            return;
        }
        if (!checkPhoneRegex(v)) {
            return;
        }
        if (!checkVerifyCodeInput(v)) {
            return;
        }
        getView().onShowLoading(true, "");
        String url = getUrl();
        Map<String, String> pars = getAddPhoneParams();
        // getUrl and getAddPhoneParams test the same flag, so the HTTP method, URL and parameter
        // names always match one another.
        if(BUY_ADD_PHONE == getView().getClueFlag()){
            CarHttpClient.getInstance().get(url, pars, new AddPhoneCallback());
        }else{
            CarHttpClient.getInstance().post(url, pars, new AddPhoneCallback());
        }

    }

    private String getUrl() {
        String url;
        if(BUY_ADD_PHONE == getView().getClueFlag()){
            url = ConfigUrl.CAR_CLUE_ADD_PHONE_URL;
        }else{
            url = ConfigUrl.QG_CLUE_PHONE_ADD_URL;
        }

        return url;
    }

    private Map<String, String> getAddPhoneParams() {
        Map<String, String> pars = new HashMap<>();
        if(BUY_ADD_PHONE == getView().getClueFlag()){
            // The buy endpoint takes uid and "code"; the other endpoint takes no uid and names the
            // code "verifycode".
            pars.put("uid", String.valueOf(User.getInstance().getUid()));
            pars.put("phone", getView().getPhoneInputInfo());
            pars.put("code", getView().getVerifyInputInfo());
        }else{
            pars.put("phone", getView().getPhoneInputInfo());
            pars.put("verifycode", getView().getVerifyInputInfo());
        }

        return pars;
    }

    private boolean checkVerifyCodeInput(View v) {
        boolean valid = true;

        // Only checks that the code input is empty or not; its length and content are not checked.
        if (TextUtils.isEmpty(getView().getVerifyInputInfo())) {
            valid = false;
            Crouton.makeText((Activity) v.getContext(), "请输入验证码", Style.ALERT).show();
        }

        return valid;
    }

    private Map<String, String> getVerifiyCodeParams() {
        Map<String, String> pars = new HashMap<>();
        pars.put("uid", String.valueOf(User.getInstance().getUid()));
        pars.put("phone", getView().getPhoneInputInfo());
        return pars;
    }

    private boolean checkPhoneRegex(View v) {
        boolean valid = true;
        // Only checks that the phone input is non-empty; no pattern is applied.
        if (TextUtils.isEmpty(getView().getPhoneInputInfo())) {
            valid = false;
            Crouton.makeText((Activity) v.getContext(), "请输入手机号码", Style.ALERT).show();
        }
        return valid;
    }

    private class SendVerifyCodeCallback extends JsonCallback<BaseResult> {

        @Override
        public void onError(int i, Exception e) {
            // Send-code failures are reported through the same onAddPhoneFail callback as
            // add-phone failures.
            getView().onAddPhoneFail(R.string.clue_common_server_error_text);
        }

        @Override
        public void onResponse(BaseResult baseResult) {
            // Any exception thrown while handling the response, including one from the view, is
            // swallowed.
            try {
                if (baseResult.getRespCode() == 0) {
                    // The countdown starts only when respCode is 0; otherwise the server's error
                    // message goes to the view.
                    startCountDownTimer();
                } else {
                    getView().onAddPhoneFail(baseResult.getErrMsg());
                }
            } catch (Exception e) {

            }
        }
    }

    private class AddPhoneCallback extends JsonCallback<BaseResult> {

        @Override
        public void onError(int i, Exception e) {
            getView().onAddPhoneFail(R.string.clue_common_server_error_text);
        }

        @Override
        public void onResponse(BaseResult baseResult) {
            // respCode 0 means the phone was added; any other code passes the server's error
            // message to the view.
            if (baseResult.getRespCode() == 0) {
                getView().onAddPhoneSuccess();
            } else {
                getView().onAddPhoneFail(baseResult.getErrMsg());
            }
        }
    }
}
