// Stand-in for the video cache proxy of the vendor's media engine (a renamed AndroidVideoCache,
// not served): a local socket proxy that caches remote videos while they play. Here the player
// reads the address itself, so the proxy address is the original one.
package com.zenvelor.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public void shutdown() {
    }
}
