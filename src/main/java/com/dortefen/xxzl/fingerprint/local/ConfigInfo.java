/*
 * Holds the fallback values that ConfigInfoPreferences passes as defaults when a config key has
 * never been stored; fields in an interface are implicitly public, static and final, so the
 * modifiers written here change nothing.
 */
package com.dortefen.xxzl.fingerprint.local;

import e.a.a.a.a.c_2;

@c_2
interface ConfigInfo {
    static final long isusing = 1;   //默认模式1：采集，0：不采集
    static final long stime = 0;            //设备指纹变更上报冷却时间，单位ms，默认0
    static final int intervalTime = 0;     //主动上报当前时间窗口，单位min
    static final long bperiod = 0;          //黑名单更新周期，单位ms
    static final long tperiod = 0;          //主动上报冷却时间，单位ms
    static final long forcereport = 0;      //黑名单为空时是否需要上报，1：强制上报，0：与初次安装在一个周期时不上报，否则上报
    static final long initTime = 0;         //初次安装SDK时间戳
    static final long sdkInitTime = 0;      //SDK更新时间戳
    static final String code = null;               //配置code
    static final String blacklist = null;          //黑名单
}
