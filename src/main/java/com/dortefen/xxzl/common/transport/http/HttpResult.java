package com.dortefen.xxzl.common.transport.http;

/**
 * Why a request failed: the HTTP status (0 when no answer came) and a message.
 */
public class HttpResult {
    private final int code;
    private final String message;

    public HttpResult(int code, String message) {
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
        return code + " " + message;
    }
}
