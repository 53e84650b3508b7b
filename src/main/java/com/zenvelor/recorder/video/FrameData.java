/*
 * One queued video frame with the timestamp ClipRecorder checks before writing.
 */
package com.zenvelor.recorder.video;

import com.zenvelor.core.recorder.BaseFrame;

public class FrameData {

    String name;
    BaseFrame frame;
    long timestamp;
    int order;
    int width;
    int height;
}
