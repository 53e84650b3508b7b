// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// encoder settings of a recording or an export.
package com.zenvelor.core.struct;

public class RecorderConfig {

    /** Sample rates, formats (16/8 bit PCM) and channel masks tried, in order, for the microphone. */
    public static final int[] SAMPLE_RATE_LIST = {44100, 22050, 16000, 11025, 8000};
    public static final short[] SAMPLE_FROMAT_LIST = {2, 3};
    public static final short[] SAMPLE_CHANNEL_LIST = {16, 12};

    public static final int CODEC_H264 = 27;
    public static final int CODEC_MPEG4 = 13;
    public static final int CODEC_AAC = 86018;

    public int targetWidth = 720;
    public int targetHeight = 1280;
    public int frameRate = 30;
    public int videoBitrate = 2 * 1024 * 1024;
    public int videoQuality = 0;
    public int videoCodec = CODEC_H264;
    public int audioCodec = CODEC_AAC;
    public int audioChannels = 1;
    public int sampleAudioRateInHz = 44100;

    public static RecorderConfig createH264Config() {
        return new RecorderConfig();
    }

    public static RecorderConfig createMPEG4Config() {
        RecorderConfig config = new RecorderConfig();
        config.videoCodec = CODEC_MPEG4;
        return config;
    }
}
