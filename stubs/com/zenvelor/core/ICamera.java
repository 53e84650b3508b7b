// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the camera.
package com.zenvelor.core;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public interface ICamera {
    boolean checkCameraPermission();

    Camera getCamera();

    int getCameraState();

    int getPreviewDegree();

    boolean isCameraFront();

    boolean isCameraSupported();

    boolean isFlashOpen();

    boolean isFlashSupported();

    boolean isFrontCameraSupported();

    boolean openCamera(boolean front);

    boolean openFlash();

    boolean closeCamera();

    boolean closeFlash();

    boolean focus(float x, float y);

    void release();

    void setSurfaceHolder(SurfaceHolder holder);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    boolean switchCamera();

    boolean takePhoto();

    boolean zoom(int level);
}
