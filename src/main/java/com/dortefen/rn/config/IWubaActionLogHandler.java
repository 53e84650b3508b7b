package com.dortefen.rn.config;

import java.util.HashMap;

/**
 * Receives the SDK's action (analytics) log.
 */
public interface IWubaActionLogHandler {
    void writeActionLog(String pageName, String fromPage, String actionType, HashMap<String, Object> param, String... path);
}
