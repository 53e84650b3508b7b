// Stand-in for the maker's "58 pay" SDK (com.pay58.sdk, not served): hears the payment's outcome.
package com.pay58.sdk.base.api;

import com.pay58.sdk.base.common.PayResult;

public interface Pay58ResultCallback {
    void pay58ResultCallback(PayResult payResult);
}
