package com.dortefen.wubarnlib.constants;

public class RouterConstants {

    /*路由配置选项*/
    public static final String ROUTER_SCHEMA = "CarRouter:";

    /**跳转到RN*/
    public static final String ACTION_JUMP_TO_RN_ACTIVITY = "jumpToRNActivity";

    /**RN页面的跳转入口*/
    public static final String RN_ROUTER = ROUTER_SCHEMA+"//rnlib/RNForMain";

}
