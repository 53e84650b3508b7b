// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// buffers outside the Java heap for GL vertex data; plain direct ByteBuffers here.
package com.zenvelor.core;

import java.nio.ByteBuffer;

public final class NativeBuffer {

    private NativeBuffer() {
    }

    public static Object allocateNativeBuffer(int size) {
        return ByteBuffer.allocateDirect(size);
    }

    /** A direct buffer is freed by the garbage collector once nothing holds it. */
    public static void freeNativeBuffer(Object buffer) {
    }
}
