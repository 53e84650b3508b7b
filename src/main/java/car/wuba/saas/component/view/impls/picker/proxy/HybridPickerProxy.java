/*
 * Adapts a PickerProtocol to the values and callbacks the picker dialog asks for, substituting
 * defaults wherever the protocol lacks a value. Texts fall back to fixed strings, colors to fixed
 * hex values, the view type to 1 and the click name to "confirm". On confirmation,
 * PickerSelectListener turns up to three chosen items into response items, serialises them to JSON
 * with fastjson and passes them to the inherited doAction together with the protocol's callback
 * and alert type. The protocol field comes from BaseComponentProxy through the constructor.
 */
package car.wuba.saas.component.view.impls.picker.proxy;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;

import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.impls.picker.IPickerComponent;
import car.wuba.saas.component.view.impls.picker.PickerComponent;
import car.wuba.saas.component.view.protocol.hybrid.OptionItem;
import car.wuba.saas.component.view.protocol.hybrid.PickerProtocol;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class HybridPickerProxy extends BaseComponentProxy<PickerProtocol, PickerComponent> implements IPickerComponent {

    /**
     * Non-static so it can read protocol and call getViewType, getClick and doAction of the
     * enclosing proxy.
     */
    private class PickerSelectListener implements PickerDialog.OnPickerSelectedListener<OptionItem> {

        @Override
        public void onSelected(Dialog dialog, OptionItem item, OptionItem secondItem, OptionItem thirdItem) {
            // Items are added in wheel order and null levels skipped, so a two-level selection
            // yields a list of two.
            List<OptionItem.RespOptionItem> list = new ArrayList<>();
            if (item != null) {
                list.add(item.convertToRespItem());
            }
            if (secondItem != null) {
                list.add(secondItem.convertToRespItem());
            }
            if (thirdItem != null) {
                list.add(thirdItem.convertToRespItem());
            }
            // For view type 1 only the first entry receives the protocol's paramname.
            if (getViewType() == 1 && list.size() > 0 && protocol != null && protocol.getData() != null) {
                list.get(0).setParamname(protocol.getData().getParamname());
            }
            // The list serialises to a JSON array string with one element per selected level.
            doAction(getClick(), protocol.getCallback(), protocol.getAlertType(), JSON.toJSONString(list));

        }
    }

    public HybridPickerProxy(PickerProtocol protocol, PickerComponent component) {
        super(protocol, component);
    }

    @Override
    public String getTitleText() {
        String text = "标题";
        // Falls back to the default when any link in the chain is null or the text is empty.
        if (protocol != null &&  protocol.getElements() != null && protocol.getElements().getTitle() != null
                && !TextUtils.isEmpty(protocol.getElements().getTitle().getText())) {
            text = protocol.getElements().getTitle().getText();
        }
        return text;
    }

    @Override
    public int getTitleTextColor() {
        // Any exception, from a null link or a null or malformed color string, is swallowed and
        // leaves this default.
        int color = Color.parseColor("#333333");
        try {
            color = Color.parseColor(protocol.getElements().getTitle().getColor());
        } catch (Exception e) {
        }
        return color;
    }

    @Override
    public String getButtonText() {
        String text = "确定";
        if (protocol != null &&  protocol.getElements() != null && protocol.getElements().getButton() != null
                && !TextUtils.isEmpty(protocol.getElements().getButton().getText())) {
            text = protocol.getElements().getButton().getText();
        }
        return text;
    }

    @Override
    public int getButtonTextColor() {
        // The default applies when the color string is absent, empty or unparseable.
        int color = Color.parseColor("#FF552E");
        // Null links and an empty string are checked before parsing, so only
        // IllegalArgumentException from a malformed string needs catching.
        if (protocol != null &&  protocol.getElements() != null && protocol.getElements().getButton() != null
                && !TextUtils.isEmpty(protocol.getElements().getButton().getColor())) {
            try {
                color = Color.parseColor(protocol.getElements().getButton().getColor());
            } catch (IllegalArgumentException e) {
            }
        }
        return color;
    }

    @Override
    public int getViewType() {
        // "2" stays 2, "5" becomes 1 and unparseable or null input gives 1; zero and negative
        // values pass through unchanged.
        int viewType = 1;
        try {
            viewType = Integer.valueOf(protocol.getViewType());
            if (viewType > 3) {
                viewType = 1;
            }
        } catch (Exception e) {
        }
        return viewType;
    }

    @Override
    public String getClick() {
        try {
            // A null link anywhere makes the catch return "confirm"; a present button whose click
            // is null returns null.
            return protocol.getElements().getButton().getClick();
        } catch (Exception e) {
            return "confirm";
        }
    }

    @Override
    public OptionItem[] getPickerOptions() {
        OptionItem[] optionItems = new OptionItem[0];
        List<OptionItem> optionItemList = new ArrayList<>();
        // A null option list yields an empty array; otherwise the items keep their order in the
        // returned array.
        List<OptionItem> list = protocol.getData().getOption();
        if (list != null) {
            optionItemList.addAll(list);
        }
        return optionItemList.toArray(optionItems);
    }

    @Override
    public PickerDialog.OnPickerSelectedListener<OptionItem> getPickerSelectedListener() {
        // A new listener on each call, each bound to this proxy.
        return new PickerSelectListener();
    }

}
