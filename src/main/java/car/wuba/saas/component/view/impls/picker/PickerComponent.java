/*
 * Shows a dialog of up to three linked wheel pickers, built from a protocol that travels in the
 * fragment arguments. newHybridPicker stores the protocol under "data_key", onCreate reads it back
 * and wraps it in a proxy, and initDialogViews and initData then ask that proxy for texts, colors,
 * view type, top-level options and the selection listener. The second and third wheels start from
 * the children of the first entry at each level, and PickerScroller refills the next wheel
 * whenever a wheel's selection changes. The proxy is dereferenced during dialog setup, so onCreate
 * must have run first.
 */
package car.wuba.saas.component.view.impls.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import car.wuba.saas.component.view.BaseComponent;
import car.wuba.saas.component.view.adapter.PickerAdapter;
import car.wuba.saas.component.view.impls.picker.proxy.HybridPickerProxy;
import car.wuba.saas.component.view.protocol.CptProtocol;
import car.wuba.saas.component.view.protocol.hybrid.OptionItem;
import car.wuba.saas.component.view.protocol.hybrid.PickerProtocol;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.listener.PickerScrollListener;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;
import car.wuba.saas.ui.widgets.wheelview.WheelView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述: 三级联动选择器组件
 *
 */
public class PickerComponent<T extends CptProtocol> extends BaseComponent {

    /**
     * Protocol read back from the arguments in onCreate.
     */
    private T mProtocol;
    /**
     * Proxy built from mProtocol in onCreate; every dialog setting and the selection listener are
     * read from it.
     */
    private IPickerComponent component;

    /**
     * 初始化协议数据,在确保数据可用的情况下进行初始化
     */
    private IPickerComponent create(T protocol) {

        // Only a PickerProtocol gets a HybridPickerProxy; any other protocol, null included,
        // leaves the result null.
        IPickerComponent component = null;
        if (protocol instanceof PickerProtocol) {
            component = new HybridPickerProxy((PickerProtocol) protocol, this);
        }
        return component;
    }

    private OptionItem[] getPickerOptions(PickerProtocol.PickerData pickerData) {
        OptionItem[] result = new OptionItem[0];
        // Missing data, a missing option list or an empty list all give the empty array instead of
        // null.
        if (pickerData == null || pickerData.getOption() == null || pickerData.getOption().size() == 0) {
            return result;
        }
        return getPickerOptions(pickerData.getOption());
    }

    private OptionItem[] getPickerOptions(List<OptionItem> optionItems) {
        OptionItem[] result = new OptionItem[0];
        if (optionItems == null || optionItems.size() == 0) {
            return result;
        }
        // Passing a zero-length array makes toArray return a correctly typed OptionItem[]; for a
        // list of three items it allocates a new array of length 3.
        return optionItems.toArray(result);
    }


    /**
     * 初始化对话框的视图
     *
     * @param basePickerDialog 选择器对话框
     */
    private void initData(PickerDialog<OptionItem> basePickerDialog) {

        // The lower wheels are seeded from entry 0's children so the initial view matches the
        // first wheel's starting selection.
        OptionItem[] optionItems = component.getPickerOptions();
        basePickerDialog.setFirstPickerAdapter(new PickerAdapter(getContext(), optionItems));
        OptionItem[] secondItems = null;
        // With no top-level options secondItems stays null, and neither lower adapter is set.
        if (optionItems.length > 0) {
            secondItems = getPickerOptions(optionItems[0].getOption());
            basePickerDialog.setSecondPickerAdapter(new PickerAdapter(getContext(), secondItems));
        }
        // Example: if entry 0 has children [A, B], secondItems has length 2 and the third wheel
        // shows A's children; if entry 0 has no children, secondItems is empty and the third
        // adapter stays unset.
        if (secondItems != null && secondItems.length > 0) {
            OptionItem[] thirdItems = getPickerOptions(secondItems[0].getOption());
            basePickerDialog.setThirdPickerAdapter(new PickerAdapter(getContext(), thirdItems));
        }

        // Two connectors cover the links between three wheels; each refills the following wheel
        // from the current selection.
        basePickerDialog.setFirstPickerConnect(new PickerScroller());
        basePickerDialog.setSecondPickerConnect(new PickerScroller());
        basePickerDialog.setOnPickerSelectedListener(component.getPickerSelectedListener());
        // The close listener holds this component only weakly, so the dialog's listener does not
        // keep it alive.
        basePickerDialog.setCloseClickListener(new OnPickCloseListener(this));
    }

