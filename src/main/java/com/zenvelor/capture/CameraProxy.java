/*
 * Wraps each open platform camera in a CameraDevice whose methods pass straight through to it.
 * Callers then hold a single object per camera, and CameraManager creates and releases these
 * devices. The two surface setters turn the checked IOException into a RuntimeException, so every
 * camera failure arrives unchecked.
 */
package com.zenvelor.capture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Wraps the platform camera so the controller talks to one object per open camera.
 */
public class CameraProxy {

    /**
     * One open android.hardware.Camera.
     */
    public static class CameraDevice {

        /**
         * Set once at construction and never replaced, so every call goes to that camera, even
         * after release() has freed it.
         */
        private final Camera camera;

        /**
         * Package-private, so only code in the capture package can wrap a camera, as
         * CameraManager.openCamera does.
         */
        CameraDevice(Camera camera) {
            this.camera = camera;
        }

        public Camera getCamera() {
            return camera;
        }

        public Camera.Parameters getParameters() {
            return camera.getParameters();
        }

        public void setParameters(Camera.Parameters parameters) {
            camera.setParameters(parameters);
        }

        public void setDisplayOrientation(int degrees) {
            camera.setDisplayOrientation(degrees);
        }

        public void setErrorCallback(Camera.ErrorCallback callback) {
            camera.setErrorCallback(callback);
        }

        public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
            camera.setZoomChangeListener(listener);
        }

        public void setPreviewCallback(Camera.PreviewCallback callback) {
            camera.setPreviewCallback(callback);
        }

        public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
            camera.setPreviewCallbackWithBuffer(callback);
        }

        /** A surface the camera cannot draw on fails like any other camera error. */
        public void setPreviewTexture(SurfaceTexture texture) {
            try {
                camera.setPreviewTexture(texture);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Same wrapping as setPreviewTexture, for a display given through a SurfaceHolder.
         */
        public void setPreviewDisplay(SurfaceHolder holder) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void startPreview() {
            camera.startPreview();
        }

        public void stopPreview() {
            camera.stopPreview();
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            camera.autoFocus(callback);
        }

        public void cancelAutoFocus() {
            camera.cancelAutoFocus();
        }

        public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // Per the platform camera API, any of the four callbacks may be null to skip that
            // stage of the capture.
            camera.takePicture(shutter, raw, postview, jpeg);
        }

        /**
         * After this the platform camera refuses further calls, so the device must not be used
         * again; CameraManager.release also drops its reference.
         */
        public void release() {
            camera.release();
        }
    }
}
