/*
 * Builds and sends the group-chat requests to the user server. Each method joins URL_HOST with an
 * endpoint path that PAConfig returns for one of the KEY_ constants. It fills an HttpJSONObject
 * with the current user's name from PMDataManager plus the call's own fields, sets a JSON
 * Content-Type header and hands the request to a fresh HttpBasicMethod. Most methods are
 * asynchronous and report through the HttpSimpleListener passed in. queryGroupInfo instead blocks
 * and returns the HttpResponse, and upLoadGroupHeadImage sends an upload request through
 * HttpConnector.
 */
package com.pingan.paimkit.module.chat.http;

import android.content.Context;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpListener;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.DeviceUtil;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.ChatUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 群http请求
 */
public class GroupHttpManager {
	/**
	 * Log tag, used only when upLoadGroupHeadImage finds no token manager.
	 */
	private String TAG = GroupHttpManager.class.getSimpleName();
	/**
	 * Read once when the class loads, from the UserHost config entry. Each request URL is this
	 * string followed directly by the endpoint path from the matching KEY_ entry, with nothing
	 * inserted between them.
	 */
	public static final String URL_HOST = PAConfig.getConfig("UserHost");
	/**
	 * Each KEY_ value is not a URL but the name of a PAConfig entry whose value is the endpoint
	 * path, so the string must match the config entry name exactly.
	 */
	public static final String KEY_CREATEGROUP = "group_createGroup";// 创建群
	public static final String KEY_GROUPLIST = "group_groupList";// 群列表
	public static final String KEY_MEMBERLIST = "group_memberList";// 群成员列表
	public static final String KEY_INVITEJOINGROUP = "group_inviteJoinGroup";// 邀请入群
	public static final String KEY_MEMBERJOINGROUP = "group_memberJoinGroup";// 成员申请入群
	public static final String KEY_MEMBERQUITGROUP = "group_memberQuitGroup";// 成员退群
	public static final String KEY_KICKMEMBER = "group_kickMember";// 踢出群成员
	public static final String KEY_UPDATEGROUPNAME = "group_updateGroupName";// 修改群名
	public static final String KEY_UPDATENICKNAME = "group_updateNickName";// 修改用户昵称
	public static final String KEY_SETPORTRAIT = "group_setPortrait";// 保存或修改群头像
	public static final String KEY_GROUPINFO = "group_groupInfo";// 查询群详情
	public static final String KEY_INCREMENTMEMBERS = "group_incrementMembers";// 添加群成员
	public static final String KEY_SYNCGROUPBASEINFO = "group_syncGroupBaseinfo";// 获取群信息
	public static final String KEY_SYNCGROUPMEMBER = "group_syncGroupMember";// 获取群成员信息
	public static final String KEY_GROUP_MSGREMINDSWITCH = "group_msgRemindSwitch";// 群聊消息提醒开关
	public static final String KEY_GROUP_SAVETOCONTACT = "group_saveToContact";// 保存群到通讯录
	public static final String KEY_GROUP_GETMEMBERINFOBYGROUPID = "group_getMemberInfoByGroupid";// 根据群id获取群成员信息
	public static final String KEY_GROUP_ADRBOOKGROUPLIST = "group_getAdrBookGroupList";// 获取保存到通讯录群列表信息
	public static final String KEY_GROUP_SYNGROUPANDMEMBERINFO = "group_synGroupAndMemberInfo";// 根据群id和群版本号获取群和群成员更新后的信息
	public static final String KEY_GROUP_GETGROUPSETTINGINFO = "group_getGroupSettingInfo";// 获取群设置信息
	public static final String KEY_GROUP_GETGROUPVERSION = "group_getGroupVersion";// 根据群id获取群版本号
	/**
	 * Only the string value is looked up in PAConfig, and it reads group_uploadoperation, not the
	 * constant's name.
	 */
	public static final String KEY_GROUP_UPLOADACTIVEDATA = "group_uploadoperation";// 统计数据接口

	/**
	 * Nothing to set up: every method reads the current user name and config at call time, so
	 * results follow whichever user PMDataManager holds at that moment.
	 */
	public GroupHttpManager() {
	}

