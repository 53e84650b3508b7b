package com.zenvelor.recorder.video;

import com.zenvelor.core.recorder.BaseFrame;

/**
 * Callbacks for clip recording and composition. onComposeFinished receives the JSON result, with
 * "success" and, on success, the composed video's "out_path".
 */
public interface RecorderListener {

    void onClipAdded(int index);

    void onClipStateChanged(int index);

    void onRecordStarted(int index);

    void onRecording(int index, long ms);

    void onRecordStopped(int index);

    void onRecordingFrame(BaseFrame image);

    void onComposeBegin();

    void onComposing(int progress);

    void onComposeFinished(String result);

    void onClipMoved(int index1, int index2);

    void onClipDeleted(int index);

    /**
     * Carries an error code together with a readable message.
     */
    void onError(int error, String errorMsg);

    void onClipDataChanged(int index, String field);

}
