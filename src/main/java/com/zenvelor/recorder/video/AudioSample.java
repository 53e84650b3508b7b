/*
 * One queued audio chunk; ClipRecorder writes samples if set, else byteSamples.
 */
package com.zenvelor.recorder.video;

public class AudioSample{

    public short[] samples;
    public int count;
    public String name;

    public byte[] byteSamples;
}
