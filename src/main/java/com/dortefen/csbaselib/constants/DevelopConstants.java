/*
 * String keys for developer switches, kept as constants in one interface.
 */
package com.dortefen.csbaselib.constants;

public interface DevelopConstants {
    String DevDevelopDebug = "dev_develop_debug";
    String DevRN = "dev_rn";
    String DevTrustAllHttps = "dev_trust_all_https";
    String DevAnalytics = "dev_analytics";
}
