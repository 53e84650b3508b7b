package car.wuba.saas.hybrid.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Threads of the web resource cache: cachedThreadPool feeds resource pipes and saves them,
 * threadPool (a few threads, queued) writes downloaded resources to disk.
 */
public class HBThreadPoolManager {
    private static final int CORE_SIZE = 3;

    public ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    public ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private HBThreadPoolManager() {
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static HBThreadPoolManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private static class SingleTon {
        private static final HBThreadPoolManager INSTANCE = new HBThreadPoolManager();
    }
}
