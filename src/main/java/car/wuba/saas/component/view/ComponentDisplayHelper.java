/*
 * Shows a UI component described by a JSON string. It reads the alertType field, parses the whole
 * string again into the matching protocol class with JsonParser, and hands that protocol to the
 * component for that type. A toast goes to the Activity, loading is toggled with showOrDismiss,
 * and the other types are shown on the given FragmentManager. Dialog protocols are split again by
 * viewType into a multi-select or a general dialog. An unknown, missing or unreadable alertType
 * matches no case, so nothing is shown.
 */
package car.wuba.saas.component.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import car.wuba.saas.component.view.impls.generalDialog.DialogComponent;
import car.wuba.saas.component.view.impls.imageDialog.ImageVerifyComponent;
import car.wuba.saas.component.view.impls.loading.LoadingComponent;
import car.wuba.saas.component.view.impls.multiDialog.MultipleComponent;
import car.wuba.saas.component.view.impls.phoneDialog.PhoneVerifyComponent;
import car.wuba.saas.component.view.impls.picker.PickerComponent;
import car.wuba.saas.component.view.impls.specialPhone.CSTPhoneVerifyComponent;
import car.wuba.saas.component.view.impls.toast.ToastComponent;
import car.wuba.saas.component.view.protocol.hybrid.DialogProtocol;
import car.wuba.saas.component.view.protocol.hybrid.ImageVerifyProtocol;
import car.wuba.saas.component.view.protocol.hybrid.LoadingProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PhoneDialogProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PhoneVerifyProtocol;
import car.wuba.saas.component.view.protocol.hybrid.PickerProtocol;
import car.wuba.saas.component.view.protocol.hybrid.ToastProtocol;

import com.dortefen.android.library.common.json.JsonParser;

import org.json.JSONObject;

/**
 * 组件展示的帮助类
 * 内部需要根据类型进行分别调用，并保持接口不变
 */

public class ComponentDisplayHelper {

    // 根据type区分弹框进行单独展示
    public static void showComponent(Context context, FragmentManager fm, String json) {
        // Never null: either the parsed value or "" on any failure, so the switch can't throw on a
        // null key.
        String alertType = getAlertTypeFromProtocol(json);
        switch (alertType) {
            case "toast":
                // Each branch parses the full json a second time into its own protocol class;
                // every field except alertType comes from that second parse.
                ToastProtocol toastProtocol = JsonParser.parseToObj(json, ToastProtocol.class);
                displayToast(context, toastProtocol);
                break;
            case "loading":
                LoadingProtocol loadProtocol = JsonParser.parseToObj(json, LoadingProtocol.class);
                displayLoading(fm, loadProtocol);
                break;
            case "dialog":
                DialogProtocol dialogProtocol = JsonParser.parseToObj(json, DialogProtocol.class);
                displayDialog(fm, dialogProtocol);
                break;
            case "imageVerify":
                ImageVerifyProtocol imgProtocol = JsonParser.parseToObj(json, ImageVerifyProtocol.class);
                displayImageVerify(fm, imgProtocol);
                break;

            case "phoneVerify":
                // phoneVerify maps to PhoneDialogProtocol and PhoneVerifyComponent, while
                // syncSMSVerify maps to PhoneVerifyProtocol and CSTPhoneVerifyComponent, so check
                // both names when adding a case.
                PhoneDialogProtocol phoneDialogProtocol = JsonParser.parseToObj(json, PhoneDialogProtocol.class);
                displayPhoneVerify(fm, phoneDialogProtocol);
                break;

            case "syncSMSVerify":
                PhoneVerifyProtocol phoneVerifyProtocol = JsonParser.parseToObj(json, PhoneVerifyProtocol.class);
                displaySyncSMSVerify(fm, phoneVerifyProtocol);
                break;

            case "pickerView":
                PickerProtocol pickerProtocol = JsonParser.parseToObj(json, PickerProtocol.class);
                displayPicker(fm, pickerProtocol);
                break;
        }
    }



    private static void displayToast(Context context, ToastProtocol protocol) {
        // Casts context to Activity, so passing a non-Activity Context throws ClassCastException.
        ToastComponent.showToast((Activity) context, protocol);
    }

    private static void displayLoading(FragmentManager fm, LoadingProtocol protocol) {
        LoadingComponent.newComponent(protocol).showOrDismiss(fm);
    }

    private static void displayDialog(FragmentManager fm, DialogProtocol protocol) {
        // Empty or null viewType counts as 1. For example, "3" becomes 3 and selects
        // MultipleComponent, while null or "2" selects DialogComponent; a non-numeric value such
        // as "x" makes Integer.valueOf throw NumberFormatException, which nothing here catches.
        String viewType = protocol.getViewType();
        // viewType 为 3 时展示多选弹框，缺省为 1
        if (3 == (TextUtils.isEmpty(viewType) ? 1 : Integer.valueOf(viewType))) {
            MultipleComponent.newComponent(protocol).showView(fm);
        } else {
            DialogComponent.newComponent(protocol).showView(fm);
        }
    }

    private static void displayImageVerify(FragmentManager fm, ImageVerifyProtocol protocol) {
        ImageVerifyComponent.newHybridImageVerify(protocol).showView(fm);
    }

    private static void displaySyncSMSVerify(FragmentManager fm, PhoneVerifyProtocol protocol) {
        CSTPhoneVerifyComponent.newHybridPhoneVerify(protocol).showView(fm);
    }

    private static void displayPhoneVerify(FragmentManager fm, PhoneDialogProtocol protocol) {
        PhoneVerifyComponent.newHybridPhoneVerify(protocol).showView(fm);
    }

    private static void displayPicker(FragmentManager fm, PickerProtocol protocol) {
        PickerComponent.newHybridPicker(protocol).showView(fm);
    }

    // 获取alertType类型
    private static String getAlertTypeFromProtocol(String json) {
        try {
            JSONObject alertProtocol = new JSONObject(json);
            // getString throws JSONException when the key is absent; the catch turns that, and
            // malformed or null input, into "" after printing the stack trace.
            return alertProtocol.getString("alertType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
