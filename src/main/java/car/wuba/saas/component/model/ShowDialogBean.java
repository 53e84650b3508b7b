/*
 * Holds the query of the native dialogs as a Serializable bean of title, content, callback and
 * buttons. Its bare getters and setters neither check nor default anything, and button colours
 * stay strings such as "#FF552E" that are not parsed here.
 */
package car.wuba.saas.component.model;

import java.io.Serializable;
import java.util.List;

/**
 * Query of the native dialogs (/CSTShowDialog, /CSTShowNewDialog, CSTShowDialog): title, content
 * and one or two buttons with their colours ("#FF552E").
 */
public class ShowDialogBean implements Serializable {
    private String title;
    private String content;
    private String callback;
    /**
     * Buttons in the order sent. The list is null until set, and its length is not limited here.
     */
    private List<btnBean> btns;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public List<btnBean> getBtns() {
        return btns;
    }

    public void setBtns(List<btnBean> btns) {
        this.btns = btns;
    }

    /**
     * One button: its text and colour string, both kept as given.
     */
    public static class btnBean implements Serializable {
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
