// Stand-in for the maker's common network library (not served): a reply that was refused for its
// size.
package com.dortefen.commoncode.network.monitor;

import org.json.JSONObject;

public class ReportLog {
    public final String url;
    public final long size;
    public final long limit;

    public ReportLog(String url, long size, long limit) {
        this.url = url;
        this.size = size;
        this.limit = limit;
    }

    public String json() {
        try {
            return new JSONObject().put("url", url).put("size", size).put("limit", limit).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
