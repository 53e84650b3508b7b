package car.wuba.saas.clue.interfaces;

/**
 * View of the add-phone screen: the inputs, the SMS-code countdown and the outcome.
 */
public interface SettingPhoneView {

    int getClueFlag();

    String getPhoneInputInfo();

    String getVerifyInputInfo();

    void onAddPhoneSuccess();

    void onAddPhoneFail(int resId);

    void onAddPhoneFail(String msg);

    void onNetError();

    void onStartCountTimer();

    void onStopCountTimer();

    void onCountTime(int seconds);

    void onShowLoading(boolean bLoading, String text);
}
