/*
 * Same fields as PhoneDialogProtocol: a ThemeProtocol plus PhoneData. Being a separate class lets
 * code tell the two apart by type.
 */
package car.wuba.saas.component.view.protocol.hybrid;

/**
 * alertType "syncSMSVerify"：短信验证弹框。firstBtn 取消、secondBtn 确定、thirdBtn 发送验证码
 */
public class PhoneVerifyProtocol extends ThemeProtocol {

    private PhoneData data;

    public PhoneData getData() {
        return data;
    }

    public void setData(PhoneData data) {
        this.data = data;
    }
}
