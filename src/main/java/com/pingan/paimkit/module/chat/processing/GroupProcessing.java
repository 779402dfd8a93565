/*
 * Reads groups from the local store and refreshes one group from the server.
 * getGroupListAndMemberList sends the request, and its callback checks the reply, passes the body
 * to saveGroupAndMembers, and reports one outcome to the listener under
 * GROUP_GETGROUPANDMEMBERINFO. Saving runs in order: group data through DataSyncManager, then the
 * member count, then the member rows. If a later step fails, the earlier ones are not undone.
 */
package com.pingan.paimkit.module.chat.processing;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.chat.http.GroupHttpManager;
import com.pingan.paimkit.module.chat.listener.GroupListener;
import com.pingan.paimkit.module.datasysnc.manager.DataSyncManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群的读取与同步：本地群信息，以及从服务器拉取群与群成员存入本地
 */
public class GroupProcessing {

    private static final String TAG = GroupProcessing.class.getSimpleName();

    /**
     * 本地的群信息，groupJid 可以是群 jid 或群 id
     */
    public GroupContact getGroupInfo(String groupJid) {
        // getUsername reduces a jid to its local part, so a jid and a bare id look up the same
        // row.
        String groupId = JidManipulator.Factory.create().getUsername(groupJid);
        return new GroupDao(PMDataManager.defaultDbHelper()).getGroup(groupId);
    }

    /**
     * 从服务器拉取群信息与全部群成员，存入本地后回调 GROUP_GETGROUPANDMEMBERINFO
     */
    public void getGroupListAndMemberList(final String groupId, final GroupListener listener) {
        new GroupHttpManager().queryGroupAndMemberInfo(new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                JSONObject json = HttpBasicMethod.Factory.create().getResponseJSONObject(response);
                if (json == null) {
                    // A reply that cannot be parsed into JSON is reported as a network error.
                    onError(listener, ChatProcessResult.NETWORK_ERROR, ChatProcessResult.ERROR_MESSAGE_NETWORK_ERROR);
                } else if (json.optInt("code", -1) != 200) {
                    onError(listener, ChatProcessResult.SERVER_ERROR, json.optString("message"));
                } else if (!saveGroupAndMembers(groupId, json.optJSONObject("body"))) {
                    onError(listener, ChatProcessResult.SAVEDB_ERROR, ChatProcessResult.ERROR_MESSAGE_SAVEDB_ERROR);
                } else if (listener != null) {
                    listener.onExecuteSuccess(GroupListener.GROUP_GETGROUPANDMEMBERINFO);
                }
            }
        }, "0", "1", groupId);
    }

    /**
     * body：groupList、gvList（与群同步的格式相同）与 memberList
     */
    private boolean saveGroupAndMembers(String groupId, JSONObject body) {
        // A missing body or a failed group sync stops the save before any member is touched.
        if (body == null || !DataSyncManager.getInstace().processGroupAllChangeInfo(body)) {
            return false;
        }
        JSONArray memberArray = body.optJSONArray("memberList");
        List<GroupMemberContact> members = new ArrayList<GroupMemberContact>();
        // A missing memberList gives an empty list, so the stored member count becomes 0.
        for (int i = 0; memberArray != null && i < memberArray.length(); i++) {
            JSONObject item = memberArray.optJSONObject(i);
            GroupMemberContact member = new GroupMemberContact();
            member.setGroupId(groupId);
            member.setUsername(item.optString("username"));
            member.setMemberNick(item.optString("nickname"));
            member.setImagePath(item.optString("albumUrl"));
            member.setMemberRole(item.optString("role"));
            member.setCreateTime(item.optString("createTime"));
            members.add(member);
        }
        GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
        // The stored count is the number of parsed entries; for example, 3 entries store "3".
        groupDao.updateGroupByColumnName(groupId, "current_number", String.valueOf(members.size()));
        PALog.d(TAG, "群" + groupId + "成员数：" + members.size());
        // The method returns the member insert's result.
        return new GroupMemeberDao(PMDataManager.defaultDbHelper()).insertGroupMemberList(members);
    }

    /**
     * Wraps the code and message in a ChatProcessResult under the same callback type that success
     * uses.
     */
    private void onError(GroupListener listener, int code, String message) {
        if (listener != null) {
            listener.onExecuteError(GroupListener.GROUP_GETGROUPANDMEMBERINFO, new ChatProcessResult(code, message));
        }
    }
}
