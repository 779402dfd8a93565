package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;

import java.util.List;

/**
 * respType takes one of the constants below. Three of them use the CAHT_ prefix and delete uses
 * CHAT_, so match the names exactly.
 */
public interface ChatMessageListener {
	/**
	 * 聊天信息加载
	 */
	public static final int CAHT_LOAD_MESSAGES = 0;
	/**
	 * 添加消息
	 */
	public static final int CAHT_ADD_MESSAGE = 1;
	/**
	 * 更新消息
	 */
	public static final int CAHT_UPDATE_MESSAGE = 2;

	/**
	 * 删除消息
	 */
	public static final int CHAT_DELETE_MESSAGE = 3;
	
	/**
	 * 更新消息
	 * @param respType 操作类型
	 * @param message 消息
	 */
	public void updateMessage(int respType, BaseChatMessage message);
	
	/**
	 * 加载消息
	 * @param respType 操作类型
	 * @param messages 消息列表
	 */
	public void loadMessage(int respType, List<BaseChatMessage> messages);
	
	/**
	 * 聊天信息通知
	 * @param chatMessageNotice 消息通知
	 */
	public void onMessageNotice(ChatMessageNotice chatMessageNotice);
}
