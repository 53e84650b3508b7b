// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// what one stage gives for one rendered frame: its picture frame and the sound frames read with it.
package com.zenvelor.core.struct;

import com.zenvelor.core.recorder.BaseFrame;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameSegment {
    public String stageName;
    public String stageId;
    public BaseFrame videoFrame;
    public final LinkedBlockingQueue<BaseFrame> audioQueue = new LinkedBlockingQueue<>();
    /** Time between the last two picture frames, in ms. */
    public long lastGap;
    public long lastVideoTimeStamp;
    public long lastAudioTimeStamp;
    public long frameAbsoluteTimestamp;
    public long stageAbsoluteStartPoint;
    public long stageAbsoluteLength;

    /** Forgets the read position, as after a seek. */
    public void reset() {
        videoFrame = null;
        lastGap = 0;
        lastVideoTimeStamp = 0;
        lastAudioTimeStamp = 0;
    }

    /** Drops what this frame carried; the frames themselves belong to whoever took them. */
    public void clear() {
        audioQueue.clear();
        videoFrame = null;
    }
}
