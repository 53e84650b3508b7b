/*
 * Groups the two interfaces the image verify dialog depends on. One supplies its texts, colours
 * and listeners; the other supplies the business id, callback, picture URL and each button's click
 * and data.
 */
package car.wuba.saas.component.view.impls.imageDialog;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

/**
 * 图片验证码组件：界面（文字、颜色、监听）与协议（业务 id、图片、按钮点击）两个视图
 */
public class ImageVerifyViews {

    public interface ImageVerifyViewThemes {
        String getTitleText();

        int getTitleTextColor();

        String getPositiveButtonText();

        int getPositiveButtonTextColor();

        String getNegativeButtonText();

        int getNegativeButtonTextColor();

        AlertBaseDialog.OnDialogClickListener getDialogClickListener();

        AlertBaseDialog.OnDialogClickListener getDialogImageClickListener();

        /**
         * 弹框设置完后显示第一张验证码图片
         */
        void displayInit();
    }

    /**
     * Pure getters over the protocol, with one click string and one data string per button.
     */
    public interface ImageVerifyProcolParser {
        String getBizId();

        String getCallback();

        String getImageUrl();

        String getPositiveButtonClick();

        String getPositiveButtonClickData();

        String getNegativeButtonClick();

        String getNegativeButtonClickData();
    }
}
