// Stand-in for the maker's WOS upload SDK (not served): why an upload failed.
package com.dortefen.wos;

public class WError {
    /** No reply (network error), or no API host set. */
    public static final int CODE_NETWORK = -1;
    public static final int CODE_CANCELED = -2;
    /** The reply could not be read. */
    public static final int CODE_BAD_REPLY = -3;
    public static final int CODE_INVALID_PARAM = -4;
    /** The upload token was refused (HTTP 401 or reply code 401). */
    public static final int CODE_TOKEN_EXPIRED = 401;

    private final int code;
    private final String message;

    public WError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WError{code=" + code + ", message=" + message + "}";
    }
}
