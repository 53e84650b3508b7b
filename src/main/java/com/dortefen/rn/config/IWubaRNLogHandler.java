package com.dortefen.rn.config;

/**
 * Receives the SDK's trace log.
 */
public interface IWubaRNLogHandler {
    void writeLog(Class<?> clazz, Object... args);
}
