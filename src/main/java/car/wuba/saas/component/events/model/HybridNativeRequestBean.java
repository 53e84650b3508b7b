/*
 * A plain data holder filled from a page's request query. Its getters and setters only read and
 * write the fields, with no checks or defaults, so any field is null when the query leaves it out.
 */
package car.wuba.saas.component.events.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A request a page asks the app to make for it (/nativeRequest): id, method (GET/POST), url,
 * callback, headers and parameters.
 */
public class HybridNativeRequestBean implements Serializable {
    /**
     * None of these fields has a default, so a missing method, url, header or params stays null
     * after parsing.
     */
    private String id;
    private String method;
    private String url;
    private String callback;
    /**
     * Bound by the property name header, so the query key must be "header" for the map to fill.
     */
    private Map<String, String> header;
    private Map<String, String> params;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
