/*
 * Thin wrapper over an OkHttp Response; the body is read through Body, which gives an empty result
 * when the response has no body.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer to a request: its headers and body.
 */
public class XZResponse {
    private final Response response;

    public XZResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public String header(String name) {
        // Returns null when the header is absent.
        return response.header(name);
    }

    public Body body() {
        // Each call wraps the same ResponseBody, which OkHttp allows to be read only once, so call
        // string or bytes a single time.
        return new Body(response.body());
    }

    public static class Body {
        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        public String string() throws IOException {
            return body == null ? "" : body.string();
        }

        public byte[] bytes() throws IOException {
            return body == null ? new byte[0] : body.bytes();
        }
    }
}
