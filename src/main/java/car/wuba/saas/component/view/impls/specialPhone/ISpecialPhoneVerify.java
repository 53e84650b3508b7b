/*
 * Supplies the SMS verify dialog with its texts and colours and two listeners: one shared by
 * cancel and confirm, and one for sending the code.
 */
package car.wuba.saas.component.view.impls.specialPhone;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * 短信验证组件的协议视图：文字、颜色，按钮与“发送验证码”的点击
 */
public interface ISpecialPhoneVerify {

    String getTitle();

    int getTitleColor();

    String getPhone();

    int getContentColor();

    int getNegativeColor();

    int getPositiveColor();

    /**
     * 取消与确定共用，按被点的 view 区分
     */
    AlertBaseDialog.OnDialogClickListener getButtonClickListener();

    AlertBaseDialog.OnDialogClickListener getSendCodeClickListener();
}
