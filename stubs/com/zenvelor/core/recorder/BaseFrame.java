// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// one video or audio frame as the engine passes it between camera, recorder and editor.
package com.zenvelor.core.recorder;

import android.graphics.Bitmap;

public abstract class BaseFrame {

    public abstract void gatherFromGL(int videoTextureID, int surfaceWidth, int surfaceHeight) throws Exception;

    public abstract void copyYUVData(byte[] frameData, int inputWidth, int inputHeight, int recorderWidth,
                                     int recorderHeight, boolean isFullScreen) throws Exception;

    public abstract void copySampleDataToParam(short[] param);

    public abstract void copyFrame(BaseFrame source, boolean needCopy);

    public abstract byte[] copyDataToParam(byte[] buffer);

    public abstract long getAbsoluteTimeStamp();

    public abstract long getTimeStamp();

    public abstract void setAbsoluteTimeStamp(long timeUs);

    public abstract void setTimeStamp(long timeUs);

    public abstract Bitmap toBitmap(int width, int height);

    public abstract int toTexture(int width);

    public abstract void fromTexture(int textureID);

    public abstract byte[] getYUVData();

    public abstract int getSampleSize();

    public abstract short[] getSampleData();

    public abstract boolean hasAudioFrame();

    public abstract boolean hasVideoFrame();

    public abstract void release();
}
