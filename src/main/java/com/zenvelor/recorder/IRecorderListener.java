package com.zenvelor.recorder;

import com.zenvelor.recorder.video.RecorderListener;

import org.json.JSONObject;

/**
 * Everything the Recorder reports: the clip and compose events of RecorderListener, plus the
 * camera, flash, photo and life-cycle events.
 */
public interface IRecorderListener extends RecorderListener {

    void onCameraClosed(boolean front);

    void onCameraOpened(boolean front);

    void onCameraPreviewed(boolean front);

    void onCameraSwitched(boolean front);

    void onFlashClosed();

    void onFlashOpened();

    void onInitialized();

    void onJsonLoaded(JSONObject json);

    void onTakenPhoto(byte[] data, int width, int height);

    void onReleased();
}
