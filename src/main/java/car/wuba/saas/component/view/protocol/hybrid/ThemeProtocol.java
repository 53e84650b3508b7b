/*
 * Shared protocol of the dialog-style components: a viewType plus an elements tree of title,
 * content and a three-slot button bar. DialogProtocol, ImageVerifyProtocol, PhoneDialogProtocol,
 * PhoneVerifyProtocol and ToastProtocol extend it, and PickerProtocol borrows its Title. Every
 * field is a plain string with a getter and setter, so colors, click actions and data are
 * interpreted by whatever reads them, not here. Every nested class is Serializable, so the whole
 * tree can travel in Fragment arguments.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import java.io.Serializable;

import car.wuba.saas.component.view.protocol.CptProtocol;

/**
 * 弹框类组件的公共协议：viewType 与 elements（标题、内容及其链接、至多三个按钮）。
 * <br>{"alertType":"dialog","callback":"cb","viewType":"2","elements":{"title":{"text":"","color":""},
 * "content":{"text":"","urltext":"","color":"","click":"","data":""},
 * "button":{"firstBtn":{"text":"","color":"","click":"cancel","data":""},"secondBtn":{...},"thirdBtn":{...}}}}
 */
public class ThemeProtocol extends CptProtocol {

    /**
     * Kept as a string. Its meaning is decided by each component that reads it.
     */
    private String viewType;
    /**
     * Null until set. Readers reach title, content and button through it and should expect any
     * level to be missing.
     */
    private Elements elements;

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public Elements getElements() {
        return elements;
    }

    public void setElements(Elements elements) {
        this.elements = elements;
    }

    /**
     * Container of the three parts. Any part may be null, so a dialog without content or buttons
     * is expressed by leaving that part unset.
     */
    public static class Elements implements Serializable {
        private Title title;
        private Content content;
        private Button button;

        public Title getTitle() {
            return title;
        }

        public void setTitle(Title title) {
            this.title = title;
        }

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public Button getButton() {
            return button;
        }

        public void setButton(Button button) {
            this.button = button;
        }
    }

    /**
     * A text and its color, both taken as sent.
     */
    public static class Title implements Serializable {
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

    /**
     * 内容文字；其中 urltext 那一段可点，点击按 click/data 执行
     */
    public static class Content extends Btn {
        /**
         * Because Content extends Btn, the body text, its color and the click and data of the link
         * all come from Btn. Only urltext is added, so the link has no color of its own.
         */
        private String urltext;

        public String getUrltext() {
            return urltext;
        }

        public void setUrltext(String urltext) {
            this.urltext = urltext;
        }
    }

    /**
     * Three fixed slots rather than a list, matching the firstBtn, secondBtn and thirdBtn keys in
     * the sample JSON. Slots a component does not use stay null.
     */
    public static class Button implements Serializable {
        private Btn firstBtn;
        private Btn secondBtn;
        private Btn thirdBtn;

        public Btn getFirstBtn() {
            return firstBtn;
        }

        public void setFirstBtn(Btn firstBtn) {
            this.firstBtn = firstBtn;
        }

        public Btn getSecondBtn() {
            return secondBtn;
        }

        public void setSecondBtn(Btn secondBtn) {
            this.secondBtn = secondBtn;
        }

        public Btn getThirdBtn() {
            return thirdBtn;
        }

        public void setThirdBtn(Btn thirdBtn) {
            this.thirdBtn = thirdBtn;
        }
    }

    /**
     * One tappable element: a label, a color, a click action and a data string passed with it.
     * Content reuses it for the link in its body.
     */
    public static class Btn implements Serializable {
        private String text;
        private String color;
        /**
         * An action name, such as cancel in the sample JSON; it is acted on by the reading
         * component.
         */
        private String click;
        /**
         * A string, so any structure inside it must be parsed by the reader.
         */
        private String data;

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

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
