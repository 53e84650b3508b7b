/*
 * Shows the SMS code dialog for a page. The protocol travels in the fragment arguments, and
 * onCreate wraps it in a ThemeComponentProxy. createDialog keeps the PhoneDialog in mDialog so
 * that initDialogViews and the click listeners can reach it later. Cancel sends firstBtn's click,
 * while send-code and confirm build their data with ThemeComponentProxy.verifyData from the phone
 * text the dialog shows.
 */
package car.wuba.saas.component.view.impls.phoneDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.ThemeComponentProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PhoneDialogProtocol;
import car.wuba.saas.component.view.protocol.hybrid.parser.ThemeParser;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.PhoneDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

/**
 * 手机验证码弹框组件（phoneVerify）：显示 data.phone；thirdBtn（缺省 "sendSMS"）为发送验证码并开始倒计时，
 * secondBtn 确定时带回 {"phone","code","data"}，没填验证码时只提示
 */
public class PhoneVerifyComponent<T extends CptProtocol> extends BaseComponent {

    private PhoneDialogProtocol mProtocol;
    private ThemeComponentProxy<PhoneDialogProtocol> mProxy;
    /**
     * Set only in createDialog and used by initDialogViews and the listeners, so createDialog must
     * run first.
     */
    private PhoneDialog mDialog;

    public static <T extends CptProtocol> PhoneVerifyComponent newHybridPhoneVerify(T protocol) {
        PhoneVerifyComponent component = new PhoneVerifyComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, protocol);
        component.setArguments(bundle);
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProtocol = (PhoneDialogProtocol) getArguments().getSerializable(DATA_KEY);
        mProxy = new ThemeComponentProxy<>(mProtocol, this);
    }

    private String getPhone() {
        // Falls back to "" only when the protocol or its data is missing; a null phone inside data
        // is passed through.
        return mProtocol == null || mProtocol.getData() == null ? "" : mProtocol.getData().getPhone();
    }

    @Override
    protected BaseDialog createDialog() {
        mDialog = new PhoneDialog(getContext());
        return mDialog;
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        // Uses the mDialog field rather than the baseDialog argument.
        mDialog.setContentText(ThemeParser.getContentText(mProtocol, mProxy.urlSpan()));
        mDialog.setContentTextColor(ThemeParser.getContentTextColor(mProtocol, 0xFF666666));
        mDialog.setPhoneText(getPhone());
        mDialog.setNegativeButton(ThemeParser.getFirstBtnText(mProtocol, "取消"), mProxy.firstBtnListener());
        mDialog.setNagetiveTextColor(ThemeParser.getFirstBtnTextColor(mProtocol, 0xFF999999));
        mDialog.setPositiveButton(ThemeParser.getSecondBtnText(mProtocol, "确定"), new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View clickView) {
                String code = mDialog.getVerifyCode();
                // An empty code only shows a toast and returns, so no action is sent to the page.
                if (TextUtils.isEmpty(code)) {
                    WBToast.make(getActivity(), "请输入验证码", Style.ALERT).show();
                    return;
                }
                // The phone sent back is the dialog's current text, not the protocol's. For
                // example, phone "p", code "1234" and data "d" give
                // {"phone":"p","code":"1234","data":"d"}.
                mProxy.doAction(ThemeParser.getSecondBtnClick(mProtocol, "confirm"), ThemeComponentProxy.verifyData(
                        mDialog.getPhoneTest(), code, ThemeParser.getSecondBtnClickData(mProtocol, "")));
            }
        });
        mDialog.setPositiveTextColor(ThemeParser.getSecondBtnTextColor(mProtocol, 0xFFFF552E));
        mDialog.setSendButtonClick(new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View clickView) {
                // The countdown starts before the action is looked up, so it runs even when no
                // action is registered for the click.
                mDialog.startTimer();
                mProxy.doAction(ThemeParser.getThirdBtnClick(mProtocol, "sendSMS"), ThemeComponentProxy.verifyData(
                        mDialog.getPhoneTest(), null, ThemeParser.getThirdBtnClickData(mProtocol, "")));
            }
        });
        // Back presses and outside taps do not cancel this dialog.
        setCancelable(false);
    }

    @Override
    public String dialogTag() {
        return "phoneVerify";
    }
}
