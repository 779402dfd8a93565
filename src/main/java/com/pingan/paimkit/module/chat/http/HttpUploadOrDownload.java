/*
 * Moves chat-message attachments to and from the HTTP file server and keeps each message's
 * transfer status in step. httpUploadFile sends a local file with an UploadHttpListener, which
 * marks the message as uploading and records progress per message id. On success that listener
 * stores the download URL and sends the chat message through the chat manager. httpDownFile builds
 * a download request on a pool thread, and DownloadHttpSimpleListener then stores the local path
 * or marks failure. Progress values and listeners live in static maps keyed by message id and
 * shared by all instances; nothing here clears them except removeListener and removeProgress.
 */
package com.pingan.paimkit.module.chat.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.download.HttpDownloadRequest;
import com.pingan.core.im.http.download.HttpDownloadResponse;
import com.pingan.core.im.http.listener.HttpProgressListener;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.http.upload.HttpUploadResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.FileKitUtil;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNetData;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class HttpUploadOrDownload {

	/**
	 * Used for sending the message and for success or failure notices. Status writes go through
	 * the PMChatBaseManager.getInstace() singleton instead.
	 */
	private final PMChatBaseManager mChatManager;

	/**
	 * Bound to the main looper and given to every upload and download request as its handler.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
	};
	/**
	 * <key,value> <messageId,ProgressNotifyListener>
	 */
	private static ConcurrentHashMap<String, ProgressNotifyListener> mListenerMap = new ConcurrentHashMap<String, ProgressNotifyListener>();
	/**
	 * <key,value> <messageId,progress>
	 */
	private static ConcurrentHashMap<String, Float> mProgressMap = new ConcurrentHashMap<String, Float>();

	/**
	 * 判断是否有该message的进度在记录 进行 上传或下载
	 * 
	 * @param messageId
	 * @return
	 */
	public static boolean isExistProgress(String messageId) {
		// True only once an upload has reported progress and until removeProgress is called; a
		// just-started upload with no progress event yet returns false.
		return mProgressMap.containsKey(messageId);
	}
	
	
	/**
	 * 获取当前进度 0~1
	 * @param messageId
	 * @return
	 */
	public static float getCurrentProgress(String messageId) {
		// Returns the stored fraction from 0 to 1. An unknown id gives 0, so "not started" and
		// "0%" look the same to callers.
		if (mProgressMap.containsKey(messageId)) {
			return mProgressMap.get(messageId);
		}
		return 0.0f;
	}

	/**
	 * 添加上传或者下载的监听
	 * 
	 * @param messageId
	 * @param listener
	 */
	public static void addProgressListener(String messageId,
			ProgressNotifyListener listener) {
		// Only one listener per message: a second registration for the same id replaces the first.
		mListenerMap.put(messageId, listener);
	}

	/**
	 * 获取ProgressNotifyListener
	 * 
	 * @param messageId
	 * @return ProgressNotifyListener
	 */
	public ProgressNotifyListener getNotifyListener(String messageId) {
		// An instance method, but it reads the same static map as the static methods.
		if (mListenerMap.containsKey(messageId)) {
			return mListenerMap.get(messageId);
		}
		return null;
	}

	/**
	 * 移除进度监听
	 * 
	 * @param messageId
	 */
	public static void removeListener(String messageId) {
		if (mListenerMap.containsKey(messageId)) {
			mListenerMap.remove(messageId);
		}
	}

	/**
	 * 移除该message的进度记录
	 * 
	 * @param messageId
	 */
	public static void removeProgress(String messageId) {
		if (mProgressMap.containsKey(messageId)) {
			mProgressMap.remove(messageId);
		}
	}

	/**
	 * 构造方法
	 * 
	 * @param chatManager
	 */
	public HttpUploadOrDownload(PMChatBaseManager chatManager) {
		this.mChatManager = chatManager;
	}

	/**
	 * 上传文件到HTTP服务器
	 * @param filePath 文件本地路径
	 * @param localType 文件类型
	 * @param baseChatMessage 网络打包类
	 */
	public void httpUploadFile(String filePath, int localType, ChatMessageNetData baseChatMessage) {
		// Maps the local kind to the server file type: 3 gives "3", 1 gives "1", and any other
		// value, for example 2 or 5, gives "2".
		String fileType = "2";
		if (3 == localType) {
			fileType = "3";
		} else if (1 == localType) {
			fileType = "1";// 图像
		}
		HttpUploadRequest httpUploadRequest = new HttpUploadRequest(
				PMDataManager.getInstance().getContext(), filePath, fileType,
				"0", PATokenManager.getInstance());
		// Creating the listener already marks the message as uploading (state 2), both in storage
		// and on the object, before the request is sent.
		UploadHttpListener uploadHttpListener = new UploadHttpListener(
				baseChatMessage, localType);
		httpUploadRequest.setHttpListener(uploadHttpListener);
		httpUploadRequest.setHandler(handler);
		HttpConnector.sendHttpRequest(httpUploadRequest);
	}

	/**
	 * 
	 * 上传监听
	 * 
	 */
	public class UploadHttpListener implements HttpProgressListener {
		private ChatMessageNetData chatMessageNetData;

		public UploadHttpListener(ChatMessageNetData chatMessageNetData,
				int localType) {
			this.chatMessageNetData = chatMessageNetData;
			PMChatBaseManager.getInstace().updateMessageUpload(
					chatMessageNetData.getMsgTo(),
					chatMessageNetData.getMsgPacketId(), 2);// 状态更新 是上传中

			chatMessageNetData.setIsUpload(2);
		}

		@Override
		public void onHttpFinish(HttpResponse response) {
			// Only an HttpUploadResponse is handled on success; any other response with code 0
			// leaves the message in the uploading state.
			if (response.getStateCode() == 0) {// 成功
				if (response instanceof HttpUploadResponse) {
					HttpUploadResponse httpUploadResponse = (HttpUploadResponse) response;
					String neturl = httpUploadResponse.getDownloadUrl();
					String sessionId = this.chatMessageNetData.getMsgTo();
					String msgId = this.chatMessageNetData.getMsgPacketId();
					// The status and URL are set before sendChatMessageToServer, so the packet
					// sent to the server carries the download URL.
					PMChatBaseManager.getInstace().updateMessageUpload(
							sessionId, msgId, 1);// 状态更新上传成功
					this.chatMessageNetData.setIsUpload(1);
					chatMessageNetData.setmUrlPath(neturl);
					mChatManager
							.sendChatMessageToServer(this.chatMessageNetData);// 文件上传成功后，向服务器发送正式数据包
					mChatManager.updateTransmissionSuccess(
							this.chatMessageNetData.getMsgTo(),
							this.chatMessageNetData.getMsgPacketId(),
							this.chatMessageNetData);
				}
			} else {// 失败
				// On failure both the message state and the upload state become -1, in storage and
				// on the object, before the manager is told.
				String sessionId = this.chatMessageNetData.getMsgTo();
				String msgId = this.chatMessageNetData.getMsgPacketId();
				PMChatBaseManager.getInstace().updateMessageState(sessionId,
						msgId, -1);// 状态更新 -1代表失败
				PMChatBaseManager.getInstace().updateMessageUpload(sessionId,
						msgId, -1);// 状态更新 上传失败
				this.chatMessageNetData.setMsgState(-1);// -1代表发送失败
				this.chatMessageNetData.setIsUpload(-1);// -1代表上传失败
				mChatManager.updateTransmissionFailed(
						this.chatMessageNetData.getMsgTo(),
						this.chatMessageNetData.getMsgPacketId(),
						this.chatMessageNetData);
			}
		}

		@Override
		public void onHttpBegin(HttpRequest request) {
			String messageId = chatMessageNetData.getMsgPacketId();
			// The listener is looked up at each event, so one registered after the upload began
			// still receives later calls.
			ProgressNotifyListener listener = mListenerMap.get(messageId);
			if (listener != null) {
				listener.onBeginUpload();
			}
			PALog.d("upload", "上传进度,开始上传...msgId:"
					+ messageId);
		}

		@Override
		public void onProgress(HttpRequest request, float progress,
				long executeLength, long sumLength) {
			String messageId = chatMessageNetData.getMsgPacketId();
			ProgressNotifyListener listener = mListenerMap.get(messageId);
			// Progress is stored even when no listener exists, so a view that attaches later can
			// read it through getCurrentProgress.
			mProgressMap.put(messageId, progress);
			if (listener != null) {
				listener.notifyProgress(messageId, progress);
			}
			PALog.d("upload", "上传进度,msgId:"
					+ messageId + " ," + progress
					+ ",文件大小:" + sumLength / 1024 + "kb");
		}
	}

	/**
	 * 从http服务器下载文件
	 * 
	 * @param url
	 *            文件在服务器端的地址
	 */
	public void httpDownFile(final String url, final int type,
			final ChatMessageNetData baseChatMessage) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Picks the cache folder by type: 3 for video, 1 for image, and any other value
				// for the record cache.
				String rootPath = FileKitUtil.RESOURCE_USER_RECORD_CACHE_PATH;
				if (3 == type) {
					rootPath = FileKitUtil.RESOURCE_USER_VIDEO_CACHE_PATH;
				} else if (1 == type) {
					rootPath = FileKitUtil.RESOURCE_USER_IMAGE_CACHE_PATH;
				}
				// If the chosen folder is empty or ROOT_PATH is unset, the root is rebuilt from
				// app storage. The download then goes to <root>/<username>/temp, created here,
				// instead of the type-specific folder.
				if (TextUtils.isEmpty(rootPath)
						|| FileKitUtil.ROOT_PATH == null) {
					FileKitUtil.ROOT_PATH = FileKitUtil
							.getAppStorageDir(PMDataManager.getInstance()
									.getContext());
					rootPath = FileKitUtil.ROOT_PATH
							+ File.separator
							+ PMDataManager.getInstance().getUsername()
							+ File.separator + "temp";
					new File(rootPath).mkdirs();
				}
				// The request is built and sent on the pool thread; the result reaches the caller
				// only through the download listener.
				HttpDownloadRequest httpDownloadRequest = new HttpDownloadRequest(
						PMDataManager.getInstance().getContext(), url,
						rootPath,
						PATokenManager.getInstance());
				DownloadHttpSimpleListener downloadHttpSimpleListener = new DownloadHttpSimpleListener(
						baseChatMessage);
				httpDownloadRequest
						.setHttpListener(downloadHttpSimpleListener);
				httpDownloadRequest.setHandler(handler);
				HttpConnector.sendHttpRequest(httpDownloadRequest);
				return null;
			}

		}.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);

	}

	/**
	 * 
	 * 下载监听
	 * 
	 */
	private class DownloadHttpSimpleListener implements HttpSimpleListener {
		private ChatMessageNetData chatMessageNetData;

		public DownloadHttpSimpleListener(
				ChatMessageNetData chatMessageNetData) {
			this.chatMessageNetData = chatMessageNetData;
		}

		@Override
		public void onHttpFinish(HttpResponse response) {
			// Success needs both code 0 and an HttpDownloadResponse; anything else takes the
			// failure path.
			if (response.getStateCode() == 0
					&& response instanceof HttpDownloadResponse) {// 成功
				HttpDownloadResponse httpDownloadResponse = (HttpDownloadResponse) response;
				String filePath = httpDownloadResponse.getFilePath();
				// Downloads use the sender (msgFrom) as the session id, while uploads use msgTo.
				String sessionId = this.chatMessageNetData.getMsgFrom();
				// isUpload 3 marks the file as downloaded, and updateMessageAll writes the whole
				// message, local path included.
				chatMessageNetData.setIsUpload(3);
				chatMessageNetData.setmLocalPath(filePath);
				PMChatBaseManager.getInstace().updateMessageAll(sessionId,
						chatMessageNetData);
				mChatManager
						.updateTransmissionSuccess(
								this.chatMessageNetData.getMsgFrom(),
								this.chatMessageNetData.getMsgPacketId(),
								this.chatMessageNetData);
			} else {// 失败
				String sessionId = this.chatMessageNetData.getMsgFrom();
				// A failed download sets the same -1 states as a failed upload.
				this.chatMessageNetData.setMsgState(-1);// -1代表发送失败
				this.chatMessageNetData.setIsUpload(-1);// -1代表上传失败
				PMChatBaseManager.getInstace().updateMessageAll(sessionId,
						this.chatMessageNetData);

				mChatManager.updateTransmissionFailed(
						this.chatMessageNetData.getMsgFrom(),
						this.chatMessageNetData.getMsgPacketId(),
						this.chatMessageNetData);
			}
		}
	}

	/**
	 * 下载 与 上传 进度监听
	 * 
	 */
	public interface ProgressNotifyListener {
		/**
		 * 开始上传
		 */
		void onBeginUpload();

		/**
		 * 上传进度(0~1)
		 * 
		 * @param msgId
		 * @param percent
		 */
		void notifyProgress(String msgId, float percent);

	}

}
