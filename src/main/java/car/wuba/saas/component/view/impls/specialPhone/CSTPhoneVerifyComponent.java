/*
 * Shows an SMS verification dialog whose texts, colors and click handlers come from a proxy built
 * over the protocol in the fragment arguments. newHybridPhoneVerify stores the protocol under
 * "data_key", onCreate reads it back and builds the proxy, createDialog builds the dialog and
 * keeps a reference, and initDialogViews copies the proxy's values into it. getPhoneVerifyDialog
 * exposes that kept dialog, which is null until createDialog has run.
 */
package car.wuba.saas.component.view.impls.specialPhone;

import android.os.Bundle;

import androidx.annotation.Nullable;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.impls.specialPhone.proxy.HybridSpecialPhoneProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PhoneVerifyProtocol;
import car.wuba.saas.ui.dialogs.BaseDialog;

/**
 * 描述: 手机号短信验证组件
 *
 */
public class CSTPhoneVerifyComponent<T extends CptProtocol> extends BaseComponent {

    private T mProtocol;
    /**
     * Built in onCreate and read by initDialogViews for every text, color and listener.
     */
    private ISpecialPhoneVerify mPhoneVerify;
    private CSTPhoneVerifyDialog mDialog;

    /**
     * 初始化协议数据,在确保数据可用的情况下进行初始化
     */
    private ISpecialPhoneVerify create(T protocol) {

        ISpecialPhoneVerify component = null;
        // Only a PhoneVerifyProtocol gets a HybridSpecialPhoneProxy; any other protocol leaves the
        // result null.
        if (protocol instanceof PhoneVerifyProtocol) {
            component = new HybridSpecialPhoneProxy((PhoneVerifyProtocol) protocol, this);
        }
        return component;
    }

    @Override
    protected BaseDialog createDialog() {
        mDialog = new CSTPhoneVerifyDialog(getContext());
        return mDialog;
    }

    public CSTPhoneVerifyDialog getPhoneVerifyDialog() {
        return mDialog;
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        CSTPhoneVerifyDialog dialog = (CSTPhoneVerifyDialog) baseDialog;
        dialog.setTitleText(mPhoneVerify.getTitle());
        dialog.setTitleTextColor(mPhoneVerify.getTitleColor());

        // The phone is shown as the content text, and the dialog also keeps it as the tag returned
        // by getContentText.
        dialog.setContentText(mPhoneVerify.getPhone());
        dialog.setContentTextColor(mPhoneVerify.getContentColor());

        dialog.setNagetiveTextColor(mPhoneVerify.getNegativeColor());
        dialog.setPositiveTextColor(mPhoneVerify.getPositiveColor());

        // Both buttons share one listener, which can tell them apart by the clicked view passed to
        // onDialogClick.
        dialog.setNegativeButton("取消", mPhoneVerify.getButtonClickListener());
        dialog.setPositiveButton("确定", mPhoneVerify.getButtonClickListener());
        dialog.setSendButtonClick(mPhoneVerify.getSendCodeClickListener());

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key must match the one newHybridPhoneVerify writes.
        mProtocol = (T) getArguments().getSerializable("data_key");
        mPhoneVerify = create(mProtocol);
    }

    @Override
    public String dialogTag() {
        return "syncSMSVerify";
    }

    public static <T extends CptProtocol> CSTPhoneVerifyComponent newHybridPhoneVerify(T protocol) {
        CSTPhoneVerifyComponent phoneVerifyComponent = new CSTPhoneVerifyComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_key", protocol);
        phoneVerifyComponent.setArguments(bundle);
        return phoneVerifyComponent;
    }

}
