/*
 * Plain holder for one recorded clip. Its package-private fields are set directly from within the
 * package, for example by ClipRecorder's finishClip, and are exposed through getters.
 */
package com.zenvelor.recorder.video;

import android.graphics.Bitmap;

public class Clip {

    /**
     * ClipRecorder sets STATE_COMPOSED once the clip file exists and is non-empty.
     */
    public static final int STATE_IDLE = 0x00;
    public static final int STATE_RECORDING = 0x01;
    public static final int STATE_COMPOSING = 0x02;
    public static final int STATE_COMPOSED = 0x03;

    String id;
    String path;
    Bitmap firstFrame;
    Bitmap lastFrame;

    int width, height;
    int orientation;
    /**
     * Milliseconds, as read from the file's metadata by ClipRecorder.
     */
    long duration;
    int state;

    public long getDuration() {
        return duration;
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public Bitmap getLastFrame() {
        return lastFrame;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public int getWidth() {
        return width;
    }
}
