// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the sound settings of the microphone, or of a timeline stage's sound.
package com.zenvelor.core.struct;

public class AudioInfo {
    /** The stage the sound belongs to, when it comes from a timeline. */
    public String stageId;
    public int sampleRate;
    public int audioChannels;
    public int audioFormat;
    public int audioBufferSize;
    public int audioSampleBytes;
}
