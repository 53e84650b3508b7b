package com.dortefen.xxzl.sauron;

/**
 * Thrown when an ability of the SDK may not be used: the SDK was not initialised, the config
 * server refused the app (code 4102/4103/4104) or switched the ability off (4400).
 */
public class ServiceDisabledException extends Exception {
    private final String code;

    public ServiceDisabledException(String msg) {
        this(msg, "");
    }

    public ServiceDisabledException(String msg, String code) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
