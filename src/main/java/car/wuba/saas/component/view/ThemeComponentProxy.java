/*
 * Builds the click listeners and the content link span that the themed dialogs attach. Each
 * button's click and data are read from the protocol through ThemeParser and sent through
 * BaseComponentProxy.doAction together with the protocol's callback and alert type. verifyData
 * packs the SMS verify answer into a JSON string for those same calls.
 */
package car.wuba.saas.component.view;

import android.app.Dialog;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import car.wuba.saas.component.view.protocol.hybrid.ThemeProtocol;
import car.wuba.saas.component.view.protocol.hybrid.parser.ThemeParser;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import org.json.JSONObject;

/**
 * 弹框类组件（dialog、多按钮、短信验证）的公共代理：按钮与内容链接按协议里的 click/data 执行。
 * 缺省 click：firstBtn "cancel"，secondBtn、thirdBtn "confirm"，内容链接 "openChrome"
 */
public class ThemeComponentProxy<P extends ThemeProtocol> extends BaseComponentProxy<P, BaseComponent> {

    public ThemeComponentProxy(P protocol, BaseComponent component) {
        super(protocol, component);
    }

    public AlertBaseDialog.OnDialogClickListener firstBtnListener() {
        // Click and data are read when the listener is built, not when it is clicked.
        return clickListener(ThemeParser.getFirstBtnClick(protocol, "cancel"),
                ThemeParser.getFirstBtnClickData(protocol, ""));
    }

    public AlertBaseDialog.OnDialogClickListener secondBtnListener() {
        return clickListener(ThemeParser.getSecondBtnClick(protocol, "confirm"),
                ThemeParser.getSecondBtnClickData(protocol, ""));
    }

    public AlertBaseDialog.OnDialogClickListener thirdBtnListener() {
        return clickListener(ThemeParser.getThirdBtnClick(protocol, "confirm"),
                ThemeParser.getThirdBtnClickData(protocol, ""));
    }

    public AlertBaseDialog.OnDialogClickListener clickListener(final String click, final String data) {
        return new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View clickView) {
                // Each click dispatches the same captured pair, and this listener does not itself
                // dismiss the dialog.
                doAction(click, data);
            }
        };
    }

    public void doAction(String click, String data) {
        // Callback and alert type are read from the protocol at call time.
        doAction(click, protocol.getCallback(), protocol.getAlertType(), data);
    }

    /**
     * 内容里 urltext 那一段的点击
     */
    public ClickableSpan urlSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Unlike the button listeners, click and data here are resolved again on each tap.
                doAction(ThemeParser.getUrlClick(protocol, "openChrome"), ThemeParser.getUrlClickData(protocol, ""));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link colour is fixed and does not come from the protocol.
                ds.setColor(0xFF3E7BE6);
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * 短信验证确定时回给页面的 data：{"phone":"","code":"","data":"按钮 data"}
     */
    public static String verifyData(String phone, String code, String data) {
        // org.json drops a key whose value is null. So verifyData("p", null, "d") gives
        // {"phone":"p","data":"d"}, and a null phone leaves phone out as well.
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            if (code != null) {
                object.put("code", code);
            }
            object.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
