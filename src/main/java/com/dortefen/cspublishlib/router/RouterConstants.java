/*
 * Router address strings, each made of the CarRouter: schema plus a //module/service path, along
 * with two action name strings.
 */
package com.dortefen.cspublishlib.router;

public class RouterConstants {

    public static final String ROUTER_SCHEMA = "CarRouter:";

    public static final String WORKBENCH_ROUTER = ROUTER_SCHEMA + "//workbench/workbenchForMain";

    public static final String ACTION_JUMP_TO_IMPORT_CLUE_ACTIVITY = "jumpToImportClue_nativepage";
    public static final String ACTION_JUMP_TO_RN_ACTIVITY = "jumpToRNActivity";
    public static final String RN_ROUTER = ROUTER_SCHEMA + "//rnlib/RNForMain";

}
