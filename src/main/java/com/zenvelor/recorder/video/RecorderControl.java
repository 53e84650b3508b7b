package com.zenvelor.recorder.video;

import android.hardware.Camera;

import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.struct.TextureBundle;

/**
 * Control surface for clip recording. Most clip list operations declare a checked Exception.
 */
public interface RecorderControl {

    void release() throws Exception;

    /**
     * 设置拍摄时camera 三方  用于左右摄像头的标识
     *
     * @param camera
     * @param cameraRotation
     * @param frontCamera
     */
    void setCamera(Camera camera, int cameraRotation, boolean frontCamera);

    /**
     * The boolean result tells whether the speed was accepted. Read the current value back with
     * getRecordSpeed().
     */
    boolean setRecordSpeed(float speed);

    /**
     * 停止切片录制
     *
     * @param writeTail
     */
    void stopRecord(boolean writeTail) throws Exception;

    /**
     * 在片段列表末尾开启录制
     *
     * @param channelCount
     * @throws Exception
     */
    void startRecord(int channelCount) throws Exception;

    /**
     * 删除选择的切片
     *
     * @throws Exception
     */
    void deleteClip() throws Exception;

    void setPreviewSize(int width, int height);

    /**
     * 视频数据录制
     *
     * @param nv21Data
     * @param previewWidth
     * @param previewHeight
     * @param orientation
     * @param mirror
     */
    void recordVideoFrame(byte[] nv21Data, int previewWidth, int previewHeight,
                          int orientation, boolean mirror);

    /**
     * 视频纹理录制
     *
     * @param textureId
     * @param textureBundle
     */
    void drawTexture(int textureId, TextureBundle textureBundle);

    /**
     * Byte form of audio input. Pairs with AudioSample.byteSamples.
     */
    void addAudioBytes(int count, byte[] audio);

    /**
     * Short form of audio input. Pairs with AudioSample.samples.
     */
    void addAudioSamples(int count, short[] audio);


    /**
     * 合成片段时期返回切片
     *
     * @return
     */
    ReadOnlyList getClips(); //don't modify it

    /**
     * Index-based access; see the note on getClips about not modifying the list.
     */
    Clip getClip(int index);

    float getRecordSpeed();

    /**
     * Starts recording a new clip at this place in the list. moveClip moves an existing clip.
     */
    void startRecord(int channelCount, int index) throws Exception;

    void removeClip(int index) throws Exception;

    void moveClip(int from, int to) throws Exception;

    int getRecordState();

    /**
     * Joins the clips into one video in this folder.
     */
    void composeClip(String dir) throws Exception;

}
