// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// what the microphone reports.
package com.zenvelor.core;

public interface IAudioListener {
    void onAudioOutput(short[] samples, int count);

    void onAudioOutput(byte[] samples, int count);

    void onAudioError(int code, String message);
}
