/*
 * Voice message waiting to be sent, built around a recording path. Its id is fixed at
 * construction, so every later store and send of this object shares it. The public fields describe
 * split uploads.
 */
package com.pingan.paimkit.module.chat.bean.message;

import com.pingan.core.im.packets.model.PAPacket;

import java.util.List;

/**
 * 待发送的语音：录音文件的路径，以及分片上传的信息。消息 id 在创建时生成，
 * 先存下的未发送副本与之后的发送用同一个 id
 */
public class SendMessageAudio extends ChatMessageAudio {
	private static final long serialVersionUID = 1L;

	private final String text;
	private final String msgId;

	/** 是否分片上传，分片上传时 uploadFileName 为上传后的文件名 */
	public boolean isPageUpload;
	/** 分片是否传到七牛，此时 partitions 为各分片的名称 */
	public boolean isQiniuUpload;
	public String uploadFileName;
	public List<String> partitions;

	/**
	 * @param text 录音文件的路径
	 */
	public SendMessageAudio(String text) {
		this.text = text;
		this.msgId = PAPacket.nextID();
	}

	public String getText() {
		return text;
	}

	public String getMsgId() {
		return msgId;
	}

	/**
	 * 各分片名称，以逗号分隔
	 */
	public String getPartitionStr() {
		StringBuilder sb = new StringBuilder();
		if (partitions != null) {
			for (String partition : partitions) {
				// Commas go only between entries: [a, b] gives "a,b", and a null or empty list
				// gives "".
				sb.append(sb.length() == 0 ? "" : ",").append(partition);
			}
		}
		return sb.toString();
	}
}
