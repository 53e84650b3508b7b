// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the engine's shared worker pool.
package com.zenvelor.core.other;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHelper {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPoolHelper() {
    }

    public static ExecutorService getThreadPool() {
        return POOL;
    }
}
