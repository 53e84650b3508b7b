/*
 * Process-wide singleton that releases frames off the caller's thread. release() puts a frame on
 * an unbounded queue, and a loop on a dedicated HandlerThread takes frames one at a time and calls
 * release() on each, in queue order.
 */
package com.zenvelor.timeline;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvelor.core.recorder.BaseFrame;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameReleaser {

    private HandlerThread releaseThread = null;

    private Handler releaseHandler;

    private final LinkedBlockingQueue<BaseFrame> frameQueue = new LinkedBlockingQueue<>();

    private FrameReleaser() {
        releaseThread = new HandlerThread("FrameReleaseThread");
        releaseThread.start();
        releaseHandler = new Handler(releaseThread.getLooper());
        // The loop is posted once and blocks in take(), so it holds this looper for good; an
        // exception from take() or from a frame's release() ends it.
        releaseHandler.post(new ReleaseLoop());
    }

    private class ReleaseLoop implements Runnable {

        @Override
        public void run() {
            BaseFrame frame = null;
            try {
                while (true) {
                    frame = frameQueue.take();
                    frame.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final static FrameReleaser instance = new FrameReleaser();

    public static FrameReleaser getInstance() {
        return instance;
    }

    public synchronized void release(BaseFrame frame) {
        // Null frames are dropped before queuing.
        if (null == frame) return;
        try {
            frameQueue.put(frame);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
