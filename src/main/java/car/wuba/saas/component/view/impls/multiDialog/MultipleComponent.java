/*
 * Shows the three-button themed dialog. newComponent puts the protocol in the fragment arguments,
 * and onCreate reads it back as a ThemeProtocol and wraps it in a ThemeComponentProxy.
 * initDialogViews then fills the MultipleDialog built by createDialog, mapping firstBtn, secondBtn
 * and thirdBtn to the negative, natural and positive slots.
 */
package car.wuba.saas.component.view.impls.multiDialog;

import android.os.Bundle;
import android.text.TextUtils;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.ThemeComponentProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.ThemeProtocol;
import car.wuba.saas.component.view.protocol.hybrid.parser.ThemeParser;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.MultipleDialog;

/**
 * 三按钮弹框组件（dialog 的 viewType 3）：firstBtn、secondBtn、thirdBtn 从左到右，没有文字的按钮不显示
 */
public class MultipleComponent<T extends CptProtocol> extends BaseComponent {

    private ThemeProtocol mProtocol;
    private ThemeComponentProxy<ThemeProtocol> mProxy;

    public static <T extends CptProtocol> MultipleComponent newComponent(T protocol) {
        MultipleComponent component = new MultipleComponent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, protocol);
        component.setArguments(bundle);
        return component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the argument is not a ThemeProtocol.
        mProtocol = (ThemeProtocol) getArguments().getSerializable(DATA_KEY);
        mProxy = new ThemeComponentProxy<>(mProtocol, this);
    }

    @Override
    protected BaseDialog createDialog() {
        return new MultipleDialog(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        // The cast holds because createDialog returns a MultipleDialog.
        MultipleDialog dialog = (MultipleDialog) baseDialog;
        String title = ThemeParser.getTitleText(mProtocol, "");
        // A null or empty title hides the title row.
        if (TextUtils.isEmpty(title)) {
            dialog.hiddenTitle();
        } else {
            dialog.setTitle(title);
        }
        dialog.setTitleColor(ThemeParser.getTitleTextColor(mProtocol, 0xFF333333));
        // Content links use the proxy's span, which runs the url click, "openChrome" by default.
        dialog.setContent(ThemeParser.getContentText(mProtocol, mProxy.urlSpan()));
        dialog.setContentColor(ThemeParser.getContentTextColor(mProtocol, 0xFF666666));
        // Unlike DialogComponent, every button defaults to empty text, so a button the page leaves
        // out gets no label. It still gets a listener with the default click.
        dialog.setNegativeButton(ThemeParser.getFirstBtnText(mProtocol, ""), mProxy.firstBtnListener());
        dialog.setNegativeButtonTextColor(ThemeParser.getFirstBtnTextColor(mProtocol, 0xFF999999));
        dialog.setNaturalButton(ThemeParser.getSecondBtnText(mProtocol, ""), mProxy.secondBtnListener());
        dialog.setNaturalButtonTextColor(ThemeParser.getSecondBtnTextColor(mProtocol, 0xFF333333));
        // thirdBtn fills the positive, rightmost slot, and its default click is "confirm", the
        // same as secondBtn's.
        dialog.setPositiveButton(ThemeParser.getThirdBtnText(mProtocol, ""), mProxy.thirdBtnListener());
        dialog.setPositiveButtonTextColor(ThemeParser.getThirdBtnTextColor(mProtocol, 0xFFFF552E));
    }

    @Override
    public String dialogTag() {
        return "multiple";
    }
}
