/*
 * Worker loop that keeps taking requests from its HttpThreadListener, runs each through
 * HttpCore.excuteHttp and then reports it finished. Fetching and waiting both happen while holding
 * the listener's monitor, so requestWait is entered with that lock held, and after it returns the
 * loop asks for work again.
 */
package com.pingan.core.im.http;

import com.pingan.core.im.log.PALog;

/**
 * 工作线程，循环取出请求并执行
 */

public class HttpThread extends Thread {

	private static final String TAG = HttpThread.class.getSimpleName();

	private HttpThreadListener mHttpThreadListener;

	private HttpRequest mHttpRequest;
	public HttpThread(HttpThreadListener httpThreadListener) {
		this.mHttpThreadListener = httpThreadListener;
	}
	
	/**
	 * True only between finding no request and receiving the next one.
	 */
	private boolean isWaitForWorking = false;
	@Override
	public void run() {
		PALog.i(TAG, "httpFrame  threadName:"+Thread.currentThread().getName()+"  开始运行!! ");
		while (true) {
			synchronized (mHttpThreadListener) {
				mHttpRequest= mHttpThreadListener.getHttpRequest();
				if(mHttpRequest == null){
					isWaitForWorking = true;
					mHttpThreadListener.requestWait(this);
					continue;
				}
				isWaitForWorking = false;
			}
			HttpCore.excuteHttp(mHttpRequest);
			mHttpThreadListener.finishHttpRequest(mHttpRequest);
			mHttpRequest = null;
		}
	}
	
	public boolean isWaitForWorking() {
		return isWaitForWorking;
	}

	public HttpThreadListener getHttpThreadListener() {
		return mHttpThreadListener;
	}

}
