/*
 * Chat session with a public account that resolves a username either to the logged-in user's
 * profile or to the account's stored details from the chat manager. The constructor resolves the
 * session's own username once, so the contact is loaded before use.
 */
package com.pingan.paimkit.module.chat.chatsession;

import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

public class PublicChatSession extends BaseChatSession {

    public PublicChatSession(String jid_str, PMChatBaseManager chatBaseManager) {
        super(jid_str, chatBaseManager);
        //更新内存数据
        getContact(getUserName());
    }

    //获取公共账号资料
    public PublicAccountContact queryPublicAccountInfo() {
        return mChatBaseManager.queryPublicAccountInfo(getUserName());
    }

    @Override
    protected IContact findContactToUserName(String username) {
        PMDataManager userdata = PMDataManager.getInstance();
        // The logged-in user is checked first. The session JID maps to the account record, and any
        // other name returns null.
        if (CommonUtils.isEquUserName(userdata.getUsername(), username)) {
            return userdata.getUserInformation();
        } else if (CommonUtils.isEquUserName(getJID(), username)) {
            return queryPublicAccountInfo();
        }
        return null;
    }

}
