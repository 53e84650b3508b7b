/*
 * Feeds the syncSMSVerify dialog from a PhoneVerifyProtocol. The getters pass ThemeParser values
 * with fixed defaults. The two listeners fetch the live CSTPhoneVerifyDialog from the component on
 * each click, read its phone and code text, and send the chosen click and data through
 * BaseComponentProxy.doAction with the protocol's callback and alert type.
 */
package car.wuba.saas.component.view.impls.specialPhone.proxy;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.component.R;
import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.ThemeComponentProxy;
import car.wuba.saas.component.view.impls.specialPhone.CSTPhoneVerifyComponent;
import car.wuba.saas.component.view.impls.specialPhone.CSTPhoneVerifyDialog;
import car.wuba.saas.component.view.impls.specialPhone.ISpecialPhoneVerify;
import car.wuba.saas.component.view.protocol.hybrid.PhoneVerifyProtocol;
import car.wuba.saas.component.view.protocol.hybrid.parser.ThemeParser;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * 短信验证（syncSMSVerify）的代理：取消按 firstBtn（缺省 "cancel"）；发送验证码开始倒计时并按 thirdBtn
 * （缺省 "sendSMS"）通知页面；确定按 secondBtn（缺省 "confirm"）带回 {"phone","code","data"}，
 * 没填验证码时在弹框里提示
 */
public class HybridSpecialPhoneProxy extends BaseComponentProxy<PhoneVerifyProtocol, CSTPhoneVerifyComponent>
        implements ISpecialPhoneVerify {

    public HybridSpecialPhoneProxy(PhoneVerifyProtocol protocol, CSTPhoneVerifyComponent component) {
        super(protocol, component);
    }

    @Override
    public String getTitle() {
        return ThemeParser.getTitleText(protocol, "短信验证");
    }

    @Override
    public int getTitleColor() {
        return ThemeParser.getTitleTextColor(protocol, 0xFF333333);
    }

    @Override
    public String getPhone() {
        // Returns "" when the protocol or its data is missing; a null phone inside data passes
        // through.
        return protocol == null || protocol.getData() == null ? "" : protocol.getData().getPhone();
    }

    @Override
    public int getContentColor() {
        return ThemeParser.getContentTextColor(protocol, 0xFF666666);
    }

    @Override
    public int getNegativeColor() {
        return ThemeParser.getFirstBtnTextColor(protocol, 0xFF999999);
    }

    @Override
    public int getPositiveColor() {
        return ThemeParser.getSecondBtnTextColor(protocol, 0xFFFF552E);
    }

    private void doAction(String click, String data) {
        // Callback and alert type are read from the protocol on every call.
        doAction(click, protocol.getCallback(), protocol.getAlertType(), data);
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getButtonClickListener() {
        return new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View clickView) {
                // Fetched on each click rather than held by the proxy.
                CSTPhoneVerifyDialog verifyDialog = component.getPhoneVerifyDialog();
                // Any view other than the positive text, not only the cancel button, sends
                // firstBtn's click.
                if (clickView.getId() != R.id.verify_phone_positive_text) {
                    doAction(ThemeParser.getFirstBtnClick(protocol, "cancel"), ThemeParser.getFirstBtnClickData(protocol, ""));
                    return;
                }
                String code = verifyDialog.getCodeText();
                // An empty code shows an error in the dialog and returns without sending anything.
                if (TextUtils.isEmpty(code)) {
                    verifyDialog.setErrorText("请输入验证码");
                    return;
                }
                // Hides any earlier error before sending.
                verifyDialog.showError(false);
                // The phone comes from the dialog's content text. For example, "p", code "1234"
                // and data "d" give {"phone":"p","code":"1234","data":"d"}.
                doAction(ThemeParser.getSecondBtnClick(protocol, "confirm"), ThemeComponentProxy.verifyData(
                        verifyDialog.getContentText(), code, ThemeParser.getSecondBtnClickData(protocol, "")));
            }
        };
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getSendCodeClickListener() {
        return new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View clickView) {
                CSTPhoneVerifyDialog verifyDialog = component.getPhoneVerifyDialog();
                // The countdown starts before dispatch, so it runs even if no action is
                // registered. The data has no code key because verifyData drops the null.
                verifyDialog.startTimer();
                doAction(ThemeParser.getThirdBtnClick(protocol, "sendSMS"), ThemeComponentProxy.verifyData(
                        verifyDialog.getContentText(), null, ThemeParser.getThirdBtnClickData(protocol, "")));
            }
        };
    }
}
