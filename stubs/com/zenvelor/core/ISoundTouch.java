// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the tempo changer for recorded audio.
package com.zenvelor.core;

public interface ISoundTouch {
    void setTempo(float tempo);

    short[] processChunk(short[] samples, int count);

    void close();
}
