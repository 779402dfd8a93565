/*
 * Process-wide HTTP queue. Requests are validated, merged with identical ones or queued by
 * priority, and run by four daemon HttpThreads. The threads take work through getHttpRequest,
 * block in requestWait, and report completion through finishHttpRequest. The Dispatcher's own
 * monitor guards the waiting list, the running list and the thread list. Threads are started by
 * init or lazily by the first send.
 */
package com.pingan.core.im.http;

import android.content.Context;

import com.pingan.core.im.http.listener.HttpFilterListener;
import com.pingan.core.im.log.PALog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Http 请求入口：请求按优先级排队，由固定数量的 HttpThread 执行，结果交给请求的 listener。
 * 与排队或执行中的请求重复（isRepeatRequest）的请求不再执行，只接收那一个的结果。
 */
public class HttpConnector {

    private static final String TAG = HttpConnector.class.getSimpleName();
    /**
     * Size of the worker pool that Dispatcher.start fills up to.
     */
    private static final int THREAD_COUNT = 4;

    private static HttpFilterListener mHttpFilterListener;
    private static final Dispatcher mDispatcher = new Dispatcher();

    public static void init(Context context) {
        mDispatcher.start();
    }

    public static void setHttpFilterListener(HttpFilterListener listener) {
        mHttpFilterListener = listener;
    }

    public static HttpFilterListener getHttpFilterListener() {
        return mHttpFilterListener;
    }

    /**
     * 把请求放入队列；不完整的请求直接以 STATE_CREATE_REQUEST_ERROR 结束
     */
    public static void sendHttpRequest(HttpRequest request) {
        if (!request.isComplete()) {
            PALog.e(TAG, "httpFrame 请求不完整 url:" + request.getUrl());
            request.postHttpFinish(request.createErrorResponse(HttpResponse.STATE_CREATE_REQUEST_ERROR, request));
            return;
        }
        // start only tops the pool up to four threads, so calling it on every send ensures workers
        // exist even if init was never called.
        mDispatcher.start();
        mDispatcher.add(request);
    }

    private static class Dispatcher implements HttpThreadListener {
        private final LinkedList<HttpRequest> mWaitList = new LinkedList<HttpRequest>();
        private final List<HttpRequest> mRunningList = new ArrayList<HttpRequest>();
        private final List<HttpThread> mThreads = new ArrayList<HttpThread>();

        synchronized void start() {
            while (mThreads.size() < THREAD_COUNT) {
                HttpThread thread = new HttpThread(this);
                thread.setName("HttpThread-" + mThreads.size());
                thread.setDaemon(true);
                mThreads.add(thread);
                thread.start();
            }
        }

        synchronized void add(HttpRequest request) {
            // The running list is checked before the waiting list. A duplicate is attached to the
            // first matching request and is never queued, so no thread is woken for it.
            for (HttpRequest same : mRunningList) {
                if (same.isRepeatRequest(request)) {
                    same.addSameRequest(request);
                    return;
                }
            }
            for (HttpRequest same : mWaitList) {
                if (same.isRepeatRequest(request)) {
                    same.addSameRequest(request);
                    return;
                }
            }
            // TOP and SOON both go to the head, so the newest one runs first. For example, waiting
            // [A, B] plus TOP C gives [C, A, B], then SOON D gives [D, C, A, B], and CLEAR_TOP E
            // discards all of them, leaving [E]. Other levels go to the tail.
            switch (request.getFirstLevel()) {
            case HttpRequest.FIRST_LEVEL_TOP:
            case HttpRequest.FIRST_LEVEL_SOON:
                mWaitList.addFirst(request);
                break;
            case HttpRequest.FIRST_LEVEL_CLEAR_TOP:
                mWaitList.clear();
                mWaitList.addFirst(request);
                break;
            default:
                mWaitList.addLast(request);
            }
            // This wakes worker threads waiting on the dispatcher monitor so the new request is
            // picked up.
            notifyAll();
        }

        @Override
        public synchronized HttpRequest getHttpRequest() {
            // poll returns null when nothing is waiting. A request taken here moves into the
            // running list, so later duplicates attach to it instead of running again.
            HttpRequest request = mWaitList.poll();
            if (request != null) {
                request.setExecute(true);
                mRunningList.add(request);
            }
            return request;
        }

        @Override
        public synchronized void finishHttpRequest(HttpRequest request) {
            request.setResponse(true);
            // Once removed, an identical request sent later is queued and executed anew instead of
            // being merged.
            mRunningList.remove(request);
        }

        @Override
        public void requestWait(HttpThread httpThread) {
            try {
                wait();
            } catch (InterruptedException e) {
                PALog.w(TAG, "httpFrame " + httpThread.getName() + " 等待被打断");
            }
        }
    }
}
