// Stand-in for the maker's Android base library (not served): the app's shared background pool.
package com.dortefen.android.library.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadToolFactory {

    private static CustomExecutor customExecutor;

    /** Creates the shared pool unless it is already running. */
    public static synchronized void createDefaultExecutor() {
        if (customExecutor == null) {
            customExecutor = new CustomExecutor();
        }
    }

    public static synchronized CustomExecutor getCustomExecutor() {
        createDefaultExecutor();
        return customExecutor;
    }

    /** A small pool; stop() ends it (queued tasks are dropped) and the next execute starts a new one. */
    public static class CustomExecutor {
        private ExecutorService pool;

        public synchronized void execute(Runnable task) {
            if (pool == null || pool.isShutdown()) {
                final AtomicInteger count = new AtomicInteger();
                ThreadFactory factory = r -> {
                    Thread t = new Thread(r, "ThreadToolFactory-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                };
                int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
                ThreadPoolExecutor executor = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), factory);
                executor.allowCoreThreadTimeOut(true);
                pool = executor;
            }
            pool.execute(task);
        }

        public synchronized void stop() {
            if (pool != null) {
                pool.shutdownNow();
                pool = null;
            }
        }
    }
}
