// Stand-in for the maker's WMDA analytics SDK (not served): start-up settings.
package com.dortefen.wmda.api;

import android.content.Context;

public class WMDAConfig {
    private Context context;
    private String appID;
    private String appKey;
    private String encryptKey;
    private String channelID;
    private boolean debug;
    private EventLogCallBack eventLogCallBack;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setEventLogCallBack(EventLogCallBack eventLogCallBack) {
        this.eventLogCallBack = eventLogCallBack;
    }

    public EventLogCallBack getEventLogCallBack() {
        return eventLogCallBack;
    }
}
