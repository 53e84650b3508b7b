/*
 * Holds the SDK's one single-threaded scheduled executor, so submitted tasks run one at a time in
 * order.
 */
package com.dortefen.xxzl.fingerprint.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The SDK's one worker thread.
 */
public class ThreadMananger {
    private static final ThreadMananger INSTANCE = new ThreadMananger();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "xxzl-fingerprint");
        // A daemon thread does not keep the process alive at exit.
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadMananger getInstance() {
        return INSTANCE;
    }

    public ScheduledExecutorService getExecutorService() {
        return executor;
    }
}
