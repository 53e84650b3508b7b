/*
 * Picker protocol. viewType gives the wheel count, data holds a parameter name and an OptionItem
 * tree, and elements hold a title and the confirm button. It extends CptProtocol directly rather
 * than ThemeProtocol and borrows only ThemeProtocol.Title. Its button has no data field, so a
 * click carries only its action. Every nested class is Serializable, so the protocol can be stored
 * in arguments as one object.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import java.io.Serializable;
import java.util.List;

import car.wuba.saas.component.view.protocol.CptProtocol;

/**
 * alertType "pickerView"：一到三级联动选择器。viewType 为滚轮个数；data.option 为选项树；
 * 确定按钮按 elements.button.click 执行，带回选中的各级选项
 */
public class PickerProtocol extends CptProtocol {

    /**
     * Kept as the string that was sent, so any number parsing falls to the code reading it.
     */
    private String viewType;
    private PickerData data;
    private PickerElements elements;

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public PickerData getData() {
        return data;
    }

    public void setData(PickerData data) {
        this.data = data;
    }

    public PickerElements getElements() {
        return elements;
    }

    public void setElements(PickerElements elements) {
        this.elements = elements;
    }

    public static class PickerData implements Serializable {
        /**
         * Name sent with the chosen values; OptionItem.RespOptionItem has a matching paramname
         * field to carry it back.
         */
        private String paramname;
        /**
         * Top column of the tree. Deeper columns come from each item's own option list, so a
         * three-wheel picker reads up to three levels down.
         */
        private List<OptionItem> option;

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public List<OptionItem> getOption() {
            return option;
        }

        public void setOption(List<OptionItem> option) {
            this.option = option;
        }
    }

    public static class PickerElements implements Serializable {
        /**
         * Reuses the dialog title type: a text and a color string.
         */
        private ThemeProtocol.Title title;
        private PickerButton button;

        public ThemeProtocol.Title getTitle() {
            return title;
        }

        public void setTitle(ThemeProtocol.Title title) {
            this.title = title;
        }

        public PickerButton getButton() {
            return button;
        }

        public void setButton(PickerButton button) {
            this.button = button;
        }
    }

    /**
     * Like ThemeProtocol.Btn but without the data string.
     */
    public static class PickerButton implements Serializable {
        private String text;
        private String color;
        private String click;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }
    }
}
