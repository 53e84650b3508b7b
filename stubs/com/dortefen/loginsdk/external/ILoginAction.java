// Stand-in for the maker's login SDK (com.dortefen.loginsdk, not served): the app's sink for the
// SDK's action log.
package com.dortefen.loginsdk.external;

public interface ILoginAction {
    void writeActionLog(String actionCode, String pageCode, String... extData);
}
