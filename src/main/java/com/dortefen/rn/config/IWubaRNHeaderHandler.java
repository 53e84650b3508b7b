package com.dortefen.rn.config;

import java.util.Map;

/**
 * Common headers (also sent as cookies by RN's networking) for a bundle's requests.
 */
public interface IWubaRNHeaderHandler {
    Map<String, String> getCommonHeaders(String url);
}
