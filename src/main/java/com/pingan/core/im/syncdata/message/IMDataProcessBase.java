/*
 * Pulls offline messages from the server page by page through subclass-supplied HTTP calls, parses
 * each JSON reply whose body is XML, dispatches contact, public and group packets to registered
 * collectors and saves message packets to the client database. fetchMessage drives the loop: each
 * sendNetwork request carries the receipt random of the previous page, and the final page is
 * acknowledged with sendDelayMsgReceipt. A synchronized status field keeps runs from overlapping,
 * an optional listener may replace responses or take over handling, and an optional Handler gets
 * the outcome.
 */
package com.pingan.core.im.syncdata.message;

import static com.pingan.core.im.syncdata.message.MessageReult.MessageStatus.ERROR_STAT;
import static com.pingan.core.im.syncdata.message.MessageReult.MessageStatus.NONE_STAT;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.client.db.IMClientPacketDao;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.syncdata.message.IMMessageDataProcessListener.MsgDataType;
import com.pingan.core.im.syncdata.message.MessageReult.MessageStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器拉取的离线消息
 */
public abstract class IMDataProcessBase {

	/**
	 * Config key whose value Integer.parseInt turns into the shared page size message_count; a
	 * non-numeric value makes class initialization fail.
	 */
	static final String															KEY_OFFLINE_COUNT					= "OfflineCount";
	/**
	 * 一次取多少条消息
	 */
	static int																	message_count						= Integer.parseInt(
																														PAConfig.getConfig(KEY_OFFLINE_COUNT)
																														);
	static final String															TAG									= IMDataProcessBase.class.getSimpleName();
	/**
	 * What-codes sent to the optional Handler after a run: DEL when message_sum is positive, ADD
	 * when it is zero, ERROR when it is -1.
	 */
	public final static int														FETCH_MESSAGE_DEL					= 3;
	public final static int														FETCH_MESSAGE_ADD					= 4,
			FETCH_MESSAGE_ERROR = 5;

	/**
	 * Receipt random from the last page, sent with the next fetch request; null on the first
	 * request and after a run that ends with nothing to acknowledge.
	 */
	private String																msgRandom							= null;
	private IMMessageDataListener												messageDataListener;
	private Handler																mHandler								= null;

	/**
	 * Messages counted in the current run, reset to 0 at its start and set to -1 by a failed page.
	 */
	private int																	message_sum							= 0;
	private long																lastTime								= 0;
	private IMDataProcessBase.FetchMessageStatus	fMsgStatus;

	public IMDataProcessBase() {
		messageDataListener = null;
		// Floor applied to the static shared page size on every construction: a configured 30
		// becomes 80, while 100 stays.
		if (message_count <= 50) {
			message_count = 80;
		}
		PALog.v(TAG, "count = " + message_count);
		fMsgStatus = FetchMessageStatus.NONE_MSG_STATUS;
	}

	public IMMessageDataListener getMessageDataListener() {
		return messageDataListener;
	}

	public void setMessageDataListener(IMMessageDataListener messageDataListener) {
		this.messageDataListener = messageDataListener;
	}

	private void setMsgRandom(String msgRandom) {
		this.msgRandom = msgRandom;
	}

	private String getMsgRandom() {
		return msgRandom;
	}

	public synchronized IMDataProcessBase.FetchMessageStatus getfMsgStatus() {
		return fMsgStatus;
	}

	public synchronized void setfMsgStatus(IMDataProcessBase.FetchMessageStatus fMsgStatus) {
		this.fMsgStatus = fMsgStatus;
	}

	/**
	 * Concurrent queue so collectors can be added or removed while processPacket iterates.
	 */
	private final Collection<IMMessageDataProcessListener>	collectors	= new ConcurrentLinkedQueue<IMMessageDataProcessListener>();

	/**
	 * 得到服务器返回消息处理器的集合
	 * @return
	 */
	public Collection<IMMessageDataProcessListener> getPacketCollectors() {
		return collectors;
	}

	/**
	 * 添加消息处理器
	 * @param listener
	 * @return
	 */
	public boolean addMsgDataCollectors(IMMessageDataProcessListener listener) {
		if (listener != null) {
			return collectors.add(listener);
		}
		return false;
	}

