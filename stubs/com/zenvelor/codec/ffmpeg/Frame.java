// Stand-in for the vendor's FFmpeg codec (com.zenvelor.codec, not served; native): a frame held in
// plain Java memory, RGBA pixels for video and 16-bit PCM for audio. Camera NV21 data is turned
// into RGBA here; there is no GL, so texture transfers keep only the size.
package com.zenvelor.codec.ffmpeg;

import android.graphics.Bitmap;

import com.zenvelor.core.recorder.BaseFrame;

import java.nio.ByteBuffer;

public class Frame extends BaseFrame {

    public int imageWidth;
    public int imageHeight;
    private byte[] rgba;
    private byte[] yuv;
    private short[] samples;
    private long timestamp;
    private long absoluteTimestamp;

    public Frame() {
    }

    /** A copy of another frame. */
    public Frame(BaseFrame source) {
        if (source != null) {
            copyFrame(source, true);
        }
    }

    @Override
    public void gatherFromGL(int videoTextureID, int surfaceWidth, int surfaceHeight) {
        imageWidth = surfaceWidth;
        imageHeight = surfaceHeight;
        rgba = new byte[surfaceWidth * surfaceHeight * 4];
    }

    /** Converts an NV21 camera picture (full-range BT.601) into RGBA pixels of the same size. */
    @Override
    public void copyYUVData(byte[] nv21, int width, int height, int pixelFormat, int orientation, boolean front) {
        imageWidth = width;
        imageHeight = height;
        yuv = nv21;
        rgba = new byte[width * height * 4];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = nv21[j * width + i] & 0xff;
                int uvIndex = frameSize + (j >> 1) * width + (i & ~1);
                int v = uvIndex < nv21.length ? (nv21[uvIndex] & 0xff) - 128 : 0;
                int u = uvIndex + 1 < nv21.length ? (nv21[uvIndex + 1] & 0xff) - 128 : 0;
                int p = (j * width + i) * 4;
                rgba[p] = clamp(y + 1.402f * v);
                rgba[p + 1] = clamp(y - 0.344f * u - 0.714f * v);
                rgba[p + 2] = clamp(y + 1.772f * u);
                rgba[p + 3] = (byte) 0xff;
            }
        }
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Audio samples of this frame. */
    public void setSamples(short[] samples) {
        this.samples = samples;
    }

    @Override
    public void copySampleDataToParam(short[] param) {
        if (samples != null) {
            System.arraycopy(samples, 0, param, 0, Math.min(param.length, samples.length));
        }
    }

    @Override
    public void copyFrame(BaseFrame source, boolean needCopy) {
        if (source instanceof Frame) {
            Frame other = (Frame) source;
            imageWidth = other.imageWidth;
            imageHeight = other.imageHeight;
            rgba = other.rgba == null || !needCopy ? other.rgba : other.rgba.clone();
            yuv = other.yuv;
            samples = other.samples == null || !needCopy ? other.samples : other.samples.clone();
        }
        timestamp = source.getTimeStamp();
        absoluteTimestamp = source.getAbsoluteTimeStamp();
    }

    /** Copies the RGBA pixels into the buffer, as far as both reach. */
    @Override
    public byte[] copyDataToParam(byte[] buffer) {
        if (rgba != null) {
            System.arraycopy(rgba, 0, buffer, 0, Math.min(buffer.length, rgba.length));
        }
        return buffer;
    }

    @Override
    public long getAbsoluteTimeStamp() {
        return absoluteTimestamp;
    }

    @Override
    public long getTimeStamp() {
        return timestamp;
    }

    @Override
    public void setAbsoluteTimeStamp(long timeUs) {
        absoluteTimestamp = timeUs;
    }

    @Override
    public void setTimeStamp(long timeUs) {
        timestamp = timeUs;
    }

    @Override
    public Bitmap toBitmap(int width, int height) {
        if (rgba == null || imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
        return width == imageWidth && height == imageHeight ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public int toTexture(int width) {
        return -1;
    }

    @Override
    public void fromTexture(int textureID) {
    }

    @Override
    public byte[] getYUVData() {
        return yuv;
    }

    @Override
    public int getSampleSize() {
        return samples == null ? 0 : samples.length;
    }

    @Override
    public short[] getSampleData() {
        return samples;
    }

    @Override
    public boolean hasAudioFrame() {
        return samples != null;
    }

    @Override
    public boolean hasVideoFrame() {
        return rgba != null;
    }

    @Override
    public void release() {
        rgba = null;
        yuv = null;
        samples = null;
    }
}
