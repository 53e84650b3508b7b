// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a decoder that reads the video and audio frames of a media file one by one.
package com.zenvelor.core;

import com.zenvelor.core.recorder.BaseFrame;

public interface IGrabber {

    void start() throws Exception;

    void stop();

    void restart() throws Exception;

    void release();

    /** Fills the frame with the next frame of the file; false at the end or on failure. */
    boolean grabFrame(BaseFrame frame) throws Exception;

    int getSampleRate();

    void setSampleRate(int sampleRate);

    int getAudioChannels();

    void setAudioChannels(int channels);

    int getSampleFormat();

    void setSampleFormat(int format);

    double getFrameRate();

    int getImageWidth();

    int getImageHeight();

    boolean hasAudioStream();

    /** Seeks the audio to a time in ms. */
    void setAudioTimestamp(long timestamp) throws Exception;

    /** Seeks to a time in ms. */
    void setTimestamp(long timestamp) throws Exception;

    void setGrabEnable(boolean video, boolean audio);

    /** 0 keeps the decoded picture, 2 skips it. */
    void setImageMode(int mode);

    void setOrientation(int orientation);
}
