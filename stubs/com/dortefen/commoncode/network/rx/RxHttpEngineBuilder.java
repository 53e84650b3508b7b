// Stand-in for the maker's common network library (not served): builds the Rx HTTP engine.
package com.dortefen.commoncode.network.rx;

import android.content.Context;

import com.dortefen.commoncode.network.ICommonHeader;

public class RxHttpEngineBuilder {

    private final Context context;
    private ICommonHeader commonHeader;

    public RxHttpEngineBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public RxHttpEngineBuilder setCommonHeader(ICommonHeader commonHeader) {
        this.commonHeader = commonHeader;
        return this;
    }

    public RxHttpEngine build() {
        return new RxHttpEngine(commonHeader);
    }
}
