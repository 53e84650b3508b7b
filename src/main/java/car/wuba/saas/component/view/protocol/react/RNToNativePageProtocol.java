/*
 * Protocol an RN page sends to open a native page: the page path, which sub tab to show, and a
 * parameter object passed through untouched.
 */
package car.wuba.saas.component.view.protocol.react;

import car.wuba.saas.component.view.protocol.CptProtocol;

/**
 * RN 打开原生页面的协议：pagePath 为原生页的路由 path，subTabIndex 为要显示的子 tab，
 * jumpParameter 原样交给该页面
 */
public class RNToNativePageProtocol extends CptProtocol {

    private String pagePath;
    /**
     * A primitive int, so it is 0 when never set and can never be null.
     */
    private int subTabIndex;
    /**
     * Typed Object, so any shape may arrive here. It must be Serializable too, or serializing the
     * protocol fails.
     */
    private Object jumpParameter;

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public int getSubTabIndex() {
        return subTabIndex;
    }

    public void setSubTabIndex(int subTabIndex) {
        this.subTabIndex = subTabIndex;
    }

    public Object getJumpParameter() {
        return jumpParameter;
    }

    public void setJumpParameter(Object jumpParameter) {
        this.jumpParameter = jumpParameter;
    }
}
