/*
 * Turns a ToastProtocol into a WBToast: showToast picks the text, and getStyle maps viewType to a
 * style. A null protocol shows nothing.
 */
package car.wuba.saas.component.view.impls.toast;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.component.view.protocol.hybrid.ToastProtocol;
import car.wuba.saas.component.view.protocol.hybrid.parser.ThemeParser;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

/**
 * 提示组件：文字取内容，没有内容时取标题；viewType 1 成功、2 失败，其余为警告样式
 */
public class ToastComponent {

    public static void showToast(Activity activity, ToastProtocol protocol) {
        if (protocol == null) {
            return;
        }
        // Passing null as the content default lets missing content fall through to the title.
        CharSequence text = ThemeParser.getContentText(protocol, null);
        if (TextUtils.isEmpty(text)) {
            text = ThemeParser.getTitleText(protocol, "");
        }
        // viewType defaults to "", which getStyle maps to ALERT.
        WBToast.make(activity, text, getStyle(ThemeParser.getViewType(protocol, ""))).show();
    }

    private static Style getStyle(String viewType) {
        // Only exact string matches count, so " 1" or "01" fall through to ALERT.
        if ("1".equals(viewType)) {
            return Style.SUCCESS;
        }
        if ("2".equals(viewType)) {
            return Style.FAIL;
        }
        return Style.ALERT;
    }
}
