/*
 * Searches one chat's stored messages for text, through a ChatMessgeDao built on the default
 * DbHelper.
 */
package com.pingan.paimkit.module.chat.processing;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;

import java.util.List;

/**
 * 聊天记录的搜索
 */
public class ChatProcessing {

    /**
     * 与 jid 的聊天中内容包含 content 的文字消息
     */
    public List<BaseChatMessage> searchChatMsg(String jid, String content) {
        // The jid goes to the DAO unchanged, and each search makes a new DAO.
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).searchMsg(content);
    }
}
