/*
 * Serializable holder for the three fields both order types share. Both clients copy them into the
 * SDK order under the keys appid, buyAccountId and cookie, and both order builders fill them
 * through these setters.
 */
package com.obnotra.pay.order;

import java.io.Serializable;

/**
 * 基础订单
 */
public class BaseOrder implements Serializable{

    private String buyAccountId; // 付款用户id
    private String cookie; // 获取用户信息的cookie
    private String appId; // 微信公众号appid(扫描的那个公众号)

    /*get方法*/
    public String getAppId() {
        return appId;
    }

    public String getBuyAccountId() {
        return buyAccountId;
    }

    public String getCookie() {
        return cookie;
    }

    /*set方法*/

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBuyAccountId(String buyAccountId) {
        this.buyAccountId = buyAccountId;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
