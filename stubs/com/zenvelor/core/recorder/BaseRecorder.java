// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a recorder that writes frames and samples into one clip file.
package com.zenvelor.core.recorder;

import android.hardware.Camera;

public abstract class BaseRecorder {

    /** Reports recorder states, e.g. 256 when the longest allowed clip is reached. */
    public interface InfoEvents {
        void onState(int what);
    }

    public interface ErrorEvents {
        void onError(int what, String message);
    }

    protected Camera camera;
    protected int cameraOrientation;
    protected boolean frontCamera;
    protected int previewWidth;
    protected int previewHeight;
    private long timestamp;

    public abstract void initialize() throws Exception;

    public abstract void startRecording();

    public abstract void stopRecording();

    public void setCamera(Camera camera, int orientation, boolean frontCamera) {
        this.camera = camera;
        this.cameraOrientation = orientation;
        this.frontCamera = frontCamera;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void recordVideoFrame(BaseFrame frame) {
    }

    public void recordAudioSample(short[] samples, int channels, int count) {
    }

    public void recordAudioSample(byte[] samples, int channels, int count) {
    }

    public long getTimeStamp() {
        return timestamp;
    }

    public void setTimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void release() {
    }
}
