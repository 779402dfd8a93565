/*
 * Group chat session that resolves a message sender in the group to a contact. The logged-in user
 * maps to their own profile, and every other name is looked up as a member of this group through
 * the chat manager. The constructor does no contact lookup up front.
 */
package com.pingan.paimkit.module.chat.chatsession;

import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

public class GroupChatSession extends BaseChatSession {

    public GroupChatSession(String jid_str, PMChatBaseManager chatBaseManager) {
        super(jid_str, chatBaseManager);
    }

    //获取群聊信息
    protected GroupContact getGroupInfo() {
        return mChatBaseManager.getGroupInfo(getJID());
    }

    /**
     * 获取成员信息
     *
     * @param memberId 成员唯一id
     */
    public GroupMemberContact getGroupMemberInfo(String memberId) {
        // Member lookup uses the session's username as the group id, together with the member id;
        // group info above is keyed by getJID instead.
        return mChatBaseManager.getGroupMemberInfo(getUserName(), memberId);
    }

    @Override
    protected IContact findContactToUserName(String username) {
        PMDataManager userdata = PMDataManager.getInstance();
        if (CommonUtils.isEquUserName(userdata.getUsername(), username)) {
            return userdata.getUserInformation();
        } else {
            // There is no null fallback here: any name that is not the logged-in user goes to the
            // member lookup, whose result is returned as is.
            return getGroupMemberInfo(username);
        }

    }

}
