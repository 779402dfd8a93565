/*
 * Callback contract for one fetch run: start and stop bracket the run, one hook may replace the
 * raw response and another may take over processing of a parsed page. The nested adapter turns
 * start and stop into status-only callbacks. For the other two hooks it returns defaults that keep
 * the base behaviour.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.paimkit.plugins.syncdata.message.IMDataProcessBase.FetchMessageStatus;

public interface IMMessageDataListener {

	public void onStartFetchMessage(IMDataProcessBase obj);// 开始拉去离线消息

	public HttpResponse onHttpFetchMessage(IMDataProcessBase obj,
			HttpResponse response);// 可以不返回拦截数据，但很希望返回，因为针对不同的拉取方式，拉取推送实现方式不同

	public boolean onHandleFetchMessage(IMDataProcessBase obj,
			MessageReult result);// 如果已经处理过，返回true,代表已经处理了，拉去方法会不实现父类的转换方式

	public void onStopFetchMessage(IMDataProcessBase obj);// 停止拉去离线消息

	/**
	 * Start fires after the status is set to START_MSG_STATUS. Stop fires after the loop, which
	 * ends only in STOP_MSG_STATUS or ERROR_MSG_STATUS.
	 */
	abstract class IMMessageOfflineListene implements IMMessageDataListener {
		abstract public void onStartFetchOfflineMessage(FetchMessageStatus status);

		abstract public void onStopFetchOfflineMessage(FetchMessageStatus status);

		@Override
		public void onStartFetchMessage(IMDataProcessBase obj) {
			this.onStartFetchOfflineMessage(obj.getfMsgStatus());
		}

		@Override
		public HttpResponse onHttpFetchMessage(IMDataProcessBase obj,
				HttpResponse response) {
			// Null tells the caller to keep the fetched response.
			return null;
		}

		@Override
		public boolean onHandleFetchMessage(IMDataProcessBase obj,
				MessageReult result) {
			return false;
		}

		@Override
		public void onStopFetchMessage(IMDataProcessBase obj) {
			this.onStopFetchOfflineMessage(obj.getfMsgStatus());
		}

	}
}
