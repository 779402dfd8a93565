/*
 * Queue side of HttpThread: hands out requests, takes completions, parks idle threads.
 */
package com.pingan.core.im.http;

/**
 * 供HttpThread使用，只有HttpThread中调用
 */
interface HttpThreadListener {
	HttpRequest getHttpRequest();
	void finishHttpRequest(HttpRequest basHttpTask);
	void requestWait(HttpThread httpThread);
}
