/*
 * Each outcome pairs a negative code with a message, and callers pass both to
 * SauronChallengeCallback.failure, as PublicChallenge does for unsupported types.
 */
package com.dortefen.xxzl.sauron.challenge;

/**
 * Outcomes of a risk challenge.
 */
public enum ResultChallenge {
    BUSINESS_DATA_FAULT(-1, "业务参数错误"),
    CHALLENGE_TYPE_UNSUPPORTED(-2, "不支持的验证类型");

    private final int code;
    private final String message;

    ResultChallenge(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
