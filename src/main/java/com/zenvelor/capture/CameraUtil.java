package com.zenvelor.capture;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Size, frame rate and orientation choices for the camera preview.
 */
public class CameraUtil {

    private static final double ASPECT_TOLERANCE = 0.05;

    /** The range with the highest top rate, and of those the highest bottom rate. */
    public static int[] getOptimalPreviewFps(List<int[]> ranges) {
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            if (range[1] > best[1] || (range[1] == best[1] && range[0] > best[0])) {
                best = range;
            }
        }
        return best;
    }

    /** The rotation of the screen in degrees (0, 90, 180, 270). */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** How far the preview must turn to stand upright on this screen for this camera. */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The preview size closest to the target for short captures: the camera's sizes are landscape,
     * so a portrait orientation swaps the target first.
     */
    public static Camera.Size getOptimalPreviewSizeMars(Activity activity, int orientation, List<Camera.Size> sizes,
                                                        int targetWidth, int targetHeight) {
        if (orientation == 90 || orientation == 270) {
            return getOptimalSize(sizes, targetHeight, targetWidth);
        }
        return getOptimalSize(sizes, targetWidth, targetHeight);
    }

    /**
     * The preview size for video: the camera's preferred video size shape, as large as the screen
     * allows.
     */
    public static Camera.Size getOptimalPreviewSizeMercury(Activity activity, List<Camera.Size> sizes,
                                                           Camera.Size preferred, int cameraId) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        if (preferred != null) {
            longSide = Math.min(longSide, Math.max(preferred.width, preferred.height));
            shortSide = Math.min(shortSide, Math.min(preferred.width, preferred.height));
        }
        return getOptimalSize(sizes, longSide, shortSide);
    }

    /**
     * The size whose shape matches width:height within 5% and whose height is nearest; without
     * such a size, the one with the nearest height.
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        double targetRatio = (double) width / height;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / size.height - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - height) < bestDiff) {
                best = size;
                bestDiff = Math.abs(size.height - height);
            }
        }
        if (best == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < bestDiff) {
                    best = size;
                    bestDiff = Math.abs(size.height - height);
                }
            }
        }
        return best;
    }
}
