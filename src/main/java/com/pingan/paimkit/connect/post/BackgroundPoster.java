/*
 * Delivers events one after another on a single executor task. enqueue starts that task only when
 * none is running. run drains the queue and exits once a second passes with nothing new.
 */
package com.pingan.paimkit.connect.post;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.bean.PackageEventMessage;

/**
 * 后台投递：事件按入队顺序在同一个后台线程上逐个投递
 */
public class BackgroundPoster implements Runnable {

    private static final String TAG = BackgroundPoster.class.getSimpleName();

    private final PendingPostQueue queue = new PendingPostQueue();
    private final PAConnectManager connectManager;
    private volatile boolean executorRunning;

    public BackgroundPoster(PAConnectManager connectManager) {
        this.connectManager = connectManager;
    }

    public void enqueue(PackageEventMessage message) {
        PendingPost pendingPost = PendingPost.obtain(message);
        // Queuing and the flag check hold the same lock as the exit check in run. A post added
        // while the runner is stopping is therefore either taken by that runner or starts a new
        // task.
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!executorRunning) {
                executorRunning = true;
                connectManager.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Waits up to 1000 ms for a post, so a burst of events is handled by one thread
                // instead of one task per event.
                PendingPost pendingPost = queue.poll(1000);
                if (pendingPost == null) {
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            executorRunning = false;
                            return;
                        }
                    }
                }
                connectManager.invokeSubscriber(pendingPost);
            }
        } catch (InterruptedException e) {
            PALog.w(TAG, Thread.currentThread().getName() + " was interruppted");
        } finally {
            // Also clears the flag after an interrupt, so the next enqueue can start a fresh
            // runner.
            executorRunning = false;
        }
    }
}
