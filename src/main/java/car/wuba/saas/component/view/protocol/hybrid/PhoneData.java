/*
 * Holds one phone string, used as the data of both PhoneDialogProtocol and PhoneVerifyProtocol.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import java.io.Serializable;

/**
 * 短信验证类协议的 data：接收验证码的手机号
 */
public class PhoneData implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
