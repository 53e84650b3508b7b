/*
 * A frame that carries only a timestamp: it reports an audio frame but no video, and every data
 * operation is a no-op returning null, zero or an empty array.
 */
package com.zenvelor.timeline;

import android.graphics.Bitmap;

import com.zenvelor.core.IUnProguard;
import com.zenvelor.core.recorder.BaseFrame;

public class EmptyAudioFrame extends BaseFrame implements IUnProguard {
    /**
     * Backs both the absolute and the relative timestamp, so setting either one changes what both
     * getters return.
     */
    private long mTimestamp = 0;


    @Override
    public void gatherFromGL(int videoTextureID, int surfaceWidth, int surfaceHeight) throws Exception {

    }

    @Override
    public void copyYUVData(byte[] frameData, int inputWidth, int inputHeight, int recorderWidth, int recorderHeight, boolean isFullScreen) throws Exception {

    }

    @Override
    public void copySampleDataToParam(short[] param) {

    }

    @Override
    public void copyFrame(BaseFrame source, boolean needCopy) {

    }

    @Override
    public byte[] copyDataToParam(byte[] buffer) {
        return null;
    }

    @Override
    public long getAbsoluteTimeStamp() {
        return mTimestamp;
    }

    @Override
    public long getTimeStamp() {
        return mTimestamp;
    }

    @Override
    public void setAbsoluteTimeStamp(long timeUs) {
        mTimestamp = timeUs;
    }

    @Override
    public void setTimeStamp(long timeUs) {
        mTimestamp = timeUs;
    }

    @Override
    public Bitmap toBitmap(int width, int height) {
        return null;
    }

    @Override
    public int toTexture(int width) {
        return 0;
    }

    @Override
    public void fromTexture(int textureID) {

    }

    @Override
    public byte[] getYUVData() {
        return null;
    }

    @Override
    public int getSampleSize() {
        return 0;
    }

    @Override
    public short[] getSampleData() {
        // Returns an empty array rather than null, so callers can read its length without a null
        // check, consistent with getSampleSize of zero.
        return new short[0];
    }

    @Override
    public boolean hasAudioFrame() {
        // Reports audio even though there are no samples, so code that only asks hasAudioFrame
        // treats it as an audio frame.
        return true;
    }

    @Override
    public boolean hasVideoFrame() {
        return false;
    }

    @Override
    public void release() {

    }
}
