/*
 * Hands each event to the connect manager's executor as a separate task. enqueue adds one pending
 * post and schedules one run, and each run takes one post and passes it to invokeSubscriber.
 */
package com.pingan.paimkit.connect.post;

import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.bean.PackageEventMessage;

/**
 * 异步投递：每个事件在线程池中各自投递，互不等待
 */
public class AsyncPoster implements Runnable {

    private final PendingPostQueue queue = new PendingPostQueue();
    private final PAConnectManager connectManager;

    public AsyncPoster(PAConnectManager connectManager) {
        this.connectManager = connectManager;
    }

    public void enqueue(PackageEventMessage message) {
        queue.enqueue(PendingPost.obtain(message));
        connectManager.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        // Runs and posts are paired one to one, so an empty queue here means that pairing was
        // broken.
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        connectManager.invokeSubscriber(pendingPost);
    }
}
