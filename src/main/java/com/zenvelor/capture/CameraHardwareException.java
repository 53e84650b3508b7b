package com.zenvelor.capture;

/**
 * The camera could not be opened: it is missing, in use or refused by the system.
 */
public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
