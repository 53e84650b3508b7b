/*
 * Runs doInBackground on one pool shared by all instances and keeps the pending result as a
 * Future. execute must run before cancel, isCancelled or get, since those read the Future it
 * stores; calling execute again replaces that Future.
 */
package com.dortefen.xxzl.common.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundTask<T> {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int keepAliveSeconds = 30;
    /**
     * With 8 processors this gives 6 core and 17 maximum threads; with 2 it gives 2 and 5. Threads
     * beyond core start only once the 1280-slot queue is full, and the executor rejects
     * submissions past that.
     */
    private static final int corePoolSize = Math.max(2, cpuCount - 2);
    private static final int maximumPoolSize = (cpuCount * 2) + 1;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + this.counter.getAndIncrement());
        }
    };
    protected static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(1280);
    /**
     * Core threads also time out after 30 idle seconds, set in the static block, so an idle pool
     * can shrink to no threads.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);

    private Future<T> future;

    static {
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
    }

    public final boolean cancel() {
        return this.future.cancel(true);
    }

    public boolean isCancelled() {
        return this.future.isCancelled();
    }

    protected abstract T doInBackground();

    /**
     * Blocks until the task ends; any failure, cancellation or interruption prints its stack trace
     * and yields null.
     */
    public final T get() {
        try {
            return this.future.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void execute() {
        this.future = executor.submit (new Callable<T>() {
            public T call() throws Exception {
                return BackgroundTask.this.doInBackground();
            }
        });
    }
}