	/**
	 * 群创建
	 * 
	 * @param callBack
	 * @param groupName
	 * @param groupIconUrl
	 * @param list
	 * @param groupType
	 */
	public void queryCreateGroup(HttpSimpleListener callBack,
			String groupName, String groupType,
			List<String> list, String groupIconUrl) {
		// ChatUtil turns the invitee list into the JSON form sent under invite_usernames.
		ChatUtil chatUtil = new ChatUtil();
		String url = URL_HOST + PAConfig.getConfig(KEY_CREATEGROUP);
		HttpJSONObject params = new HttpJSONObject();
		// The signed-in user from PMDataManager is the acting user; every request in this class
		// starts with this field.
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupname", groupName);
		params.put("grouptype", groupType);
		params.put("invite_usernames", chatUtil.listToJson(list));
		params.put("portraiturl", groupIconUrl);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		// Returns at once and the result arrives in callBack. Every asynchronous call here passes
		// 100, 300 and a trailing null in the same positions, so keep those aligned when adding a
		// method.
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null);
	}

	/**
	 * 群成员邀请入群
	 * 
	 */
	public void queryInviteJoinGroup(HttpSimpleListener callBack,
			String groupId, List<String> list) {
		ChatUtil chatUtil = new ChatUtil();
		String url = URL_HOST + PAConfig.getConfig(KEY_INVITEJOINGROUP);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		// Same list-to-JSON conversion as group creation, here for members added to an existing
		// group.
		params.put("invite_usernames", chatUtil.listToJson(list));
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null);
	}

	/**
	 * 群成员申请入群
	 * 
	 * @param callBack
	 * @param groupId
	 */
	public void queryMemberJoinGroup(HttpSimpleListener callBack,
			String groupId) {
		// Only the caller and the group are sent; the server decides from them whether the caller
		// may join.
		String url = URL_HOST + PAConfig.getConfig(KEY_MEMBERJOINGROUP);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null);
	}

	/**
	 * 群主踢出群成员
	 * 
	 * @param callBack
	 * @param groupId
	 * @param userId 被踢者
	 */
	public void queryKickMember(HttpSimpleListener callBack,
			String groupId, String userId) {
		String url = URL_HOST + PAConfig.getConfig(KEY_KICKMEMBER);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		// kick names the member being removed, while username carries the caller doing the
		// removal.
		params.put("kick", userId);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null);
	}

	/**
	 * 群成员主动退群
	 */
	public void queryMemberQuitGroup(HttpSimpleListener callBack,
			String groupId) {
		// The quitting member is taken from username, so this always acts on the signed-in user.
		String url = URL_HOST + PAConfig.getConfig(KEY_MEMBERQUITGROUP);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null);
	}

	/**
	 * 修改群名
	 */
	public void updateGroupName(HttpSimpleListener callBack,
			String groupId, String groupName) {
		String url = URL_HOST + PAConfig.getConfig(KEY_UPDATEGROUPNAME);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		params.put("groupname", groupName);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		// Unlike the plainer calls above, the group id and the new name are passed again after the
		// null argument.
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, groupId, groupName);
	}
	
	
	/**
	 * 上传群操作统计数据
	 */
	public void uploadActiveData(HttpSimpleListener callBack,
			String groupId, String activekey, long activeValue) {
		// Sends one group-activity statistic rather than changing the group.
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_UPLOADACTIVEDATA);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		// The group id goes under moduleAttach, and the module name is fixed to open_group for
		// every report.
		params.put("moduleAttach", groupId);
		params.put("moduleName", "open_group");
		// version carries the device OS version from DeviceUtil, while the activekey argument is
		// what lands under sdk.
		params.put("version", DeviceUtil.getOSVersion());
		params.put("sdk",activekey);// sdk 版本号
		// activeValue is sent as a long under operationTime, and platform is always 0.
		params.put("operationTime", activeValue);
		params.put("platform", 0);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, groupId);
	}



	/**
	 * 查询群详情
	 */
	public HttpResponse queryGroupInfo(String groupId) {
		// Runs synchronously: the HttpResponse is handed straight back to the caller and no
		// listener is involved.
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUPINFO);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("loginsession", null);
		params.put("groupid", groupId);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		// Same 100 and 300 values as the asynchronous calls, with groupId passed as the final
		// argument.
		return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", url, headMap, 100, 300, params, groupId);
	}
	

	/**
	 * 修改成员在群组里的昵称
	 */
	public void updataMemberNickName(HttpSimpleListener callBack,
			String groupId, String nickName) {
		// Changes only the signed-in user's nickname within this one group.
		String url = URL_HOST + PAConfig.getConfig(KEY_UPDATENICKNAME);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		params.put("nickname", nickName);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, groupId, nickName);
	}

	/**
	 * 修改讨论租头像
	 */
	public void updataGroupHeadImage(HttpSimpleListener callBack,
			String groupId, String groupIconUrl) {
		// groupIconUrl is sent as given; this call uploads no image, so any local picture has to
		// be uploaded first.
		String url = URL_HOST + PAConfig.getConfig(KEY_SETPORTRAIT);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		params.put("portraiturl", groupIconUrl);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, groupId, groupIconUrl);
	}

	/**
	 * 上传图片 返回下载url
	 * 
	 * @param context
	 * @param localPath
	 *            图片本地路径
	 */
	public void upLoadGroupHeadImage(Context context, String localPath,
			HttpListener listener) {
		// Without a token manager the upload is skipped and the listener is never called, so the
		// caller gets no failure callback.
		if (PATokenManager.getInstance() == null) {
			PALog.i(TAG,"PATokenManager未初始化");
			return;
		}
		// Built with a null second argument, the local path and two fixed "1" values, unlike
		// chat-file uploads, which pick their type from the file kind.
		HttpUploadRequest httpUploadRequest = new HttpUploadRequest(context,
				null, localPath, "1", "1", PATokenManager.getInstance());
		// No handler is set here, while the chat-file uploads in HttpUploadOrDownload give each
		// request a main-looper Handler.
		httpUploadRequest.setHandler(null);
		httpUploadRequest.setHttpListener(listener);
		// The result, or a failure, comes back only through the HttpListener passed in.
		HttpConnector.sendHttpRequest(httpUploadRequest);
	}

	/**
	 * 设置群聊消息提醒开关
	 * @param callBack
	 * @param refId
	 * @param type：0单聊，1群聊
	 * @param state：0打开，1关闭
	 */
	public void queryMsgRemindSwitch(HttpSimpleListener callBack,
			String refId, String type, String state) {
		// refid is a contact or a group depending on type, and both type and state are sent as
		// strings.
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_MSGREMINDSWITCH);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("refid", refId);
		params.put("type", type);
		params.put("state", state);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		// refId, type and state are passed again after the null argument.
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, refId, type, state);
	}

	/**
	 * 群保存到通讯录
	 * @param callBack
	 * @param groupid
	 * @param state : 0保存，1不保存
	 */
	public void updateGroupToContact(HttpSimpleListener callBack,
			String groupid, String state) {
		// state 0 saves the group to the address book and 1 removes it, per the documented values.
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_SAVETOCONTACT);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupid);
		params.put("state", state);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, groupid, state);
	}

	/**
	 * 根据群id获取群成员信息
	 * @param callBack
	 * @param groupId
	 * @param list : 成员id集合
	 */
	public void queryMemberInfo(HttpSimpleListener callBack,
			String groupId, List<String> list) {
		// Only the members in list are requested, not the whole group.
		String url = URL_HOST
				+ PAConfig.getConfig(KEY_GROUP_GETMEMBERINFOBYGROUPID);
		HttpJSONObject params = new HttpJSONObject();
		ChatUtil chatUtil = new ChatUtil();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		// The list goes to the server as JSON under usernameList, and the raw list is also passed
		// after the null argument.
		params.put("usernameList", chatUtil.listToJson(list));
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, groupId, list);
	}

	/**
	 * 获取保存到通讯录群组信息
	 * @param callBack
	 */
	public void queryGroupList(HttpSimpleListener callBack) {
		// No group id is needed: the server answers with the address-book groups of the signed-in
		// user.
		String url = URL_HOST
				+ PAConfig.getConfig(KEY_GROUP_ADRBOOKGROUPLIST);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null);
	}

	/**
	 * 根据群id和群版本号获取群和群成员更新后的信息
	 * @param callBack
	 * @param version
	 * @param pageNo
	 * @param groupid
	 */
	public void queryGroupAndMemberInfo(HttpSimpleListener callBack,
			String version, String pageNo, String groupid) {
		// Paged incremental sync: the client sends the group version it holds plus a page number,
		// both as strings, to get changes since that version.
		String url = URL_HOST
				+ PAConfig.getConfig(KEY_GROUP_SYNGROUPANDMEMBERINFO);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupid);
		params.put("gversion", version);
		params.put("pageno", pageNo);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, version, pageNo, groupid);
	}
	
	
	/**
	 * 获取群设置信息
	 * @param callBack
	 * @param groupIdList
	 */
	public void queryGroupSettingInfo(HttpSimpleListener callBack, List<String> groupIdList) {
		// Asks for settings of several groups in one request, sending the ids as a JSON list.
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_GETGROUPSETTINGINFO);
		HttpJSONObject params = new HttpJSONObject();
		ChatUtil chatUtil = new ChatUtil();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupIdList", chatUtil.listToJson(groupIdList));
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, groupIdList);
	}
	
	/**
	 * 根据群id获取群版本号
	 * @param callBack
	 * @param groupId
	 */
	public void queryGroupVersion(HttpSimpleListener callBack, String groupId) {
		// Fetches only the version, which can then be compared before calling
		// queryGroupAndMemberInfo for a full sync.
		String url = URL_HOST + PAConfig.getConfig(KEY_GROUP_GETGROUPVERSION);
		HttpJSONObject params = new HttpJSONObject();
		params.put("username", PMDataManager.getInstance().getUsername());
		params.put("groupid", groupId);
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		HttpBasicMethod.Factory
				.create()
				.sendAsyncHttpRequest("POST", url, headMap,
						callBack, 100, 300, params, null, groupId);
	}
}
