package com.dortefen.xxzl.common.net.request;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * A request HttpTask sends: a GET when its field name is "get" (any case), else a POST whose body
 * the request writes in writeTo.
 */
public abstract class HttpRequest {
    public abstract String getUrl();

    public abstract JSONObject getParams();

    public abstract String getFieldName();

    public abstract String getContentType();

    public abstract void writeTo(HttpURLConnection connection) throws IOException;
}
