// Stand-in for the maker's Android base library (not served): POST builder whose body is the raw
// bytes of one file (typed by the caller's Content-Type header, else octet-stream).
package com.dortefen.android.library.network.http.builder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public Request buildRequest() {
        String type = null;
        for (String key : headers.keySet()) {
            if ("Content-Type".equalsIgnoreCase(key)) {
                type = headers.get(key);
            }
        }
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        return baseBuilder(url).post(RequestBody.create(mediaType, file)).build();
    }
}
