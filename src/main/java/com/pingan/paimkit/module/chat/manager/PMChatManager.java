package com.pingan.paimkit.module.chat.manager;

import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.processing.ChatProcessing;

import java.util.List;

/**
 * ================================================
 * <p/>
 * 聊天管理器单例。
 * <p/>
 * ================================================
 */
public class PMChatManager extends PMChatBaseManager {

	public PMChatManager(IBaseProcessor processor) {
		super(processor);
	}

	private static PMChatManager chatManager;

	/**
	 * 搜索聊天内容
	 */
	@Override
	public List<BaseChatMessage> searchChatMsg(String username, String content) {
		ChatProcessing chatProcessing = new ChatProcessing();
		return chatProcessing.searchChatMsg(username, content);

	}


	/**
	 * Synchronized as a whole, so the first call creates the one instance, with its own processor
	 * as PMChatBaseManager.getInstace() has. Its session map is separate from that one's.
	 */
	public static synchronized PMChatManager getInstance(){
		if( null == chatManager ){
			chatManager = new PMChatManager(new BaseProcessor());
		}
		return chatManager;
	}
}
