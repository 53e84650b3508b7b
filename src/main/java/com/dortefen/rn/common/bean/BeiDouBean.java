package com.dortefen.rn.common.bean;

/**
 * Identifies the page an error report (BeiDou) belongs to: bundle id, jump protocol and page id.
 */
public class BeiDouBean {

    public String bundleId;
    public String protocol;
    public String pid;

    /**
     * A report not tied to a page; the tag names where it comes from and stands in the bundle id.
     * Protocol and page id stay "unknown".
     */
    public BeiDouBean(String tag) {
        this(tag, "unknown", "unknown");
    }

    public BeiDouBean(String bundleId, String protocol, String pid) {
        this.bundleId = bundleId;
        this.protocol = protocol;
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "BeiDouBean{bundleId='" + bundleId + "', protocol='" + protocol + "', pid='" + pid + "'}";
    }
}
