/*
 * Lets the picker dialog read its title, button, wheel count, options and selection listener from
 * one source, with getClick naming the action to run.
 */
package car.wuba.saas.component.view.impls.picker;

import car.wuba.saas.component.view.protocol.hybrid.OptionItem;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;

/**
 * 选择器组件的协议视图：标题、确定按钮、滚轮个数、选项与确定后的处理
 */
public interface IPickerComponent {

    String getTitleText();

    int getTitleTextColor();

    String getButtonText();

    int getButtonTextColor();

    int getViewType();

    String getClick();

    OptionItem[] getPickerOptions();

    PickerDialog.OnPickerSelectedListener<OptionItem> getPickerSelectedListener();
}
