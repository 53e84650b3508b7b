/*
 * Holds the outcome of a connection attempt: a success flag, an int sendRespTime and a failCause
 * string, with no logic beyond accessors.
 */
package com.dortefen.cscalelib.model;

public class SaleSocketBuildConnectionResponseBean {
    private boolean isConnection;
    private int sendRespTime;
    private String failCause;

    /**
     * The getter is named isIsConnection, so JavaBeans introspection derives the property name
     * isConnection.
     */
    public boolean isIsConnection() {
        return isConnection;
    }

    public void setIsConnection(boolean isConnection) {
        this.isConnection = isConnection;
    }

    public int getSendRespTime() {
        return sendRespTime;
    }

    public void setSendRespTime(int sendRespTime) {
        this.sendRespTime = sendRespTime;
    }

    public String getFailCause() {
        return failCause;
    }

    public void setFailCause(String failCause) {
        this.failCause = failCause;
    }
}
