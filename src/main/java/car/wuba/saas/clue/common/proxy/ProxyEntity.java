/*
 * Carries one proxy result to its receiver: an action string naming the request and its outcome,
 * an optional data payload, and an error code. Action defaults to an empty string, the error code
 * to 0 and data to null. Serializing an entity also needs its data to be serializable.
 */
package car.wuba.saas.clue.common.proxy;

import java.io.Serializable;

public class ProxyEntity implements Serializable {

    private static final long serialVersionUID = 4053677129383020741L;

    private String mAction = "";
    private Object mData;
    private int mErrorCode;


    public ProxyEntity() {
    }

    public ProxyEntity(String action) {
        mAction = action;
    }

    public ProxyEntity(String action, Object data) {
        mAction = action;
        mData = data;
    }

    public ProxyEntity(String action, int errorCode) {
        mAction = action;
        mErrorCode = errorCode;
    }

    public ProxyEntity(String action, int errorCode, Object data) {
        mAction = action;
        mErrorCode = errorCode;
        mData = data;
    }

    public String getAction() {
        return mAction;
    }

    public Object getData() {
        return mData;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setAction(String strAction) {
        mAction = strAction;
    }

    public void setData(Object objData) {
        mData = objData;
    }

    public void setErrorCode(int nCode) {
        mErrorCode = nCode;
    }
}
