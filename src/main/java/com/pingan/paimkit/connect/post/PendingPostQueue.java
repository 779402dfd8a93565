/*
 * Singly linked FIFO queue of pending posts; every method is synchronized on the queue itself.
 */
package com.pingan.paimkit.connect.post;

/**
 * 先进先出的待投递队列
 */
final class PendingPostQueue {

    private PendingPost head;
    private PendingPost tail;

    synchronized void enqueue(PendingPost pendingPost) {
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else {
            head = tail = pendingPost;
        }
        // Wakes any thread blocked in the timed poll.
        notifyAll();
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost poll(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            // Waits only once, so a timeout or early wake-up returns null. A value of 0 waits with
            // no time limit.
            wait(maxMillisToWait);
        }
        return poll();
    }
}
