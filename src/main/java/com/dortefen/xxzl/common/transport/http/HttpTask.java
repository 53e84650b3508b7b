/*
 * Sends one request synchronously with HttpURLConnection and copies the body to the DataSink in 8
 * KB chunks. The sink gets start before the request and finish in the finally block, with
 * finish(true) only when the whole body was read. The result begins as "not run", becomes null on
 * success, or holds the HTTP status or the IOException text.
 */
package com.dortefen.xxzl.common.transport.http;

import com.dortefen.xxzl.common.net.request.DataSink;
import com.dortefen.xxzl.common.net.request.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one request on the caller's thread and streams the answer into the sink. getResult() is
 * null on success, else the failure.
 */
public class HttpTask {
    private final HttpRequest request;
    private final DataSink<?> sink;
    /**
     * Starts as code 0 "not run", so reading the result before execute reports a failure instead
     * of null, which would mean success.
     */
    private HttpResult result = new HttpResult(0, "not run");

    public HttpTask(HttpRequest request, DataSink<?> sink) {
        this.request = request;
        this.sink = sink;
    }

    public void execute() {
        HttpURLConnection connection = null;
        boolean normal = false;
        sink.start();
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // The field name picks the method: "get" in any case gives GET, while anything else,
            // null included, gives POST with the request's content type and body.
            if ("get".equalsIgnoreCase(request.getFieldName())) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getContentType());
                request.writeTo(connection);
            }
            int code = connection.getResponseCode();
            // Any status outside 200–299 is stored with its message and the body is not read; the
            // return still passes through finally, so the sink gets finish(false) and the
            // connection is closed.
            if (code / 100 != 2) {
                result = new HttpResult(code, connection.getResponseMessage());
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                // Only the n bytes just read are passed, since after a short read the rest of the
                // buffer holds old data.
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, n);
                }
            }
            normal = true;
            result = null;
        } catch (IOException e) {
            // Timeouts, connection failures and errors while writing or reading the body end here
            // with code 0 and the exception's text.
            result = new HttpResult(0, e.toString());
        } finally {
            sink.finish(normal);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public HttpResult getResult() {
        return result;
    }
}
