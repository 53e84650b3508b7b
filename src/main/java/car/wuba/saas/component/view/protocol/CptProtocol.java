/*
 * Plain bean with two strings and their getters and setters. Subclasses add their own fields, and
 * because it is Serializable, every nested type they hold must be Serializable too, or the object
 * cannot go into a Fragment's arguments.
 */
package car.wuba.saas.component.view.protocol;

import java.io.Serializable;

/**
 * 组件协议的基类：页面 /showComponent 传来的 json，alertType 决定展示哪个组件，
 * 点击结果回给 callback。组件把协议放在 Fragment 参数里，所以可序列化
 */
public class CptProtocol implements Serializable {

    private String alertType;
    private String callback;

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
