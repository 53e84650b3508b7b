// Stand-in for the maker's WOS upload SDK (not served): one running upload task.
package com.dortefen.wos.api;

import okhttp3.Call;

public class WUploader {
    private final String id;
    private volatile Call call;
    private volatile boolean canceled;

    public WUploader(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCall(Call call) {
        this.call = call;
        if (canceled) {
            call.cancel();
        }
    }

    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
