// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the microphone's settings as found on the device.
package com.zenvelor.core.struct;

public class AudioInfo {
    public int sampleRate;
    public int audioChannels;
    public int audioFormat;
    public int audioBufferSize;
    public int audioSampleBytes;
}
