/*
 * One node of a picker's option tree. Each item holds its display text, the value sent back and an
 * optional list of child items for the next column, nested as deep as the data goes.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import java.io.Serializable;
import java.util.List;

/**
 * 选择器的一个选项：text 显示、value 回传，option 为下一级选项
 */
public class OptionItem implements Serializable {

    private String text;
    private String value;
    /**
     * The same type recursively, so one list of OptionItem can describe every level. It stays null
     * unless set.
     */
    private List<OptionItem> option;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<OptionItem> getOption() {
        return option;
    }

    public void setOption(List<OptionItem> option) {
        this.option = option;
    }

    /**
     * 回给页面的选中项：不带下一级选项
     */
    public RespOptionItem convertToRespItem() {
        // Copies only text and value. The reply's paramname stays null here for the caller to
        // fill.
        RespOptionItem item = new RespOptionItem();
        item.setText(text);
        item.setValue(value);
        return item;
    }

    @Override
    public String toString() {
        // Returns the text, or an empty string when it is null, so a view that shows items through
        // toString never prints null.
        return text == null ? "" : text;
    }

    /**
     * Reply form of an item: text and value plus paramname, with no child list, so a reply never
     * carries the subtree.
     */
    public static class RespOptionItem implements Serializable {
        private String text;
        private String value;
        private String paramname;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }
    }
}
