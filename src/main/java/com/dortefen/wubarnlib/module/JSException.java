package com.dortefen.wubarnlib.module;

/**
 * A JS error reported from the RN side, carried as a Java exception.
 */
public class JSException extends Exception {

    public JSException(String message) {
        super(message);
    }
}
