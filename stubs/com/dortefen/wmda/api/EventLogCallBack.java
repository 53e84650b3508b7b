// Stand-in for the maker's WMDA analytics SDK (not served): receives the SDK's event log lines.
package com.dortefen.wmda.api;

public interface EventLogCallBack {
    void onEventLog(String msg);

    void onEventLog(String queue, Throwable throwable);
}
