/*
 * Serializable message that carries an action string, an arbitrary data object and an integer
 * error code. Each constructor fills some of the three, and any field left out keeps its default.
 */
package com.dortefen.csmainlib.proxy;

import java.io.Serializable;

public class ProxyEntity implements Serializable {

    private static final long serialVersionUID = 4053677129383020741L;

    /**
     * Defaults to an empty string rather than null, but setAction and the constructors can still
     * store null.
     */
    private String mAction = "";
    /**
     * Not transient, so serializing the entity throws NotSerializableException unless this object
     * is itself serializable or null.
     */
    private Object mData;
    /**
     * Stays 0 unless a constructor or setErrorCode supplies a value.
     */
    private int mErrorCode;

    public ProxyEntity() {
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

    public void setAction(String mAction) {
        this.mAction = mAction;
    }

    public void setData(Object mData) {
        this.mData = mData;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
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
}
