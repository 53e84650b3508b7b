// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the picture and sound settings an export takes from its source.
package com.zenvelor.core.struct;

public class ExportInfo {
    /** The sample rate every export writes its sound with. */
    public static final int SAMPLE_AUDIO_RATE_IN_HZ = 44100;

    public int videoOutputWidth;
    public int videoOutputHeight;
    public double frameRate = 25;
    public int sampleAudioRateInHz = SAMPLE_AUDIO_RATE_IN_HZ;
    public int audioChannels = 2;
}
