/*
 * Router addresses under the yxpseller scheme, each paired with an action name, for the home, new
 * home, workbench and publish entry points.
 */
package com.dortefen.csmainlib.router;

public class RouterConstants {
    /**
     * Only the scheme prefix; the full routes below add "//host/path" after it.
     */
    public static final String ROUTER_SCHEMA = "yxpseller:";

    /**
     * 首页
     */
    public static final String HOME_ROUTER = "yxpseller://home/homeForMain";
    public static final String ACTION_GET_HOME_FRAGMENT = "getHomeFragment";

    /**
     * 新首页
     */
    public static final String NEW_HOME_ROUTER = "yxpseller://newHome/newHomeForMain";
    public static final String ACTION_GET_NEW_HOME_FRAGMENT = "getNewHomeFragment";

    public static final String WORKBENCH_ROUTER = "yxpseller://workbench/workbenchForMain";
    public static final String ACTION_GET_WORKBENCH_FRAGMENT = "getWorkBenchFragment";

    public static final String PUBLISH_ROUTER = "yxpseller://publish/publishForMain";
    public static final String ACTION_PUBLISH = "clickPublish";
}
