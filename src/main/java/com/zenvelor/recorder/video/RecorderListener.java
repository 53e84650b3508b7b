package com.zenvelor.recorder.video;

import com.zenvelor.core.recorder.BaseFrame;

/**
 * Callbacks for clip recording and composition. onComposeFinished receives the path of the
 * composed video.
 */
public interface RecorderListener {

    void onClipAdded(int index);

    void onClipStateChanged(int index);

    void onRecordStarted(int index);

    void onRecording(int index, long ms);

    void onRecordStopped(int index);

    void onRecordingFrame(BaseFrame image);

    void onComposeBegin();

    void onComposing(int index);

    void onComposeFinished(String srcVideoPath);

    void onClipMoved(int index1, int index2);

    void onClipDeleted(int index);

    /**
     * Carries an error code together with a readable message.
     */
    void onError(int error, String errorMsg);

    void onClipDataChanged(int index, String config);

}
