/*
 * Holds one process-wide cached thread pool, which starts a new thread whenever no idle thread is
 * free and puts no bound on the thread count.
 */
package com.pingan.core.im.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 后台任务的公共线程池
 */
public class ThreadPools {

    public static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
