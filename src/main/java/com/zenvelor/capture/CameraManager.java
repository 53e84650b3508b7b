/*
 * Picks camera ids by facing and owns at most one open camera. openCamera releases the earlier
 * device before it opens another, and release closes the device and forgets it. Both methods that
 * touch the device lock the instance, so an open and a release never interleave.
 */
package com.zenvelor.capture;

import android.hardware.Camera;

/**
 * Finds the front and back cameras and keeps the one open camera.
 */
public class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    private CameraProxy.CameraDevice device;

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public int getBackCameraId() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** The front camera, or the back one on devices without a front camera. */
    public int getFrontCameraId() {
        int id = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        return id < 0 ? getBackCameraId() : id;
    }

    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // Reached when no camera reports the wanted facing: a back request then gets id 0 if any
        // camera exists, and a front request gets -1, which getFrontCameraId turns into the back
        // id.
        return Camera.getNumberOfCameras() > 0 && facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : -1;
    }

    /** Opens a camera, closing the one opened before. */
    public synchronized CameraProxy.CameraDevice openCamera(int cameraId) throws CameraHardwareException {
        // The old device is released even if the new open then fails, which leaves device null.
        release();
        try {
            Camera camera = Camera.open(cameraId);
            if (camera == null) {
                throw new CameraHardwareException(new RuntimeException("camera " + cameraId + " not found"));
            }
            device = new CameraProxy.CameraDevice(camera);
            return device;
        } catch (RuntimeException e) {
            throw new CameraHardwareException(e);
        }
    }

    public synchronized void release() {
        if (device != null) {
            device.release();
            device = null;
        }
    }
}
