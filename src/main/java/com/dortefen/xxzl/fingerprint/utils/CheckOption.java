package com.dortefen.xxzl.fingerprint.utils;

/**
 * Whether an environment check also reads the location.
 */
public enum CheckOption {
    None,
    GPS
}
