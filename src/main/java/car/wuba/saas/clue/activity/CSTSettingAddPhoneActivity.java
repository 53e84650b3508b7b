/*
 * Screen where the user enters a phone number and a verification code to add a phone for buy or
 * sell clues; it is started for a result and returns RESULT_OK after a successful add. The two
 * launch helpers store the clue kind under FLAG_KEY, and getClueFlag reads it back. The input
 * getters, the countdown callbacks and the success and failure callbacks make up the
 * SettingPhoneView side of the screen, while clicks on both buttons go straight to the presenter.
 * One shared text watcher keeps the add button enabled only while both fields are non-empty.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.SettingPhoneView;
import car.wuba.saas.clue.presenter.CSTSettingAddPhonePresenter;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class CSTSettingAddPhoneActivity extends BaseActivity<CSTSettingAddPhonePresenter, SettingPhoneView>
                                        implements SettingPhoneView {

    /**
     * Extra key for the clue kind; getClueFlag falls back to -1 when the screen was started
     * without it.
     */
    private static final String FLAG_KEY = "flag_key";

    private EditText mInputPhone;
    private EditText mInputVerifyCode;
    private Button mSendVerifyBtn;
    private Button mAddPhoneBtn;

    /**
     * Loaded in initViewElements; onCountTime formats every tick with it, so it must be set before
     * the first countdown tick arrives.
     */
    private String mSendVerifyCodeFormat;

    /**
     * 跳转添加买车线索手机的界面
     */
    public static void goBuyAddPhoneActivity(Context context, int requestCode) {
        // The context is cast to Activity so the result comes back to the caller; a context that
        // is not an Activity throws ClassCastException here and in goSellAddPhoneActivity.
        Intent intent = new Intent(context, CSTSettingAddPhoneActivity.class);
        intent.putExtra(FLAG_KEY, CSTSettingAddPhonePresenter.BUY_ADD_PHONE);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转添加卖车线索手机的界面
     */
    public static void goSellAddPhoneActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, CSTSettingAddPhoneActivity.class);
        intent.putExtra(FLAG_KEY, CSTSettingAddPhonePresenter.SELL_ADD_PHONE);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.clue_setting_add_phone_layout);
        // initView must run first, because initViewElements attaches listeners to the views it
        // looks up.
        initView();
        initViewElements();
    }

    @Override
    public CSTSettingAddPhonePresenter createPresenter() {
        return new CSTSettingAddPhonePresenter();
    }

    private void initView() {
        mInputPhone = (EditText) findViewById(R.id.inputPhoneEt);
        mInputVerifyCode = (EditText) findViewById(R.id.inputVerifyCodeEt);
        mSendVerifyBtn = (Button) findViewById(R.id.sendVerifyCodeBtn);
        mAddPhoneBtn = (Button) findViewById(R.id.addPhoneBtn);
    }

    private void initViewElements() {
        // Starts disabled because both fields start empty; InputTextWatcher enables it once both
        // have text.
        mAddPhoneBtn.setEnabled(false);

        ViewClickListener clickListener = new ViewClickListener();
        mSendVerifyBtn.setOnClickListener(clickListener);
        mAddPhoneBtn.setOnClickListener(clickListener);

        InputTextWatcher inputTextWatcher = new InputTextWatcher();
        // One watcher instance serves both fields, because its check reads both fields rather than
        // the text passed to it.
        mInputVerifyCode.addTextChangedListener(inputTextWatcher);
        mInputPhone.addTextChangedListener(inputTextWatcher);

        mSendVerifyCodeFormat = getString(R.string.clue_add_phone_text_01);
    }

    /**
     * 添加成功后，返回手机号列表界面，并置标志为 RESULT_OK
     */
    private void setResultToPhoneList() {
        // Only RESULT_OK is set, with no data intent, so the caller learns only that an add
        // succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public int getClueFlag() {
        return getIntent().getIntExtra(FLAG_KEY, -1);
    }

    @Override
    public String getPhoneInputInfo() {
        return mInputPhone.getText().toString();
    }

    @Override
    public String getVerifyInputInfo() {
        return mInputVerifyCode.getText().toString();
    }

    @Override
    public void onAddPhoneSuccess() {
        setOnBusy(false);
        WBToast.make(CSTSettingAddPhoneActivity.this, "添加成功", Style.SUCCESS).show();
        // 添加成功，返回手机号列表
        setResultToPhoneList();
    }

    @Override
    public void onAddPhoneFail(int resId) {
        // Resolves the string resource and reuses the String overload, so both failure paths clear
        // the busy state and show the same alert toast.
        onAddPhoneFail(getString(resId));
    }

    /**
     * add手机号失败
     */
    @Override
    public void onAddPhoneFail(String msg) {
        setOnBusy(false);
        WBToast.make(CSTSettingAddPhoneActivity.this, msg, Style.ALERT).show();
    }

    @Override
    public void onNetError() {
        WBToast.make(CSTSettingAddPhoneActivity.this, R.string.clue_common_net_error_text, Style.ALERT).show();
    }

    @Override
    public void onStartCountTimer() {
        setOnBusy(false);
        // Disables sending so no new code can be requested while the countdown runs;
        // onStopCountTimer re-enables it and restores the default label.
        mSendVerifyBtn.setEnabled(false);
    }

    @Override
    public void onStopCountTimer() {
        mSendVerifyBtn.setEnabled(true);
        mSendVerifyBtn.setText(R.string.clue_add_phone_text_05);
    }

    @Override
    public void onCountTime(int seconds) {
        // Each tick rewrites the label; for seconds = 42 the number 42 fills the format's
        // placeholder.
        mSendVerifyBtn.setText(String.format(mSendVerifyCodeFormat, seconds));
    }

    @Override
    public void onShowLoading(boolean bLoading, String text) {
        setOnBusy(bLoading, text);
    }

    private class ViewClickListener extends OnAnalyticsClickListener {

        @Override
        protected void doClick(View view) {
            // Both buttons share this listener; the presenter receives the clicked view and has to
            // tell the two buttons apart itself.
            mPresenter.doViewClick(view);
        }
    }

    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rechecks both fields on any edit: phone "138" with an empty code keeps the button
            // disabled, typing one code digit enables it, and clearing either field disables it
            // again.
            if(mInputPhone.length() > 0 && mInputVerifyCode.length() > 0) {
                mAddPhoneBtn.setEnabled(true);
            } else {
                mAddPhoneBtn.setEnabled(false);
            }
        }
    }
}
