/*
 * Pulls pending messages from the server page by page and spreads each page to listeners and the
 * local packet store. A public entry starts a worker thread. That thread loops through
 * sendNetwork, which calls the subclass fetch, lets an optional IMMessageDataListener swap or take
 * over the response, parses it and then saves packets or only counts them. The random from each
 * page is kept and sent with the next fetch. When the server reports no more data, a receipt may
 * be sent. The fetch status, the running message total and the optional Handler are shared across
 * this flow and decide the final Handler message.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.client.db.IMClientPacketDao;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.paimkit.plugins.syncdata.message.IMMessageDataProcessListener.MsgDataType;
import com.pingan.paimkit.plugins.syncdata.message.MessageReult.MessageStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IMDataProcessBase {
	/**
	 * Config key for the page size; it is parsed with Integer.parseInt when the class loads, so a
	 * missing or non-numeric value makes class initialization fail.
	 */
	static final String KEY_OFFLINE_COUNT = "OfflineCount";
	static final String TAG = IMDataProcessBase.class.getSimpleName();

	/**
	 * 拉取消息每次拉取的数量
	 */
	static int message_count = Integer.parseInt(PAConfig.getConfig(KEY_OFFLINE_COUNT));

	/**
	 * Receipt random from the last MSG_STAT page, passed with the next fetch; cleared when the run
	 * ends with no receipt to send.
	 */
	private String msgRandom = null;

	/**
	 * Read and written only through the synchronized accessors, so fetchMessage's check-and-set
	 * shares their monitor.
	 */
	private FetchMessageStatus fMsgStatus;// 离线消息的状态,

	private IMMessageDataListener messageDataListener = null;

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

	/**
	 * @return the fMsgStatus
	 */
	public synchronized  FetchMessageStatus getfMsgStatus() {
		return fMsgStatus;
	}

	/**
	 * @param fMsgStatus
	 *            the fMsgStatus to set
	 */
	public synchronized void setfMsgStatus(FetchMessageStatus fMsgStatus) {
		this.fMsgStatus = fMsgStatus;
	}
	/**
	 * Set only by sendNetworkASync(Handler) and kept for later runs; while null, no result message
	 * is posted.
	 */
	private Handler mHandler = null;

	/**
	 * Posted once per run from message_sum: DEL when packets were counted, ADD when none were,
	 * ERROR when the total is exactly -1.
	 */
	public static final int FETCH_MESSAGE_DEL = 3;
	public static final int FETCH_MESSAGE_ADD = 4;
	public static final int FETCH_MESSAGE_ERROR = 5;


	/**
	 * Reset to 0 at the start of each run, raised by each page's message count and set to -1 when
	 * a page fails.
	 */
	private int message_sum = 0;

	/**
	 * Raises the shared static page size to 80 when it is 50 or less, so config "30" gives 80
	 * while "100" stays 100. Every new instance does this check again.
	 */
	public IMDataProcessBase() {
		messageDataListener = null;
		if (message_count <= 50) {
			message_count = 80;
		}
		PALog.v(TAG, "count = " + message_count);
		fMsgStatus = FetchMessageStatus.NONE_MSG_STATUS;
	}

	// ------------------------对外接口调用----------------------------
	private final Collection<IMMessageDataProcessListener> collectors = new ConcurrentLinkedQueue<IMMessageDataProcessListener>();

	/**
	 * @return 获取包监听集合
	 */
	public Collection<IMMessageDataProcessListener> getPacketCollectors() {
		return collectors;
	}

	/**
	 * 添加包监听器
	 * 
	 * @param packetListener
	 */
	public boolean addMsgDataCollectors(IMMessageDataProcessListener packetListener) {
		// A null listener is refused here. The same listener added twice is stored twice and is
		// then called twice per packet.
		if (packetListener != null) {
			return collectors.add(packetListener);
		}
		return false;
	}

	/**
	 * 删除包监听器
	 * 
	 * @param paPacketListener
	 */
	public boolean removeMsgDataCollectors(IMMessageDataProcessListener paPacketListener) {
		if (paPacketListener != null) {
			return collectors.remove(paPacketListener);
		}
		return false;
	}

	/**
	 * 处理个人信息包
	 * 
	 * @param packet
	 */
	public void processAccoutInfoPacket(PAPacket packet) {
		this.processPacket(MsgDataType.ACCOUNT_INFO_TYPE, packet);
	}

	/**
	 * 处理后台帐户信息包
	 * 
	 * @param packet
	 */
	public void processPublicInfoPacket(PAPacket packet) {
		this.processPacket(MsgDataType.PUBLIC_INFO_TYPE, packet);
	}

	/**
	 * 处理群帐户信息包
	 * 
	 * @param packet
	 */
	public void processGroupInfoPacket(PAPacket packet) {
		this.processPacket(MsgDataType.GROUP_INFO_TYPE, packet);
	}

	/**
	 * 处理包
	 * 
	 * @param packet
	 */
	public void processPacket(MsgDataType type, PAPacket packet) {
		if (packet == null) {
			return;
		}
		// The concurrent queue lets listeners be added or removed while this loop runs. Each
		// listener's boolean result is ignored.
		for (IMMessageDataProcessListener collector : this.getPacketCollectors()) {
			collector.onMessageDataProcessResult(type, packet);
		}
	}

	/**
	 * 拉取消息 根据不同的协议，重写不同的方式拉取
	 */
	public void sendNetworkASync(Handler aHandler) {
		this.mHandler = aHandler;
		this.sendNetworkASync();
	}

	/**
	 * 拉取消息 根据不同的协议，重写不同的方式拉取
	 */
	public void sendNetworkASync() {
		PALog.d(TAG, "拉去消息，管你什么方式拉取");
		// Runs on a new thread, so the caller returns at once and all listener hooks and Handler
		// posts happen off the caller's thread.
		new Thread() {
			public void run() {
				super.run();
				fetchMessage();
			}

		}.start();
	}

	private long lastTime = 0;

	/**
	 * Runs on the calling thread. Steps stay in a fixed order: start hook, page loop, Handler
	 * post, stop hook.
	 */
	public void fetchMessage() {
		lastTime = System.currentTimeMillis();
		// The check and the set happen under one lock, so a second call made while a run is START
		// or HANDLE returns at once. After STOP, ERROR or NONE a new run is allowed.
		synchronized (this) {
			FetchMessageStatus msgStatus = this.getfMsgStatus();
			if (msgStatus == FetchMessageStatus.HANDLE_MSG_STATUS || msgStatus == FetchMessageStatus.START_MSG_STATUS) {
				PALog.v(TAG, "为什么要拉多次");
				return;
			}
			this.setfMsgStatus(FetchMessageStatus.START_MSG_STATUS);
		}
		this.onStartFetchMessage();
		boolean isEnd = false;
		MessageReult result = null;
		MessageStatus status = null;
		// Counts consecutive failures; a MSG_STAT page resets it. For example ERROR, MSG, ERROR,
		// ERROR, ERROR ends the loop on the fifth pass.
		int errorNum = 3;
		message_sum = 0;
		while (!isEnd) {
			result = this.sendNetwork();
			// A null result, such as one from a failed parse, counts as an error.
			status = MessageStatus.ERROR_STAT;
			
			if (result != null) {
				status = result.status;
			}
			this.setfMsgStatus(FetchMessageStatus.HANDLE_MSG_STATUS);
			switch (status) {
			case NONE_STAT:

				isEnd = true;
				this.setfMsgStatus(FetchMessageStatus.STOP_MSG_STATUS);
				// A receipt is sent with this final page's random only when the result says end
				// handling applies.
				if (result.handerMessageEnd()) {// 结束后的业务处理
					PALog.d(TAG, "没有数据");
					this.sendDelayMsgReceipt(result.receiptMsgRandom);
				} else {
					PALog.d(TAG, "没有任何数据，不用回执");
					this.setMsgRandom(null);
				}

				break;
			case MSG_STAT:

				errorNum = 3;
				PALog.d(TAG, "还有数据要处理");
				// Kept so the next sendNetwork call acknowledges this page while it fetches the
				// next.
				this.setMsgRandom(result.receiptMsgRandom);

				break;
			case ERROR_STAT:

				errorNum--;
				if (errorNum == 0) {
					isEnd = true;
					this.setfMsgStatus(FetchMessageStatus.ERROR_MSG_STATUS);
				}

				break;
			default:
				break;
			}
			PALog.d(TAG, "调用IMClientDBController.getInstance().getIMClientPacketDao().notifyDBChange();");
			// Runs after every page, including failed ones, so database observers refresh during a
			// long run.
			IMClientDBController.getInstance().getIMClientPacketDao().notifyDBChange();

		}
		// For example, pages of 80 and 20 messages give 100 and FETCH_MESSAGE_DEL.
		if (mHandler != null) {
			if (message_sum > 0) {
				mHandler.sendEmptyMessage(FETCH_MESSAGE_DEL);
			} else if (message_sum == 0) {
				
				mHandler.sendEmptyMessage(FETCH_MESSAGE_ADD);
			} else if (message_sum == -1) {
				mHandler.sendEmptyMessage(FETCH_MESSAGE_ERROR);
			}
		}
		this.onStopFetchMessage();
		PALog.v(TAG, "离线消息时间:" + (System.currentTimeMillis() - lastTime));
	}

	/**
	 * 消息拉去
	 * 
	 */
	public MessageReult sendNetwork() {// 1.根据协议不同，数据结构存在可能不同//2.确保回执时用的randKey是拉去和回执都是同一个
		String receiptMsgRandom = getMsgRandom();
		PALog.d(TAG, "消息  receiptMsgRandom = " + receiptMsgRandom);
		// The page size is sent as a string, for example "80".
		HttpResponse response = fetcheMessageSync(String.valueOf(message_count), receiptMsgRandom);
		HttpResponse tResponse = this.onHttpFetchMessage(response);
		if (tResponse != null) {
			response = tResponse;
		}
		PALog.d(TAG, "消息" + response.toString());

		// The fetch or the listener must give back a non-null HttpActionResponse for this cast and
		// the log line above.
		MessageReult result = this.processFetchDelayMsg((HttpActionResponse) response);
		// When the listener reports that it handled the result, packets are only counted, and
		// neither dispatched nor saved.
		if (this.onHandleFetchMessage(result)) {
			this.processMessageReultStatus(result);
		} else {
			this.processPacket(result);
		}
		return result;
	}

	/**
	 * 请求成功与否
	 * 
	 * @param result
	 */
	protected void processMessageReultStatus(MessageReult result) {
		// The counting-only path: it shares processPacket's error rule but leaves packets alone.
		if (result == null || result.status == MessageReult.MessageStatus.ERROR_STAT) {
			PALog.e(TAG, "请求失败");
			message_sum = -1;
			return;
		}
		ArrayList<PAPacket> messageItem = result.messageItemList;
		if (messageItem != null && (messageItem.size() > 0)) {
			message_sum += messageItem.size();
		}
	}

	/**
	 * 具体处理接受来的数据包
	 * 
	 * @param result
	 */
	protected void processPacket(MessageReult result) {
		if (result == null || result.status == MessageReult.MessageStatus.ERROR_STAT) {
			PALog.e(TAG, "请求失败");
			message_sum = -1;
			return;
		}

		PALog.d(TAG, "成功！");

		ArrayList<PAPacket> messageItem = result.messageItemList;
		if (messageItem != null && (messageItem.size() > 0)) {
			message_sum += messageItem.size();
			// The three info lists are walked only when messages exist, and then each must be
			// non-null.
			for (PAPacket paPacket : result.userItemList) {
				if (paPacket != null) {
					PALog.v(TAG, "userlist:  " + paPacket.toXML());
					processAccoutInfoPacket(paPacket);
				}
			}
			for (PAPacket paPacket : result.publidItemList) {
				if (paPacket != null) {
					PALog.v(TAG, "publid:  " + paPacket.toXML());
					processPublicInfoPacket(paPacket);
				}
			}
			for (PAPacket paPacket : result.groupItemList) {
				if (paPacket != null) {
					PALog.v(TAG, "group:" + paPacket.toXML());
					processGroupInfoPacket(paPacket);
				}
			}
			// Messages are saved after all info packets have gone to listeners.
			for (PAPacket p : messageItem) {
				if (p != null) {
					IMClientPacketDao dao = IMClientDBController.getInstance().getIMClientPacketDao();
					dao.savePacket(p, false);
				}
			}
		} else if (result.status != MessageReult.MessageStatus.NONE_STAT) {
			// An empty page that does not report NONE_STAT becomes ERROR_STAT, so the loop treats
			// it as one retry failure.
			result.status = MessageReult.MessageStatus.ERROR_STAT;
			PALog.e(TAG, "错误 绝对不可能，除非后台出错，或者解析有问题");
		}
	}

	// ------------------------自定义拉去消息协议Start------------------------------
	abstract protected HttpResponse fetcheMessageSync(String num, String receiptMsgRandom);

	// ------------------------自定义拉去消息协议end------------------------------

	// ------------------------对消息回执Start------------------------------
	abstract protected HttpResponse receiptMessage(String msgRandom);

	/**
	 * Keys and the success code read from the JSON wrapper of both fetch and receipt responses.
	 */
	public class ResponseKey {

		public static final String CODE = "code";
		public static final String BODY = "body";

		public static final int DEAL_WITH_SUCCESS = 200;
	}

	/**
	 * 拉去数据，先需要转换xml 另外解析转普通消息
	 * 
	 * @param response 返回来的Message
	 */
	public MessageReult processFetchDelayMsg(HttpActionResponse response) {
		// Returns non-null only when the data is a String holding JSON whose "code" is 200. The
		// "body" string, or "" if absent, is handed to the XML parser. Any exception gives null,
		// which the loop counts as an error.
		MessageReult messageReult = null;
		try {
			if (response.getResponseData() instanceof String) {
				String data = String.valueOf(response.getResponseData());
				PALog.d(TAG, "离线消息 data = " + data);
				JSONObject jObj = new JSONObject(data);
				if (jObj != null) {
					int code = jObj.optInt(ResponseKey.CODE, 0);
					if (code == ResponseKey.DEAL_WITH_SUCCESS) {
						messageReult = new ParserXmlToMessage()
								.parserXmlToMessagePacket(jObj.optString(ResponseKey.BODY));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			messageReult = null;
		}
		return messageReult;
	}

	public boolean sendDelayMsgReceipt(String receiptMsgRandom) {
		PALog.d(TAG, "sen Delay Msg Receipt  random = " + receiptMsgRandom);
		// Only a non-null empty string is refused here; null is passed through to receiptMessage.
		if (receiptMsgRandom != null && TextUtils.isEmpty(receiptMsgRandom)) {
			PALog.e(TAG, "随机数不能为空，后果自负！！！！");
			return false;
		}
		HttpResponse response = null;
		response = receiptMessage(receiptMsgRandom);
		// Returns true only for an HttpActionResponse with String data whose JSON "code" is 200. A
		// JSON parse failure falls through to false.
		if (response != null && (response instanceof HttpActionResponse)) {
			HttpActionResponse tmepResponse = (HttpActionResponse) response;
			if (tmepResponse.getResponseData() instanceof String) {
				String data = String.valueOf(tmepResponse.getResponseData());
				PALog.d(TAG, "处理接口 data = " + data);
				try {
					JSONObject jObj = new JSONObject(data);
					if (jObj != null) {
						int code = jObj.optInt(ResponseKey.CODE, 0);
						if (code == ResponseKey.DEAL_WITH_SUCCESS) {
							return true;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		PALog.e(TAG, "接口访问出错了");
		return false;
	}

	// ------------------------对消息回执End------------------------------

	protected void onStartFetchMessage() {
		if (messageDataListener != null) {
			messageDataListener.onStartFetchMessage(this);
		}
	}

	/**
	 * A null return keeps the original response in sendNetwork.
	 */
	protected HttpResponse onHttpFetchMessage(HttpResponse param) {
		if (messageDataListener != null) {
			return messageDataListener.onHttpFetchMessage(this, param);
		}
		return null;
	}

	/**
	 * With no listener this returns false, so default dispatch and saving run.
	 */
	protected boolean onHandleFetchMessage(MessageReult result) {
		if (messageDataListener != null) {
			return messageDataListener.onHandleFetchMessage(this, result);
		}
		return false;
	}

	protected void onStopFetchMessage() {
		if (messageDataListener != null) {
			messageDataListener.onStopFetchMessage(this);
		}
	}

	/**
	 * 离线消息状态
	 */
	public enum FetchMessageStatus {
		/**
		 * 默认状态，无状态
		 */
		NONE_MSG_STATUS,
		/**
		 * 开始拉去离线消息
		 */
		START_MSG_STATUS,
		/**
		 * 正在处理离线消息中
		 */
		HANDLE_MSG_STATUS,
		/**
		 * 离线消息停止
		 */
		STOP_MSG_STATUS,
		/**
		 * 离线消息处理异常，暂时弹出几次后，停止
		 */
		ERROR_MSG_STATUS

	}

}
