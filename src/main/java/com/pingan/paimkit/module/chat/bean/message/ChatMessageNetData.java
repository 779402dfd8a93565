/*
 * Abstract base for messages whose payload moves over the network. It holds a remote URL, a local
 * path, a transfer status from MsgNetTransState and two byte counters. The four state queries
 * combine that status with isReceiveMessage from the base class, so one status value reads as
 * upload state on a sent message and as download state on a received one. ChatMessageVideo, for
 * example, passes its content type 3 through the constructor and supplies its own JSON form.
 */
package com.pingan.paimkit.module.chat.bean.message;

/**
 * 需要网络操作的数据对象
 *
 *
 */
public abstract class ChatMessageNetData extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	// 网络流图片，url路径
	protected String mUrlPath;
	// 本地文件路径
	protected String mLocalPath;
	// 文件下载或上传状态，取值见MsgNetTransState
	protected int mNetTransStatus;

	// 文件文件的传输/下载进度
	private long excuteLength;
	/**
	 * Total size paired with excuteLength; both start at 0, are set independently, and are not
	 * reset when the status changes.
	 */
	private long sumLength;

	public ChatMessageNetData(int contentType) {
		super(contentType);
	}

	public String getmUrlPath() {
		return mUrlPath;
	}

	public void setmUrlPath(String mUrlPath) {
		this.mUrlPath = mUrlPath;
	}

	public String getmLocalPath() {
		return mLocalPath;
	}

	public void setmLocalPath(String mLocalPath) {
		this.mLocalPath = mLocalPath;
	}

	public int getNetTransStatus() {
		return mNetTransStatus;
	}

	public void setNetTransStatus(int netTransStatus) {
		this.mNetTransStatus = netTransStatus;
	}

	public long getExcuteLength() {
		return excuteLength;
	}

	public long getSumLength() {
		return sumLength;
	}

	public void setExcuteLength(long excuteLength) {
		this.excuteLength = excuteLength;
	}

	public void setSumLength(long sumLength) {
		this.sumLength = sumLength;
	}

	/**
	 * Values stored in mNetTransStatus; 3 and 4 track voice playback in the same field, so a
	 * message in either state reports neither success nor transfer in progress.
	 */
	public interface MsgNetTransState {
		int STATUS_FAILED = -1; // 传输失败
		int STATUS_NO = 0;// 未传输
		int STATUS_SUCCESSFUL = 1; // 传输成功
		int STATUS_DOING = 2; // 传输中
		int STATUS_NO_PLAY = 3; // 语音未播放
		int STATUS_HAS_PLAY = 4; // 语音已经播放
	}

	/**
	 * True only for a sent message whose status is STATUS_SUCCESSFUL. STATUS_NO, the
	 * voice-play states and any received message all give false.
	 */
	public boolean isUploadSuccess() {
		if (isReceiveMessage()) {
			// 接收消息，返回
			return false;
		} else {
			if (mNetTransStatus == MsgNetTransState.STATUS_DOING
					|| mNetTransStatus == MsgNetTransState.STATUS_FAILED) {
				return false;
			} else {
				if (mNetTransStatus == MsgNetTransState.STATUS_SUCCESSFUL) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * Mirror of isUploadSuccess for received messages: true only when the status is STATUS_SUCCESSFUL,
	 * false for every sent message.
	 */
	public boolean isDownloadSuccess() {
		if (isReceiveMessage()) {
			if (mNetTransStatus == MsgNetTransState.STATUS_DOING
					|| mNetTransStatus == MsgNetTransState.STATUS_FAILED) {
				return false;
			} else {
				if (mNetTransStatus == MsgNetTransState.STATUS_SUCCESSFUL) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * True only while a received message has STATUS_DOING; a sent message always gives false here.
	 */
	public boolean isDownloading() {
		if (isReceiveMessage()) {
			if (mNetTransStatus == MsgNetTransState.STATUS_DOING) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Counterpart of isDownloading for sent messages: true only with STATUS_DOING, and false for
	 * any received message.
	 */
	public boolean isUploading() {
		if (isReceiveMessage()) {
			// 接收消息，返回
			return false;
		} else {
			if (mNetTransStatus == MsgNetTransState.STATUS_DOING) {
				return true;
			} else {
				return false;
			}
		}
	}
}
