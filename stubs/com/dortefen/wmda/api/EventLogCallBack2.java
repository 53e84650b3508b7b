// Stand-in for the maker's WMDA analytics SDK (not served): receives error, debug and event logs.
package com.dortefen.wmda.api;

public interface EventLogCallBack2 {
    void onErrorLog(String msg);

    void onDebugLog(String msg);

    void onEventLog(int type, String eventId, String content);
}
