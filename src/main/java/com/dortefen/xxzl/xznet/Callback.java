package com.dortefen.xxzl.xznet;

import java.io.IOException;

/**
 * Hears the end of an asynchronous request.
 */
public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, XZResponse response) throws IOException;
}
