// Stand-in for the maker's login SDK (not served): result of a sign-in operation.
package com.dortefen.loginsdk.model;

public class LoginSDKBean {
    public static final int CODE_OK = 0;
    /** Nobody is signed in (no login page could sign anyone in). */
    public static final int CODE_NOT_LOGGED_IN = -1;
    /** The user left the login page. */
    public static final int CODE_USER_CANCEL = 101;

    private final int code;
    private final String msg;

    public LoginSDKBean(int code, String msg) {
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