	/**
	 * 移除消息处理器
	 * @param listener
	 * @return
	 */
	public boolean removeMsgDataCollectors(IMMessageDataProcessListener listener) {
		if (listener != null) {
			return collectors.remove(listener);
		}
		return false;
	}

	public void processAccoutInfoPacket(PAPacket packet) {
		processPacket(MsgDataType.ACCOUNT_INFO_TYPE, packet);
	}

	public void processPublicInfoPacket(PAPacket packet) {
		processPacket(MsgDataType.PUBLIC_INFO_TYPE, packet);
	}

	public void processGroupInfoPacket(PAPacket packet) {
		processPacket(MsgDataType.GROUP_INFO_TYPE, packet);
	}

	/**
	 * Null packets are dropped; each collector gets the packet with its type, and their boolean
	 * results are ignored.
	 */
	public void processPacket(MsgDataType msgType, PAPacket packet) {
		if (packet == null) {
			return;
		}
		for (IMMessageDataProcessListener collector : getPacketCollectors()) {
			collector.onMessageDataProcessResult(msgType, packet);
		}
	}

	/**
	 * 通过异步的方式拉去服务器消息
	 * @param handler
	 */
	public void sendNetworkASync(Handler handler) {
		mHandler = handler;
		sendNetworkASync();
	}

	public void sendNetworkASync() {
		PALog.d(TAG, "拉去消息，管你什么方式拉取");
		new Thread() {

			@Override
			public void run() {
				super.run();
				fetchMessage();
			}

		}.start();

	}

	/**
	 * 拉取服务器消息
	 */
	public void fetchMessage() {

		lastTime = System.currentTimeMillis();
		// Check and set under one lock, so only one run is in START or HANDLE at a time; NONE,
		// STOP or ERROR lets a new run begin.
		synchronized (this) {
			IMDataProcessBase.FetchMessageStatus msgStatus = getfMsgStatus();
			if (msgStatus == FetchMessageStatus.HANDLE_MSG_STATUS || msgStatus == FetchMessageStatus.START_MSG_STATUS) {
				PALog.v(TAG, "为什么要拉多次");
				return;
			}

			setfMsgStatus(FetchMessageStatus.START_MSG_STATUS);
		}
		onStartFetchMessage();

		message_sum = 0;
		MessageStatus status = ERROR_STAT;
		MessageReult messageReult;
		// Three consecutive failed pages end the run; a page with messages resets the count, so
		// ERROR, ERROR, MSG, ERROR, ERROR, ERROR stops on the sixth request.
		int errorCount = 3;
		boolean isEnd = false;

		while (!isEnd) {
			messageReult = null;
			status = ERROR_STAT;
			messageReult = sendNetwork();
			if (messageReult != null) {
				status = messageReult.status;
			}
			setfMsgStatus(FetchMessageStatus.HANDLE_MSG_STATUS);
			switch (status) {
				case NONE_STAT:
					isEnd = true;
					setfMsgStatus(FetchMessageStatus.STOP_MSG_STATUS);
					// NONE_STAT implies messageReult is non-null, since a null result stays
					// ERROR_STAT; a signalled end gets its receipt random acknowledged, otherwise
					// the stored random is dropped.
					if (messageReult.handerMessageEnd()) {
						PALog.d(TAG, "没有数据");
						sendDelayMsgReceipt(messageReult.receiptMsgRandom);
					} else {
						PALog.d(TAG, "没有任何数据，不用回执");
						setMsgRandom(null);
					}
					break;
				case MSG_STAT:
					errorCount = 3;
					PALog.d(TAG, "还有数据要处理");
					// The next pass sends this random with its fetch request.
					setMsgRandom(messageReult.receiptMsgRandom);
					break;
				// Falls through to default, which only breaks.
				case ERROR_STAT:
					if (--errorCount == 0) {
						isEnd = true;
						setfMsgStatus(FetchMessageStatus.ERROR_MSG_STATUS);
					}
				default:
					break;
			}
			PALog.d(TAG, "调用IMClientDBController.getInstance().getIMClientPacketDao().notifyDBChange();");
			// Notified after every page, failed ones included.
			IMClientDBController.getInstance().getIMClientPacketDao().notifyDBChange();
		}

		// 发送拉取离线消息的状态
		if (mHandler != null) {
			if (message_sum > 0) {
				mHandler.sendEmptyMessage(FETCH_MESSAGE_DEL);
			} else if (message_sum == 0) {
				mHandler.sendEmptyMessage(FETCH_MESSAGE_ADD);
			} else if (message_sum == -1) {
				mHandler.sendEmptyMessage(FETCH_MESSAGE_ERROR);
			}
		}

		onStopFetchMessage();

		PALog.v(TAG, "离线消息时间:" + (System.currentTimeMillis() - lastTime));

	}

