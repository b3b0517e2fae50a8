package com.sytevan.lib.tools.singleton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for background tasks. Idle threads end after 30 seconds.
 */
public class ThreadPoolSingleton {

    private static final ThreadPoolSingleton instance = new ThreadPoolSingleton();

    private final ExecutorService executorService;

    private ThreadPoolSingleton() {
        int size = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        executorService = executor;
    }

    public static ThreadPoolSingleton get() {
        return instance;
    }

    public void executeTask(Runnable task) {
        executorService.execute(task);
    }
}
