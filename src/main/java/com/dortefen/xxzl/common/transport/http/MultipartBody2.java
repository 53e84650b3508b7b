/*
 * Builds a multipart/form-data body from text fields and writes it to a stream as UTF-8. The
 * constructor copies the fields and keeps their order. writeTo renders one part per field, then
 * the closing delimiter, and writes the whole body in one call.
 */
package com.dortefen.xxzl.common.transport.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A multipart/form-data body of text fields.
 */
public class MultipartBody2 {
    private final Map<String, String> fields;
    /**
     * Stays empty until setBoundary is called, so it must be set before writeTo.
     */
    private String boundary = "";

    public MultipartBody2(Map<String, String> fields) {
        this.fields = new LinkedHashMap<>(fields);
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public void writeTo(OutputStream out) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        try {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is only printed here; the caller is not told.
            e.printStackTrace();
        }
    }
}
