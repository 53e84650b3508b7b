package com.zenvelor.capture;

/**
 * State of the open camera that the preview callbacks and the recorder read.
 */
public class SharedData {
    public int cameraId;
    public boolean frontCamera;
    public int previewWidth;
    public int previewHeight;
    public int previewDegree;
}
