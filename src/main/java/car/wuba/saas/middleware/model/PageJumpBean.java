/*
 * Carries one parsed protocol from a parser to a caller. HybridParser fills every field except
 * requestCode. ReactParser then overwrites protocol with the full key and strips the leading '/'
 * from path. The class is serializable through Request, and toString is what HybridParser logs at
 * debug level.
 */
package car.wuba.saas.middleware.model;

import java.io.Serializable;

/**
 * A parsed protocol: the protocol as received (the key a response is sent back under), the URL
 * that was parsed and its parts. path names the action; query is the decoded value of the "query"
 * parameter, the JSON the action reads.
 */
public class PageJumpBean extends Request implements Serializable {

    /**
     * After HybridParser, protocol and url are the same string. After ReactParser they differ:
     * protocol keeps the SPLIT + millis suffix and url does not.
     */
    private String protocol;
    private String url;
    private String schema;
    private String host;
    private String authority;
    private String path;
    /**
     * This is null when the URL has no query string at all, or has one without a "query"
     * parameter.
     */
    private String query;
    /**
     * An empty fragment is stored as null, not as "".
     */
    private String fragment;
    /**
     * Neither parser sets this, so it stays 0 until setRequestCode is called.
     */
    private int requestCode;

    public PageJumpBean() {
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so the log line still shows which parts were
        // missing.
        return "PageJumpBean{protocol='" + protocol + "', url='" + url + "', schema='" + schema
                + "', host='" + host + "', authority='" + authority + "', path='" + path
                + "', query='" + query + "', fragment='" + fragment + "', requestCode=" + requestCode + "}";
    }
}
