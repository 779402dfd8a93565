/*
 * Chat session with one friend that resolves a username either to the logged-in user's own profile
 * or to the friend's stored contact, using the chat manager passed to the session. The constructor
 * resolves the session's own username once through getContact before the session is used.
 */
package com.pingan.paimkit.module.chat.chatsession;

import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

public class FriendChatSession extends BaseChatSession {

    public FriendChatSession(String jid_str, PMChatBaseManager chatBaseManager) {
        super(jid_str, chatBaseManager);
        //更新内存数据
        getContact(getUserName());
    }

    //获取好友资料
    public FriendsContact getFriendInfo() {
        return mChatBaseManager.getFriendInfo(getUserName());
    }

    @Override
    protected IContact findContactToUserName(String username) {
        PMDataManager userdata = PMDataManager.getInstance();
        // Only two names resolve: the logged-in user, checked first, and the session JID, which
        // yields the friend's record. Any other name gets null.
        if (CommonUtils.isEquUserName(userdata.getUsername(), username)) {
            return userdata.getUserInformation();
        } else if (CommonUtils.isEquUserName(getJID(), username)) {
            return getFriendInfo();
        }
        return null;
    }

}
