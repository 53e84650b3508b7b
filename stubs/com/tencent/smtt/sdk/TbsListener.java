// Stand-in for Tencent X5 / TBS (see QbSdk): the listener of the core's download and install, which never
// run here.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int percent);
}