    @Override
    protected BaseDialog createDialog() {
        return new PickerDialog<OptionItem>(getContext());
    }

    @Override
    protected void initDialogViews(BaseDialog baseDialog) {
        // The cast relies on baseDialog being the PickerDialog<OptionItem> built by createDialog.
        PickerDialog<OptionItem> basePickerDialog = (PickerDialog<OptionItem>) baseDialog;
        basePickerDialog.setViewType(component.getViewType());
        basePickerDialog.setTitle(component.getTitleText());
        basePickerDialog.setConfirmText(component.getButtonText());
        basePickerDialog.setConfirmTextColor(component.getButtonTextColor());
        basePickerDialog.setTitleTextColor(component.getTitleTextColor());
        basePickerDialog.setPickerMode(PickerDialog.PickerMode.CONNECT);
        initData(basePickerDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same key as newHybridPicker; the cast to T is unchecked because of erasure.
        mProtocol = (T) getArguments().getSerializable("data_key");
        component = create(mProtocol);
    }

    @Override
    public String dialogTag() {
        return "pickerView";
    }

    public static <T extends CptProtocol> PickerComponent newHybridPicker(T protocol) {

        PickerComponent component = new PickerComponent();
        Bundle bundle = new Bundle();
        // The protocol reaches the component only through this bundle, which onCreate reads under
        // the same key.
        bundle.putSerializable("data_key", protocol);
        component.setArguments(bundle);
        return component;
    }

    private static class OnPickCloseListener implements AlertBaseDialog.OnDialogClickListener {

        private WeakReference<PickerComponent> wr;

        public OnPickCloseListener(PickerComponent component) {
            wr = new WeakReference<PickerComponent>(component);
        }

        @Override
        public void onDialogClick(Dialog dialog, View view) {
            // The referent is cleared once the component is collected; the click then does
            // nothing.
            if (wr != null && wr.get() != null) {
                wr.get().dismissAllowingStateLoss();
            }
        }

    }

    /**
     * 描述: 滚动器选中监听器
     *
     */
    private static class PickerScroller extends PickerScrollListener {
        @Override
        public void onConnectNextPicker(WheelView currentWheel, WheelView nextWheel) {
            // A missing wheel, e.g. after the last level, ends the update.
            if (currentWheel == null || nextWheel == null) {
                return;
            }

            // 设置当前选中项的下一级选项
            PickerAdapter pickerAdapter = (PickerAdapter) currentWheel.getViewAdapter();
            OptionItem[] items = pickerAdapter.getItems();
            // An adapter with no items has no selection whose children could be shown.
            if (items == null || items.length == 0) {
                return;
            }
            // The current index picks the option whose children fill the next wheel.
            OptionItem selectedOptionItem = items[currentWheel.getCurrentItem()];
            List<OptionItem> nextOption = selectedOptionItem.getOption();
            // No children: the next wheel gets an empty adapter rather than keeping the previous
            // option's entries.
            if (nextOption == null) {
                nextWheel.setViewAdapter(new PickerAdapter(nextWheel.getContext(), new OptionItem[0]));
                return;
            }
            OptionItem[] nextOptions = nextOption.toArray(new OptionItem[0]);
            nextWheel.setViewAdapter(new PickerAdapter(nextWheel.getContext(), nextOptions));
            // Keeps the index in range: a wheel at index 4 whose new list has 3 entries moves to
            // index 2, animated.
            if (nextWheel.getCurrentItem() >= nextOptions.length) {
                nextWheel.setCurrentItem(nextOptions.length - 1, true);
            }
        }
    }
}
