/*
 * Extends CptProtocol directly, so unlike the dialog protocols it has no viewType or elements. It
 * holds only the state and text strings.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import car.wuba.saas.component.view.protocol.CptProtocol;

/**
 * alertType "loading"：state 为 "show" 显示、"dismiss" 关闭；text 为提示文字
 */
public class LoadingProtocol extends CptProtocol {

    private String state;
    private String text;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
