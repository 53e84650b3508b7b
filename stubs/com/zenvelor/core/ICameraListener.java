// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// what the camera reports.
package com.zenvelor.core;

public interface ICameraListener {
    void onTakenPhoto(byte[] data, int degree);

    void onPreviewFrame(byte[] data, int width, int height, int degree, boolean front);

    void onFlashOpened();

    void onFlashClosed();

    void onError(int code, String message);

    void onCameraSwitched(boolean front);

    void onCameraClosed(boolean front);

    void onCameraOpened(boolean front);

    void onCameraPreviewed(boolean front);

    void onCameraPreOpen();

    void onGetCameraOptimalSize(int width, int height);

    void onPreviewSizeConfirmed(int width, int height, int degree);
}