	public MessageReult sendNetwork() {
		String receiptMsgRandom = getMsgRandom();
		PALog.d(TAG, "消息  receiptMsgRandom = " + receiptMsgRandom);
		// The listener may replace the response; a null return keeps the original.
		HttpResponse httpResponse = fetcheMessageSync(String.valueOf(message_count), receiptMsgRandom);
		HttpResponse tResponse = onHttpFetchMessage(httpResponse);
		if (tResponse != null) {
			httpResponse = tResponse;
		}
		PALog.d(TAG, "消息" + httpResponse.toString());
		// The cast expects fetcheMessageSync, or the listener's replacement, to yield an
		// HttpActionResponse.
		MessageReult messageReult = processFetchDelayMsg((HttpActionResponse) httpResponse);
		// A listener returning true takes over: only message_sum is updated here, and no packet is
		// dispatched or saved.
		if (onHandleFetchMessage(messageReult)) {
			processMessageReultStatus(messageReult);
		} else {
			processPacket(messageReult);
		}
		return messageReult;
	}

	protected void processMessageReultStatus(MessageReult messageReult) {
		if (messageReult == null || messageReult.status == ERROR_STAT) {
			PALog.e(TAG, "请求失败");
			message_sum = -1;
		} else {
			ArrayList<PAPacket> messageItem = messageReult.messageItemList;
			if (messageItem != null && messageItem.size() > 0) {
				message_sum += messageItem.size();
			}
		}
	}

	protected void processPacket(MessageReult messageReult) {
		if (messageReult == null || messageReult.status == ERROR_STAT) {
			PALog.e(TAG, "请求失败");
			message_sum = -1;
			return;
		}
		PALog.d(TAG, "成功！");
		ArrayList<PAPacket> messageItem = messageReult.messageItemList;
		if (messageItem != null && messageItem.size() > 0) {
			message_sum += messageItem.size();
			// Contact, public and group packets are dispatched only when the page also carries at
			// least one message.
			for (PAPacket packet : messageReult.userItemList) {
				if (packet != null) {
					PALog.v(TAG, "userlist:  " + packet.toXML());
					processAccoutInfoPacket(packet);
				}
			}

			for (PAPacket publidItem : messageReult.publidItemList) {
				if (publidItem != null) {
					PALog.v(TAG, "publid:  " + publidItem.toXML());
					processPublicInfoPacket(publidItem);
				}
			}

			for (PAPacket groupItem : messageReult.groupItemList) {
				if (groupItem != null) {
					PALog.v(TAG, "group:" + groupItem.toXML());
					processGroupInfoPacket(groupItem);
				}
			}

			IMClientPacketDao clientPacketDao;
			for (PAPacket msgPacket : messageItem) {
				if (msgPacket != null) {
					clientPacketDao = IMClientDBController.getInstance().getIMClientPacketDao();
					clientPacketDao.savePacket(msgPacket, false);
				}
			}
		} else if (messageReult.status != NONE_STAT) {
			messageReult.status = ERROR_STAT;
			PALog.e(TAG, "错误 绝对不可能，除非后台出错，或者解析有问题");
		}
	}

