/*
 * Holds the date picker query a page sends as a plain Serializable bean. Every field has a bare
 * getter and setter with no checks, and startTime, endTime and defaultValue stay strings, so this
 * class never parses or compares the yyyyMMdd dates.
 */
package car.wuba.saas.component.model;

import java.io.Serializable;
import java.util.List;

/**
 * Query of the date picker (/DatePicker, datePicker): title, the range and the preset date
 * (yyyyMMdd), and one or two buttons (confirm, close) with their colours.
 */
public class ShowDateDialogBean implements Serializable {
    private String title;
    private String startTime;
    private String endTime;
    private String defaultValue;
    /**
     * Callback name the page passed in, stored as given, even when null.
     */
    private String callback;
    /**
     * Button list as sent. This bean does not enforce one or two entries, and the list is null
     * until set.
     */
    private List<Btn> btns;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public List<Btn> getBtns() {
        return btns;
    }

    public void setBtns(List<Btn> btns) {
        this.btns = btns;
    }

    /**
     * One entry of btns: a label and a colour string, both kept unparsed.
     */
    public static class Btn implements Serializable {
        private String text;
        private String color;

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
    }
}
