// Stand-in for the maker's login SDK (not served): result carried by the login page events.
package com.dortefen.loginsdk.model;

public class PassportCommonBean {
    private final int code;
    private final String msg;

    public PassportCommonBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
