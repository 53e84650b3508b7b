// Stand-in for the maker's Android base library (com.dortefen.android.library, not served):
// callback of the OkHttp request helpers. parseNetworkResponse runs on the network thread, the
// other hooks on the main thread (or on the calling thread for RequestCall.syncExecute).
package com.dortefen.android.library.network.http.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallBack<T> {

    /** When true, replies with an error status are parsed too instead of going to onError. */
    private boolean isNeedAllParseNetResponse;

    public void setIsNeedAllParseNetResponse(boolean isNeedAllParseNetResponse) {
        this.isNeedAllParseNetResponse = isNeedAllParseNetResponse;
    }

    public boolean isNeedAllParseNetResponse() {
        return isNeedAllParseNetResponse;
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /** Upload or download progress, 0..1. */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** code: the HTTP status, or -1 when no reply came. */
    public abstract void onError(int code, Exception e);

    public abstract void onResponse(T response);
}