	/**
	 * 解析离线消息
	 * @param httpActionResponse
	 * @return
	 */
	public MessageReult processFetchDelayMsg(HttpActionResponse httpActionResponse) {
		MessageReult messageReult = null;
		String msg = null;
		try {
			// Yields null unless the data is a String of JSON with code 200, whose body is parsed
			// as XML; any exception also yields null.
			if (httpActionResponse.getResponseData() instanceof String) {
				msg = String.valueOf(httpActionResponse.getResponseData());
				PALog.d(TAG, "离线消息 data = " + msg);
				JSONObject jsonObject = new JSONObject(msg);
				if (jsonObject != null && jsonObject.optInt(ResponseKey.CODE, 0) == ResponseKey.DEAL_WITH_SUCCESS) {
					messageReult = new ParserXmlToMessage().parserXmlToMessagePacket(jsonObject.optString(ResponseKey.BODY));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			messageReult = null;
		}
		return messageReult;
	}

	/**
	 * 发送离线消息回执
	 * @return
	 */
	public boolean sendDelayMsgReceipt(String msgRandom) {
		PALog.d(TAG, "sen Delay Msg Receipt  random = " + msgRandom);
		// Only null or a non-empty string passes; an empty string returns false without a request.
		if (msgRandom != null && TextUtils.isEmpty(msgRandom)) {
			PALog.e(TAG, "随机数不能为空，后果自负！！！！");
			return false;
		}
		HttpResponse httpResponse = null;
		httpResponse = receiptMessage(msgRandom);
		if (httpResponse != null && httpResponse instanceof HttpActionResponse) {
			HttpActionResponse httpActionResponse = (HttpActionResponse) httpResponse;
			String msg = null;
			if (httpActionResponse.getResponseData() instanceof String) {
				msg = String.valueOf(httpActionResponse.getResponseData());
				PALog.d(TAG, "处理接口 data = " + msg);
				try {
					JSONObject jsonObject = new JSONObject(msg);
					// True only for JSON with code 200; a non-String payload, bad JSON or another
					// code logs an error and returns false.
					if (jsonObject != null && jsonObject.optInt(ResponseKey.CODE, 0) == ResponseKey.DEAL_WITH_SUCCESS) {
						return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		PALog.e(TAG, "接口访问出错了");
		return false;

	}

	public class ResponseKey {
		public final static int		DEAL_WITH_SUCCESS	= 200;

		public final static String	CODE							= "code";
		public final static String	BODY							= "body";
	}

	/**
	 * Subclasses fetch one page, given the page size as a string and the previous receipt random,
	 * possibly null.
	 */
	protected abstract HttpResponse	fetcheMessageSync(String count, String random);

	protected abstract HttpResponse	receiptMessage(String msgRandom);

	/**
	 * 开始拉取消息
	 */
	protected void onStartFetchMessage() {
		if (messageDataListener != null) {
			messageDataListener.onStartFetchMessage(this);
		}
	}

	/**
	 * Without a listener returns null, so sendNetwork keeps the original response.
	 */
	protected HttpResponse onHttpFetchMessage(HttpResponse httpResponse) {
		if (messageDataListener != null) {
			return messageDataListener.onHttpFetchMessage(this, httpResponse);
		}
		return null;
	}

	/**
	 * Without a listener returns false, so the default packet handling runs.
	 */
	protected boolean onHandleFetchMessage(MessageReult messageReult) {
		if (messageDataListener != null) {
			return messageDataListener.onHandleFetchMessage(this, messageReult);
		}
		return false;
	}

	/**
	 * 停止拉取消息
	 */
	protected void onStopFetchMessage() {
		if (messageDataListener != null) {
			messageDataListener.onStopFetchMessage(this);
		}
	}

	/**
	 * A run moves from START to HANDLE after its first request and ends in STOP or ERROR.
	 */
	public enum FetchMessageStatus {
		/**
		 * 没有启动状态
		 */
		NONE_MSG_STATUS,
		/**
		 * 开始启动，但是没有请求拉取数据
		 */
		START_MSG_STATUS,
		/**
		 * 正在处理，网络请求，或者 请求的消息数据
		 */
		HANDLE_MSG_STATUS,
		/**
		 * 离线消息停止
		 */
		STOP_MSG_STATUS,
		/**
		 * 出错状态
		 */
		ERROR_MSG_STATUS
	};

}
