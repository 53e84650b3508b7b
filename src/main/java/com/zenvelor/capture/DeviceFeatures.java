package com.zenvelor.capture;

import android.os.Build;

/**
 * Camera quirks of particular devices: Qualcomm HALs that take the "cam_mode" or "cam-mode"
 * parameter to switch to video mode, and devices that need the video size set before preview.
 */
public class DeviceFeatures {

    private static final DeviceFeatures INSTANCE = new DeviceFeatures();

    private final String board = String.valueOf(Build.BOARD).toLowerCase();
    private final String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase();

    private DeviceFeatures() {
    }

    public static DeviceFeatures getInstance() {
        return INSTANCE;
    }

    public boolean hasCamUnderscoreMode() {
        return board.startsWith("msm") || board.startsWith("qsd");
    }

    public boolean hasCamDashMode() {
        return board.startsWith("apq") || board.startsWith("mako");
    }

    public boolean needsEarlyVideoSize() {
        return manufacturer.equals("samsung") && board.startsWith("msm");
    }
}
