/*
 * Shows the general themed dialog as a BaseComponent. newComponent stores the protocol in the
 * fragment arguments, and onCreate reads it back and wraps it in a ThemeComponentProxy.
 * initDialogViews then fills the GoldenDialog built by createDialog with ThemeParser values and
 * the proxy's listeners.
 */
package car.wuba.saas.component.view.impls.generalDialog;

import android.os.Bundle;
import android.text.TextUtils;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.ThemeComponentProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.ThemeProtocol;
import car.wuba.saas.component.view.protocol.hybrid.parser.ThemeParser;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.GoldenDialog;

/**
 * 通用弹框组件：viewType 1（缺省）只有 firstBtn，2 为 firstBtn（左）与 secondBtn（右）
 */
public class DialogComponent<T extends CptProtocol> extends BaseComponent {

    private ThemeProtocol mProtocol;
    private ThemeComponentProxy<ThemeProtocol> mProxy;

    public static <T extends CptProtocol> DialogComponent newComponent(T protocol) {
        DialogComponent component = new DialogComponent();
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle so the fragment can be rebuilt with the same protocol after
        // recreation.
        bundle.putSerializable(DATA_KEY, protocol);
        component.setArguments(bundle);
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The protocol must be a ThemeProtocol, whatever T was, or this cast throws.
        mProtocol = (ThemeProtocol) getArguments().getSerializable(DATA_KEY);
        mProxy = new ThemeComponentProxy<>(mProtocol, this);
    }

    @Override
    protected BaseDialog createDialog() {
        return new GoldenDialog(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        // The cast holds because createDialog returns a GoldenDialog.
        GoldenDialog dialog = (GoldenDialog) baseDialog;
        String title = ThemeParser.getTitleText(mProtocol, "");
        // A null or empty title hides the title row instead of showing blank space.
        if (TextUtils.isEmpty(title)) {
            dialog.hiddenTitle();
        } else {
            dialog.setTitle(title);
        }
        dialog.setTitleColor(ThemeParser.getTitleTextColor(mProtocol, 0xFF333333));
        dialog.setContent(ThemeParser.getContentText(mProtocol, mProxy.urlSpan()));
        dialog.setContentColor(ThemeParser.getContentTextColor(mProtocol, 0xFF666666));
        // firstBtn goes to the negative slot and defaults to "知道了"; in viewType 1 it is the only
        // button shown.
        dialog.setNegativeButton(ThemeParser.getFirstBtnText(mProtocol, "知道了"), mProxy.firstBtnListener());
        dialog.setNegativeButtonTextColor(ThemeParser.getFirstBtnTextColor(mProtocol, 0xFF999999));
        dialog.setPositiveButton(ThemeParser.getSecondBtnText(mProtocol, "确定"), mProxy.secondBtnListener());
        dialog.setPositiveButtonTextColor(ThemeParser.getSecondBtnTextColor(mProtocol, 0xFFFF552E));
        // Only the exact string "2" picks two buttons; "1", "3", "" or any other value gives 1.
        dialog.setViewType("2".equals(ThemeParser.getViewType(mProtocol, "1")) ? 2 : 1);
        // 只能点按钮关闭，页面总能收到回答
        setCancelable(false);
    }

    @Override
    public String dialogTag() {
        return "dialog";
    }
}
