// Stand-in for the maker's common network library (not served): description of one request for
// the Rx HTTP engine (method 0 = GET, 1 = POST).
package com.dortefen.commoncode.network.rx;

import com.dortefen.commoncode.network.rx.parser.RxParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class RxRequest<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    private String url;
    private int method = GET;
    private long timeout;
    private String downloadDir;
    private RxParser<T> parser;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public RxRequest<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public RxRequest<T> setMethod(int method) {
        this.method = method;
        return this;
    }

    public int getMethod() {
        return method;
    }

    /** Milliseconds; 0 keeps the engine's default. */
    public RxRequest<T> setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public long getTimeout() {
        return timeout;
    }

    public RxRequest<T> setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
        return this;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public RxRequest<T> setParser(RxParser<T> parser) {
        this.parser = parser;
        return this;
    }

    public RxParser<T> getParser() {
        return parser;
    }

    public RxRequest<T> addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RxRequest<T> addParamMap(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public RxRequest<T> addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
