// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the microphone.
package com.zenvelor.core;

import com.zenvelor.core.struct.AudioInfo;

public interface IAudio {
    AudioInfo getAudioInfo();

    void initialize() throws Exception;

    void release() throws Exception;

    void start() throws Exception;

    void stop() throws Exception;

    boolean checkAudioPermission();
}
