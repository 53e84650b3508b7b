// Stand-in for the maker's "58 pay" SDK (com.pay58.sdk, not served): the outcome of a payment.
package com.pay58.sdk.base.common;

public class PayResult {
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int CANCEL = -2;

    /** 0 paid; anything else unpaid. */
    public int result;
    public String message;

    public PayResult(int result, String message) {
        this.result = result;
        this.message = message;
    }
}
