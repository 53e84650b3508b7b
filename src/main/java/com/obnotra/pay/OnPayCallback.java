/*
 * Splits the SDK's single result callback into success and failure hooks that subclasses
 * implement, chosen by the numeric result code.
 */
package com.obnotra.pay;

import com.pay58.sdk.base.api.Pay58ResultCallback;
import com.pay58.sdk.base.common.PayResult;

/**
 * 支付回调
 */
public abstract class OnPayCallback implements Pay58ResultCallback {

    protected abstract void payFailCallback(PayResult payResult);
    protected abstract void paySuccessCallback(PayResult payResult);

    @Override
    public void pay58ResultCallback(PayResult payResult) {
        // Only a result of exactly 0 counts as success; every other code goes to payFailCallback.
        if (payResult.result == 0) {
            paySuccessCallback(payResult);
        } else {
            payFailCallback(payResult);
        }
    }
}
