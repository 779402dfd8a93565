/*
 * Session callback: onUpdate reports a change without data, and onChatMessageNotice delivers a
 * ChatMessageNotice.
 */
package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;

public interface IChatSessionListener {
	
	/**
	 * 会话更新
	 */
	void onUpdate();
	
	/**
	 * 聊天信息通知
	 * @param chatMessageNotice 消息通知
	 */
	void onChatMessageNotice(ChatMessageNotice chatMessageNotice);
}
