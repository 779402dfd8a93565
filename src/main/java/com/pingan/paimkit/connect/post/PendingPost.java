/*
 * Wraps an event for the posting queues and recycles the wrappers through a shared pool guarded by
 * its own lock. next links a wrapper into a PendingPostQueue.
 */
package com.pingan.paimkit.connect.post;

import com.pingan.paimkit.core.bean.PackageEventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 待投递的事件，用完放回池中复用
 */
public final class PendingPost {

    private static final List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();
    private static final int MAX_POOL_SIZE = 10000;

    public PackageEventMessage subscription;
    PendingPost next;

    private PendingPost(PackageEventMessage subscription) {
        this.subscription = subscription;
    }

    public static PendingPost obtain(PackageEventMessage subscription) {
        synchronized (pendingPostPool) {
            int size = pendingPostPool.size();
            if (size > 0) {
                // Takes from the end of the list, which avoids shifting elements.
                PendingPost pendingPost = pendingPostPool.remove(size - 1);
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        // Built outside the lock when the pool is empty.
        return new PendingPost(subscription);
    }

    public static void releasePendingPost(PendingPost pendingPost) {
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (pendingPostPool) {
            // At most 10000 wrappers are kept; wrappers released past that limit are left to
            // garbage collection.
            if (pendingPostPool.size() < MAX_POOL_SIZE) {
                pendingPostPool.add(pendingPost);
            }
        }
    }
}
