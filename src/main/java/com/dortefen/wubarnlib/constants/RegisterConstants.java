/*
 * Holds one constant; the appId is kept as a string, not a number.
 */
package com.dortefen.wubarnlib.constants;

public class RegisterConstants {

    /**
     * RN应用对应的appId
     */
    public static final String WUBA_RN_APPID = "14";
}
