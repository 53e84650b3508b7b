package com.dortefen.csminelib.router;

public class RouterConstants {
    /**router start*/
    public static final String ROUTER_SCHEMA="CarRouter:";
    public static final String ACTION_JUMP_TO_RN_ACTIVITY = "jumpToRNActivity";
    /**router end*/

    /**rn start*/
    public static final String RN_ROUTER = ROUTER_SCHEMA+"//rnlib/RNForMain";

    /**rn end*/
}
