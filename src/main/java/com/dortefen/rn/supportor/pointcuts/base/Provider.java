package com.dortefen.rn.supportor.pointcuts.base;

/**
 * Builds a pointcut implementation when it is first needed.
 */
public interface Provider<T> {
    T get();
}
