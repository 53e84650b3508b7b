/*
 * Opens an Android camera on a background thread, sets it up and starts the preview, then reports
 * each step to an ICameraListener. openCamera starts an OpenCameraThread that opens the device,
 * sets the parameters and waits on surfaceReady until setSurfaceHolder or setSurfaceTexture
 * supplies a target. It then calls startPreview and posts messages that CameraHandler turns into
 * listener calls on the main looper. cameraDevice, cameraParameters, cameraState and sharedData
 * are shared by the caller's thread, the open thread and camera callbacks. closeCamera cancels and
 * joins that thread before closing the device, and it clears pending messages; switchCamera
 * reopens the device on the caller's thread.
 */
package com.zenvelor.capture;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zenvelor.capture.CameraProxy.CameraDevice;
import com.zenvelor.core.ICamera;
import com.zenvelor.core.ICameraListener;
import com.zenvelor.core.other.MemorySafetyHandler;

import java.util.List;

/**
 * 相机控制：在后台线程打开相机，等待预览 Surface 设置后开启预览，并通过 ICameraListener 回调状态。
 */

public class CameraController implements Camera.OnZoomChangeListener,
        Camera.PreviewCallback, ICamera{
    /**
     * SETUP_PREVIEW and the literal 2 are the bits that applyParameters tests; FIRST_TIME_INIT has
     * the same value 2.
     */
    public static final int FIRST_TIME_INIT = 2;
    public static final int SETUP_PREVIEW = 1;
    public static final int SWITCH_CAMERA = 5;
    /**
     * The STATE_ values are kept in cameraState and returned by getCameraState.
     */
    public static final int STATE_IDLE = 256;
    public static final int STATE_FOCUSING = 257;
    public static final int STATE_OPEN_DONE = 258;
    public static final int STATE_OPEN_FAIL = 259;
    public static final int STATE_DISABLED = 260;
    public static final int STATE_CLOSED = 261;
    public static final int STATE_PREVIEW_STOPPED = 262;
    public static final int STATE_PREVIEW_STARTED = 263;
    public static final int CAMERA_MODE_SHORT = 100;
    public static final int CAMERA_MODE_LONG = 101;
    public static final int CLEAR_SCREEN_DELAY = 3;
    /**
     * Message codes are sent to CameraHandler, which maps each handled code to one listener call
     * on the main looper.
     */
    public static final int MSG_START_PREVIEW_DONE = 1;
    public static final int MSG_CHECK_DISPLAY_ROTATION = 0;
    public static final int MSG_OPEN_CAMERA_DONE = 2;
    public static final int MSG_OPEN_CAMERA_FAIL = 3;
    public static final int MSG_CAMERA_DISABLE = 4;
    public static final int MSG_CAMERA_CLOSED = 5;
    public static final int MSG_FLASH_CLOSED = 6;
    public static final int MSG_FLASH_OPENED = 7;
    public static final int MSG_SWITCH_CAMERA_START_ANIMATION = 8;
    public static final int MSG_SIZE_CONFIRMED = 9;
    public static final int MSG_OPEN_CAMERA_PRE_OPEN = 10;
    /**
     * closeCamera removes codes 0 through MSG_END minus 1, so any new message code must stay below
     * 16 to be cleared on close.
     */
    public static final int MSG_END = 16;
    private Context mContext;
    /**
     * Cached parameters that flash, zoom and the preview settings change; configureParameters
     * writes them and reloads them from the device.
     */
    private Camera.Parameters cameraParameters;
    private ICameraListener listener;
    private CameraDevice cameraDevice;
    private int cameraId;
    private int targetWidth;
    private int targetHeight;
    private int captureMode = CAMERA_MODE_SHORT;
    /**
     * Written from the caller's thread, the open thread and the camera methods; it is not volatile
     * or synchronized.
     */
    private int cameraState = STATE_DISABLED;
    private OpenCameraThread openCameraThread;
    private SurfaceTexture surfaceTexture;
    private SurfaceHolder surfaceHolder;
    /**
     * This condition is closed again only when closeCamera ends an open with no surface set. Once any surface has been set, later opens
     * and the camera switch do not wait again.
     */
    private ConditionVariable surfaceReady = new ConditionVariable();
    private CameraHandler handler;
    private boolean frontCamera = false;
    private boolean flashOn = false;
    private boolean previewing = false;
    private int displayRotation = 0;
    private int mOrientation = 0;
    /**
     * Preview size, rotation, camera id and facing, read by onPreviewFrame, pictureCallback and
     * the size-confirmed message.
     */
    private SharedData sharedData;
    private boolean enablePreviewCallback = true;

    public CameraController(Context context, ICameraListener listener, int targetWidth, int targetHeight, boolean isOutputPreviewCallback) {
        mContext = context;
        this.listener = listener;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        enablePreviewCallback = isOutputPreviewCallback;
        sharedData = new SharedData();
        // The handler is bound to the main looper, so messages sent from the open thread reach the
        // listener on the main thread.
        handler = new CameraHandler(this, Looper.getMainLooper());
    }

    /**
     * When a JPEG arrives it goes to the listener with the current preview degree so the caller
     * can rotate it. Preview is then restarted directly on the device, because the camera stops
     * its preview after a picture is taken; parameters are not reapplied.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            listener.onTakenPhoto(data, sharedData.previewDegree);
            cameraDevice.startPreview();
        }

    };

    @Override
    public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {

    }

    @Override
    public boolean checkCameraPermission() {
        PackageManager pm = mContext.getPackageManager();
        int hasCameraPermission = pm.checkPermission(
                android.Manifest.permission.CAMERA, mContext.getPackageName());
        return hasCameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public Camera getCamera() {
        return cameraDevice.getCamera();
    }

    @Override
    public int getCameraState() {
        return cameraState;
    }

    /**
     * Uses the device's current parameters, falls back to the cached copy if the device returns
     * null, and gives 0 when no camera is open.
     */
    public int getMaxZoom() {
        if (cameraDevice != null) {
            Camera.Parameters parameters = cameraDevice.getParameters();

            if (parameters == null) {
                parameters = cameraParameters;
            }

            return parameters.getMaxZoom();
        } else {
            return 0;
        }
    }

    @Override
    public int getPreviewDegree() {
        return sharedData.previewDegree;
    }

    @Override
    public boolean isCameraFront() {
        return frontCamera;
    }

    @Override
    public boolean isCameraSupported() {
        return mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    @Override
    public boolean isFlashOpen() {
        return flashOn;
    }

    @Override
    public boolean isFlashSupported() {
        return mContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * One CameraInfo is reused for each index, and the loop returns at the first front-facing
     * camera it finds.
     */
    @Override
    public boolean isFrontCameraSupported() {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo reusedCameraInfo = new Camera.CameraInfo();

        for (int j = 0; j < cameraCount; j++) {
            Camera.getCameraInfo(j, reusedCameraInfo);

            if (reusedCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only registered in short capture mode when preview callbacks were enabled in the
     * constructor. The frame is passed through with the size and rotation that configureParameters
     * and updateDisplayOrientation recorded.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (null != this.listener) {
            this.listener.onPreviewFrame(data, this.sharedData.previewWidth, this
                    .sharedData.previewHeight, this.sharedData.previewDegree, this.sharedData.frontCamera);
        }
    }

    /**
     * Returns true as soon as the open thread starts, not when the camera is open. Success or
     * failure arrives later through the listener, and the method returns false only when the
     * device has no camera feature.
     */
    @Override
    public boolean openCamera(boolean isFrontCamera) {
        if (!isCameraSupported()) {
            return false;
        }

        frontCamera = isFrontCamera;

        if (frontCamera) {
            cameraId = CameraManager.getInstance().getFrontCameraId();
        } else {
            cameraId = CameraManager.getInstance().getBackCameraId();
        }

        sharedData.cameraId = cameraId;
        sharedData.frontCamera = frontCamera;
        openCameraThread = new OpenCameraThread();
        openCameraThread.start();
        return true;
    }

    /**
     * The front camera is refused without touching the parameters. Otherwise torch mode is set and
     * applyParameters(2) runs configureParameters once before writing, and the message makes the
     * listener's onFlashOpened run on the main looper.
     */
    @Override
    public boolean openFlash() {
        if (frontCamera) {
            return false;
        }

        if (cameraParameters != null) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            applyParameters(2);
            flashOn = true;
            handler.sendEmptyMessage(MSG_FLASH_OPENED);
            return true;
        }

        return false;
    }

    /**
     * Order matters. The open thread is cancelled and joined first, so it cannot start a preview
     * or replace cameraDevice after the device has been closed below.
     */
    @Override
    public boolean closeCamera() {
        try {
            if (openCameraThread != null) {
                openCameraThread.cancel();
                openCameraThread.join();
                openCameraThread = null;
                // With no surface ever set, closing the condition makes the next open wait again
                // for a surface.
                if (surfaceTexture == null && surfaceHolder == null) {
                    surfaceReady.close();
                }
                cameraState = STATE_IDLE;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The check uses cameraState; preview has not started when the open thread was cancelled
        // while waiting, or when it failed.
        if (cameraDevice != null && cameraState != STATE_PREVIEW_STOPPED) {
            cameraDevice.cancelAutoFocus();
        }

        stopPreview();
        closeCameraDevice();
        flashOn = false;

        if (null != listener) {
            this.listener.onFlashClosed();
        }

        // Messages the open thread posted before it was joined are dropped here, so no stale
        // opened or preview callback reaches the listener after close.
        for (int i = 0; i < MSG_END; i++) {
            if (handler != null) {
                handler.removeMessages(i);
            }
        }

        return true;
    }

    @Override
    public boolean closeFlash() {
        if (cameraParameters != null) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            applyParameters(2);
            flashOn = false;
            handler.sendEmptyMessage(MSG_FLASH_CLOSED);
            return true;
        }

        return false;
    }

    /**
     * Autofocus is started over the camera's own area, and false is returned in every case.
     */
    @Override
    public boolean focus(float focusX, float focusY) {
        triggerAutoFocus();
        return false;
    }

    /**
     * Drops the handler first, then the device and the shared CameraManager state, and finally the
     * listener and context; closeCamera is what cancels and joins the open thread.
     */
    @Override
    public void release() {
        Log.d("ailey-l", "camera release");

        if (handler != null) {
            handler.release();
            handler = null;
        }

        if (openCameraThread != null) {
            openCameraThread = null;
        }

        if (cameraDevice != null) {
            cameraDevice.release();
            cameraDevice = null;
        }

        CameraManager.getInstance().release();
        listener = null;
        mContext = null;
    }

    /**
     * Opening the condition wakes an open thread that is waiting in run; startPreview reads the
     * holder itself.
     */
    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        surfaceReady.open();
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        surfaceReady.open();
    }

    /**
     * Runs fully on the caller's thread and does not wait on surfaceReady, so it reuses whatever
     * surface was set earlier. The old device is closed first, and the listener gets
     * onCameraClosed for the new facing, because frontCamera is already flipped.
     */
    @Override
    public boolean switchCamera() {
        frontCamera = !frontCamera;
        Log.d("ailey-l", "switchCamera isFrontCamera" + frontCamera);

        if (frontCamera) {
            cameraId = CameraManager.getInstance().getFrontCameraId();

            // The front camera has no torch here, so a lit flash is reported closed directly,
            // without a message.
            if (null != listener && flashOn) {
                flashOn = false;
                listener.onFlashClosed();
            }
        } else {
            cameraId = CameraManager.getInstance().getBackCameraId();
        }

        sharedData.frontCamera = frontCamera;
        sharedData.cameraId = cameraId;

        closeCameraDevice();

        try {
            cameraDevice = CameraManager.getInstance().openCamera(cameraId);
            cameraParameters = cameraDevice.getParameters();
        } catch (CameraHardwareException exception) {
            if (null != listener) {
                listener.onError(8454402, "相机硬件异常：" + exception.getMessage());
            }

            return false;
        }

        refreshParameters();
        startPreview();
        // This comes after startPreview, which sets STATE_PREVIEW_STARTED, so cameraState reads
        // IDLE after a successful switch.
        cameraState = STATE_IDLE;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            handler.sendEmptyMessage(MSG_SWITCH_CAMERA_START_ANIMATION);
        }

        if (null != listener) {
            listener.onCameraSwitched(frontCamera);
        }

        return true;
    }

    @Override
    public boolean takePhoto() {
        this.cameraDevice.takePicture(null, null, null, pictureCallback);
        return true;
    }

    @Override
    public boolean zoom(int zoomLevel) {
        if (cameraParameters != null) {
            cameraParameters.setZoom(zoomLevel);
            applyParameters(2);
            return true;
        }

        return false;
    }

    /**
     * Expects cameraParameters to be loaded, which the open thread and switchCamera do before
     * calling it. Called from the open thread on the open path and from the caller's thread on a
     * switch.
     */
    private void startPreview() {
        if (cameraDevice == null) {
            return;
        }

        cameraDevice.setErrorCallback(new Camera.ErrorCallback() {

            @Override
            public void onError(int error, Camera camera) {
                if (null != listener) {
                    listener.onError(8454401, "相机代理异常：" + error);
                }
            }

        });

        if (cameraState == STATE_PREVIEW_STOPPED) {
            stopPreview();
        }

        cameraParameters.setPreviewFormat(ImageFormat.NV21);
        // Orientation must be worked out before applyParameters, because configureParameters
        // passes mOrientation into the short-mode preview size choice.
        updateDisplayOrientation();
        // -1 has every bit set, so both flag checks pass and configureParameters runs twice before
        // the final write.
        applyParameters(-1);
        cameraDevice.setDisplayOrientation(mOrientation);

        // When both a texture and a holder were set, both calls run in this order.
        if (surfaceTexture != null) {
            cameraDevice.setPreviewTexture(surfaceTexture);
        }

        if (surfaceHolder != null) {
            Log.d("ailey-l", "setPreviewDisplay mSurfaceHolder");
            cameraDevice.setPreviewDisplay(surfaceHolder);
        }

        if (captureMode == CAMERA_MODE_SHORT) {
            if (this.enablePreviewCallback) {
                this.cameraDevice.setPreviewCallback(this);
            }

            if (this.cameraParameters != null) {
                Camera.Size previewSize = this.cameraParameters.getPreviewSize();
            }
        }

        cameraDevice.setZoomChangeListener(this);
        cameraDevice.startPreview();

        // Autofocus is only started for the back camera id.
        if (cameraId == CameraManager.getInstance().getBackCameraId()) {
            triggerAutoFocus();
        }

        previewing = true;
        cameraState = STATE_PREVIEW_STARTED;
        handler.sendEmptyMessage(MSG_SIZE_CONFIRMED);
    }

    private void stopPreview() {
        if (cameraDevice != null && cameraState != STATE_PREVIEW_STOPPED) {
            cameraDevice.stopPreview();
        }

        previewing = false;
        cameraState = STATE_PREVIEW_STOPPED;
    }

    /**
     * Once focus reports a result, success or not, cancelAutoFocus releases the focus lock. The
     * null check covers a result that arrives after closeCameraDevice has dropped the device.
     */
    private void triggerAutoFocus() {
        cameraDevice.autoFocus(new Camera.AutoFocusCallback() {

            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (cameraDevice != null) {
                    cameraDevice.cancelAutoFocus();
                }
            }

        });
    }

    private void refreshParameters() {
        cameraDevice.getParameters();
    }

    /**
     * Example: with display rotation 0 and the front camera, an mOrientation of 270 gives a
     * previewDegree of (270 + 180) % 360 = 90. The back camera uses mOrientation as is, and at
     * rotation 90 or 270 the front camera uses mOrientation % 360.
     */
    private void updateDisplayOrientation() {
        displayRotation = CameraUtil
                .getDisplayRotation((Activity) mContext);
        mOrientation = CameraUtil
                .getDisplayOrientation(displayRotation, cameraId);

        if (displayRotation == 0 || displayRotation == 180) {
            sharedData.previewDegree = frontCamera ? (mOrientation + 180)
                    % 360 : mOrientation;
        } else {
            sharedData.previewDegree = frontCamera ? mOrientation % 360
                    : mOrientation;
        }

        Log.d("ailey-l", "mRotation=" + displayRotation + " mOrientation="
                + mOrientation + " sharedData.previewDegrees=" + sharedData.previewDegree + " isFrontCamera" + frontCamera);
    }

    /**
     * Callbacks are cleared before the shared CameraManager is released, so they do not reach this
     * controller afterwards. onCameraClosed is sent only when a device was actually held.
     */
    private void closeCameraDevice() {
        if (cameraDevice != null) {
            cameraDevice.setPreviewCallbackWithBuffer(null);
            cameraDevice.setZoomChangeListener(null);
            cameraDevice.setErrorCallback(null);
            CameraManager.getInstance().release();
            cameraDevice = null;
            cameraState = STATE_PREVIEW_STOPPED;

            if (null != listener) {
                listener.onCameraClosed(frontCamera);
            }
        }
    }

    /**
     * Does nothing until cameraParameters has been loaded from an open device.
     */
    private void configureParameters() {
        if (cameraParameters == null) {
            return;
        }

        List<int[]> fpsRanges = null;

        // A failure to read the fps ranges is only printed, and null is then passed to
        // getOptimalPreviewFps.
        try {
            fpsRanges = cameraParameters.getSupportedPreviewFpsRange();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int[] fpsRange = CameraUtil.getOptimalPreviewFps(fpsRanges);

        if (fpsRange != null) {
            cameraParameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }

        List<Camera.Size> previewSizes = this.cameraParameters.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
        Camera.Size optimalPreviewSize = null;

        // Short mode fits the preview to the target width and height and the display orientation;
        // long mode chooses from the device's preferred video preview size and the camera id.
        if (captureMode == CAMERA_MODE_SHORT) {
            optimalPreviewSize = CameraUtil.getOptimalPreviewSizeMars((Activity) mContext, mOrientation,
                    previewSizes, targetWidth, targetHeight);
        } else if (captureMode == CAMERA_MODE_LONG) {
            optimalPreviewSize = CameraUtil.getOptimalPreviewSizeMercury((Activity) mContext,
                    previewSizes, cameraParameters.getPreferredPreviewSizeForVideo(), cameraId);
        }

        // The listener learns the chosen size before it is applied, and a size equal to the
        // current one is not set again.
        if (optimalPreviewSize != null && listener != null) {
            listener.onGetCameraOptimalSize(optimalPreviewSize.width, optimalPreviewSize.height);
        }

        Camera.Size previewSize = cameraParameters.getPreviewSize();

        if (optimalPreviewSize != null && !previewSize.equals(optimalPreviewSize)) {
            cameraParameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
        }

        // The picture size is matched to the chosen preview size.
        Camera.Size pictureSize = CameraUtil.getOptimalSize(pictureSizes,
                optimalPreviewSize.width, optimalPreviewSize.height);

        if (pictureSize != null) {
            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        // The recorded preview size is set first, and the four settings run in order inside one
        // try, so an exception skips the settings after it.
        try {
            sharedData.previewWidth = optimalPreviewSize.width;
            sharedData.previewHeight = optimalPreviewSize.height;
            CamcorderUtil.setFocusModeForCamera(cameraParameters);
            CamcorderUtil.setWhiteBalance(cameraParameters);
            CamcorderUtil.setVideoStabilization(cameraParameters);
            CamcorderUtil.setVideoMode(cameraParameters, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reading back after the write keeps the cache equal to what the device accepted rather
        // than what was requested.
        cameraDevice.setParameters(cameraParameters);
        cameraParameters = cameraDevice.getParameters();
    }

    // 标志位 1 或 2 时重新配置参数，最后把当前参数写回相机
    private void applyParameters(int syncFlags) {
        // Example: applyParameters(2) fails this check, passes the next one and runs
        // configureParameters once; applyParameters(-1) passes both and runs it twice.
        if ((syncFlags & SETUP_PREVIEW) != 0) {
            configureParameters();
        }

        if ((syncFlags & 2) != 0) {
            configureParameters();
        }

        if (cameraDevice != null) {
            cameraDevice.setParameters(cameraParameters);
        }
    }

    /**
     * Runs one open attempt. It checks the cancelled flag between the slow steps, so a close
     * during the open skips the rest. A device opened before cancel stays in cameraDevice, and
     * closeCamera closes it after the join.
     */
    private class OpenCameraThread extends Thread {
        /**
         * Volatile because closeCamera sets it on another thread while run reads it.
         */
        private volatile boolean cancelled;

        /**
         * The interrupt and the open condition together end a wait in surfaceReady.block, so the
         * join in closeCamera returns.
         */
        public void cancel() {
            cancelled = true;
            interrupt();
            surfaceReady.open();
        }

        @Override
        public void run() {
            try {
                if (cancelled) {
                    return;
                }

                cameraDevice = CameraManager.getInstance().openCamera(cameraId);

                if (cancelled) {
                    return;
                }

                cameraParameters = cameraDevice.getParameters();
                refreshParameters();

                if (cancelled) {
                    return;
                }

                applyParameters(-1);
                // Sent before the wait, so the listener can prepare the surface that will release
                // it.
                handler.sendEmptyMessage(MSG_OPEN_CAMERA_PRE_OPEN);
                // 等待预览 Surface 设置后再开启预览
                surfaceReady.block();

                // The wait above ends when setSurfaceHolder, setSurfaceTexture or cancel opens the
                // condition. This check stops a close that arrived during that wait from starting
                // preview.
                if (cancelled) {
                    return;
                }

                startPreview();
                // These three messages are queued in order, so the listener sees the camera
                // opened, then the flash state, then the preview started.
                handler.sendEmptyMessage(MSG_OPEN_CAMERA_DONE);
                handler.sendEmptyMessage(MSG_START_PREVIEW_DONE);
                handler.sendEmptyMessage(MSG_CHECK_DISPLAY_ROTATION);
            } catch (Exception e) {
                e.printStackTrace();
                cameraState = STATE_OPEN_FAIL;
                handler.sendEmptyMessage(MSG_OPEN_CAMERA_FAIL);
            }
        }
    }

    /**
     * Reads the controller through a reference held by the handler's base class and ignores
     * messages once that controller or its listener is gone.
     */
    private class CameraHandler extends MemorySafetyHandler<CameraController> {

        public CameraHandler(CameraController ob, Looper looper) {
            super(ob, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CameraController controller = mOperatedEntityReference.get();

            if (controller == null || controller.listener == null) {
                return;
            }

            switch (msg.what) {
                case MSG_CAMERA_CLOSED:
                    controller.listener.onCameraClosed(frontCamera);
                    break;

                case MSG_CAMERA_DISABLE:
                    controller.listener.onError(8454400, "相机不可用");
                    break;

                case MSG_SIZE_CONFIRMED:
                    controller.listener.onPreviewSizeConfirmed(sharedData.previewWidth,
                            sharedData.previewHeight, sharedData.previewDegree);
                    break;

                // Reporting the flash state right after the open brings the listener's flash
                // display in line with flashOn.
                case MSG_OPEN_CAMERA_DONE:
                    controller.listener.onCameraOpened(frontCamera);

                    if (flashOn) {
                        controller.listener.onFlashOpened();
                    } else {
                        controller.listener.onFlashClosed();
                    }

                    break;

                case MSG_START_PREVIEW_DONE:
                    controller.listener.onCameraPreviewed(frontCamera);
                    break;

                case MSG_FLASH_OPENED:
                    controller.listener.onFlashOpened();
                    break;

                case MSG_FLASH_CLOSED:
                    controller.listener.onFlashClosed();
                    break;

                case MSG_OPEN_CAMERA_PRE_OPEN:
                    controller.listener.onCameraPreOpen();
                    break;

                case MSG_OPEN_CAMERA_FAIL:
                    controller.listener.onError(8454400, "相机OpenGL开启失败");
                    break;

                case MSG_CHECK_DISPLAY_ROTATION:
                    break;
            }
        }
    }
}
