package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.http.HttpResponse;

/**
 * 离线消息监听
 */
public interface IMMessageDataListener {

	/**
	 * 开始拉取消息
	 */
	public void onStartFetchMessage(IMDataProcessBase dataProcessBase);

	/**
	 * http请求拉取消息
	 * @param httpResponse 请求后得到的response
	 * @return 替换用的response, 返回null则使用原response
	 */
	public HttpResponse onHttpFetchMessage(IMDataProcessBase dataProcessBase, HttpResponse httpResponse);

	/**
	 * 对onHttpFetchMessage处理后的消息进行再处理
	 * @param messageReult 消息集合
	 * @return true:跳过默认的消息处理,只统计消息数量,false:执行默认的消息处理
	 */
	public boolean onHandleFetchMessage(IMDataProcessBase dataProcessBase, MessageReult messageReult);

	/**
	 * 停止拉取消息
	 */
	public void onStopFetchMessage(IMDataProcessBase dataProcessBase);

	/**
	 * A simpler implementation of IMMessageDataListener
	 */
	static abstract class IMMessageOfflineListene implements IMMessageDataListener {

		/**
		 * These callbacks run on the thread running fetchMessage, which is a new thread when
		 * started through sendNetworkASync.
		 */
		@Override
		public void onStartFetchMessage(IMDataProcessBase dataProcessBase) {
			// The status here is always START_MSG_STATUS, since it is set just before this
			// callback.
			onStartFetchOfflineMessage(dataProcessBase.getfMsgStatus());
		}

		@Override
		public HttpResponse onHttpFetchMessage(IMDataProcessBase dataProcessBase, HttpResponse httpResponse) {
			// Returning null keeps the original response.
			return null;
		}

		@Override
		public boolean onHandleFetchMessage(IMDataProcessBase dataProcessBase, MessageReult messageReult){
			// Returning false keeps the default processing of packets.
			return false;
		}

		@Override
		public void onStopFetchMessage(IMDataProcessBase dataProcessBase) {
			// The status here is STOP_MSG_STATUS or ERROR_MSG_STATUS, the only states that end the
			// fetch loop.
			onStopFetchOfflineMessage(dataProcessBase.getfMsgStatus());
		}

		/**
		 * to start fetch offline message.
		 * @param fetchMessageStatus
		 */
		public abstract void onStartFetchOfflineMessage(IMDataProcessBase.FetchMessageStatus fetchMessageStatus);

		/**
		 * to stop fetch offline message.
		 * @param fetchMessageStatus
		 */
		public abstract void onStopFetchOfflineMessage(IMDataProcessBase.FetchMessageStatus fetchMessageStatus);

	}
}
