/*
 * Supplies the image-verify dialog's texts, colors and click handlers from an ImageVerifyProtocol
 * and loads its verify image. Each protocol getter walks elements, button, first or second button
 * (or title), catches any exception from that chain and returns a default. displayInit shows the
 * protocol's image URL, or if it is empty fetches one with a GET to GET_IMAGE_VERIFY_URL carrying
 * the bizId as "platform". The callback hands that URL to component.displayVerifyImage. Button
 * clicks go to doAction with the callback name, alert type and either the typed code or the
 * negative button's data.
 */
package car.wuba.saas.component.view.impls.imageDialog.proxy;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.ThemeComponentProxy;
import car.wuba.saas.component.view.bean.ImageVerifyResultBean;
import car.wuba.saas.component.view.impls.imageDialog.ImageVerifyComponent;
import car.wuba.saas.component.view.impls.imageDialog.ImageVerifyViews;
import car.wuba.saas.component.view.protocol.hybrid.ImageVerifyProtocol;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class HybridImageVerifyProxy extends BaseComponentProxy<ImageVerifyProtocol, ImageVerifyComponent>
        implements ImageVerifyViews.ImageVerifyViewThemes, ImageVerifyViews.ImageVerifyProcolParser {

    public static final String GET_IMAGE_VERIFY_URL = "https://verify-api.example/platform/getVerifyCode";
    private static final String PLATFORM = "platform";
    /**
     * Both listeners are created once per proxy and handed out by the getters below.
     */
    private AlertBaseDialog.OnDialogClickListener mBtnClickListener = new ButtonClickListener();
    private AlertBaseDialog.OnDialogClickListener mImageClickListener = new VerifyImageClickListener();

    public HybridImageVerifyProxy(ImageVerifyProtocol protocol, ImageVerifyComponent component) {
        super(protocol, component);
    }


    /**
     * Tapping the image fetches a new one with error toasts on, unlike the quiet first load from
     * displayInit.
     */
    private class VerifyImageClickListener implements AlertBaseDialog.OnDialogClickListener {

        @Override
        public void onDialogClick(Dialog dialog, View clickView) {
            doGetImageUrlRequest(true);
        }
    }

    /**
     * showError only governs the response toasts; with no network a toast is shown either way and
     * no request is sent.
     */
    private void doGetImageUrlRequest(boolean showError) {
        FragmentActivity activity = component.getActivity();
        if (!NetworkDetection.getIsNetworkConnected(activity)) {
            WBToast.make(activity, "网络异常，请检查网络", Style.FAIL).show();
            return;
        }
        Map<String, String> params = getImageRequestParams();
        CarHttpClient.getInstance()
                .get(GET_IMAGE_VERIFY_URL, params, new GetImageUrlRequestCallback(showError));
    }

    private class ButtonClickListener implements AlertBaseDialog.OnDialogClickListener {

        @Override
        public void onDialogClick(Dialog dialog, View clickView) {
            // Each button runs its click, the positive one with the typed code.
            boolean positive = clickView.getId() == car.wuba.saas.ui.R.id.positive;
            // The input field is read on every click, but its text only goes into the positive
            // branch's data.
            String code = ((TextView) dialog.findViewById(car.wuba.saas.ui.R.id.inputET)).getText().toString();
            // Positive: click defaults to "confirm" and data is verifyData over the typed code and
            // the second button's data. Negative: "cancel" and the first button's data as it
            // stands.
            doAction(positive ? getPositiveButtonClick() : getNegativeButtonClick(), getCallback(), protocol.getAlertType(),
                    positive ? ThemeComponentProxy.verifyData(null, code, getPositiveButtonClickData()) : getNegativeButtonClickData());
        }
    }

    /**
     * The server gets the bizId under "platform"; when the protocol lacks it the value is an empty
     * string.
     */
    private Map<String, String> getImageRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put(PLATFORM, getBizId());
        return params;
    }

    @Override
    public void displayInit() {
        String url = getImageUrl();
        // An empty URL, or null from getImageUrl when the protocol lacks it, starts a fetch with
        // showError false, so bad responses on first show stay silent.
        if (TextUtils.isEmpty(url)) {
            doGetImageUrlRequest(false);
        } else {
            component.displayVerifyImage(url);
        }
    }

    @Override
    public String getBizId() {
        // Any break in the chain, such as null data, yields an empty string.
        try {
            return protocol.getData().getBizId();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getCallback() {
        try {
            return protocol.getCallback();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getDialogClickListener() {
        return mBtnClickListener;
    }

    private class GetImageUrlRequestCallback extends JsonCallback<ImageVerifyResultBean> {

        private boolean showError = true;

        public GetImageUrlRequestCallback(boolean showError) {
            this.showError = showError;
        }

        @Override
        public void onError(int code, Exception e) {
            // Shown regardless of showError, so transport failures are always reported.
            WBToast.make(component.getActivity(), "服务器异常，请稍候再试", Style.FAIL).show();
        }

        @Override
        public void onResponse(ImageVerifyResultBean result) {
            // respCode 0 is success and only then is respData read. With respCode 0 and null
            // respData and showError false, it returns with nothing shown. With a nonzero code,
            // getErrMsg is the toast text.
            if (result.getRespCode() == 0) {
                if (result.getRespData() == null) {
                    if (showError) {
                        WBToast.make(component.getActivity(), "请求服务器数据异常，请重试", Style.FAIL).show();
                    }
                    return;
                }
                String imgUrl = result.getRespData().getValidCodeUrl();
                component.displayVerifyImage(imgUrl);
            } else {
                if (showError) {
                    WBToast.make(component.getActivity(), result.getErrMsg(), Style.FAIL).show();
                }
            }
        }
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getDialogImageClickListener() {
        return mImageClickListener;
    }

    /**
     * Returns null rather than an empty string; displayInit treats both as "fetch from server".
     */
    @Override
    public String getImageUrl() {
        try {
            return protocol.getData().getImageUrl();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getNegativeButtonClick() {
        // Falls back to "cancel" when click is empty or the chain throws; TextUtils.isEmpty(null)
        // is true, so the catch branch always returns the default.
        String defaultRet = "cancel";
        try {
            String click = protocol.getElements().getButton().getFirstBtn().getClick();
            if (TextUtils.isEmpty(click)) return defaultRet;
            return click;
        } catch (Exception e) {
            if (TextUtils.isEmpty(null)) return defaultRet;
            return null;
        }
    }

    @Override
    public String getNegativeButtonClickData() {
        try {
            return protocol.getElements().getButton().getFirstBtn().getData();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getNegativeButtonText() {
        try {
            // Null when any node is missing, so the dialog receives a null button text.
            return protocol.getElements().getButton().getFirstBtn().getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getNegativeButtonTextColor() {
        // Color.parseColor accepts forms such as "#FF0000", giving 0xFFFF0000. An empty value or a
        // missing node gives white. An unparseable string throws IllegalArgumentException, which
        // the catch turns into white too.
        int defaultCompatColor = Color.WHITE;
        try {
            String color = protocol.getElements().getButton().getFirstBtn().getColor();
            if (TextUtils.isEmpty(color)) return defaultCompatColor;
            return Color.parseColor(color);
        } catch (Exception e) {
            if (TextUtils.isEmpty(null)) return defaultCompatColor;
            return Color.parseColor(null);
        }
    }

    @Override
    public String getPositiveButtonClick() {
        // Same pattern as the negative getter, on the second button, with "confirm" as the
        // default.
        String defaultRet = "confirm";
        try {
            String click = protocol.getElements().getButton().getSecondBtn().getClick();
            if (TextUtils.isEmpty(click)) return defaultRet;
            return click;
        } catch (Exception e) {
            if (TextUtils.isEmpty(null)) return defaultRet;
            return null;
        }
    }

    @Override
    public String getPositiveButtonClickData() {
        try {
            return protocol.getElements().getButton().getSecondBtn().getData();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getPositiveButtonText() {
        try {
            return protocol.getElements().getButton().getSecondBtn().getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getPositiveButtonTextColor() {
        // Same fallback rules as the negative color, read from the second button.
        int defaultCompatColor = Color.WHITE;
        try {
            String color = protocol.getElements().getButton().getSecondBtn().getColor();
            if (TextUtils.isEmpty(color)) return defaultCompatColor;
            return Color.parseColor(color);
        } catch (Exception e) {
            if (TextUtils.isEmpty(null)) return defaultCompatColor;
            return Color.parseColor(null);
        }
    }

    @Override
    public String getTitleText() {
        try {
            return protocol.getElements().getTitle().getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getTitleTextColor() {
        // Same fallback rules, read from the title node; white when it is absent or unparseable.
        int defaultCompatColor = Color.WHITE;
        try {
            String color = protocol.getElements().getTitle().getColor();
            if (TextUtils.isEmpty(color)) return defaultCompatColor;
            return Color.parseColor(color);
        } catch (Exception e) {
            if (TextUtils.isEmpty(null)) return defaultCompatColor;
            return Color.parseColor(null);
        }
    }
}
