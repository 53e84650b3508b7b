package com.dortefen.rn.strategy;

import java.util.Map;

/**
 * One business request a page's manifest (or its JS) asks to prefetch.
 */
public class PrefetchBean {

    private String url;
    /**
     * "encrypt" goes through the security-shield loader; anything else is a plain request.
     */
    private String type;
    /**
     * "GET" or "POST"; anything else is sent as GET.
     */
    private String method;
    private Map<String, String> headers;
    private Map<String, String> params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "PrefetchBean{url='" + url + "', type='" + type + "', method='" + method + "'}";
    }
}
