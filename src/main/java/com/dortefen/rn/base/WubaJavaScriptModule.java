package com.dortefen.rn.base;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * JS modules a WubaBaseReactPackage declares.
 */
public interface WubaJavaScriptModule extends JavaScriptModule {
}
