/*
 * Sends the friend and user-lookup POST requests to the host named by the UserHost config key.
 * Each body starts from createParams, which carries the logged-in username, and each call adds its
 * own keys before sending with a JSON content-type header. addFriend and queryUserByUsername
 * return the HttpResponse for the caller to parse, for instance with UserUtil; the other calls go
 * through send and report to the given HttpSimpleListener.
 */
package com.pingan.paimkit.module.contact.http;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.common.userdata.PMDataManager;

import java.util.HashMap;

/**
 * 好友与用户查询的接口（UserHost 上）。应答都是字符串形式的 JSON
 */
public class FriendsHttpManager {

	/**
	 * Read once when the class initializes, so a later change to UserHost in PAConfig is not
	 * picked up.
	 */
	public static final String URL_HOST = PAConfig.getConfig("UserHost");

	private static FriendsHttpManager instance;

	/**
	 * Lazily creates the shared instance under the class lock, so concurrent first calls get the
	 * same object.
	 */
	public static synchronized FriendsHttpManager getInstance() {
		if (instance == null) {
			instance = new FriendsHttpManager();
		}
		return instance;
	}

	/**
	 * 添加好友（同步）
	 */
	public HttpResponse addFriend(String username, String nickname, String groupName, String message,
			String source, String refId) {
		HttpJSONObject params = createParams();
		params.put(ContactConstant.Http.Key.JID, username);
		params.put(ContactConstant.Http.Key.NICKNAME, nickname);
		params.put(ContactConstant.Http.Key.GROUPNAME, groupName);
		params.put(ContactConstant.Http.Key.MESSAGE, message);
		params.put(ContactConstant.Http.Key.SOURCE, source);
		params.put(ContactConstant.Http.Key.REFID, refId);
		// Returns the response directly instead of through a listener; the target username is also
		// handed to the request as trailing data.
		return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", getUrl("AddFriendUrl"), createHeads(),
				100, 300, params, username);
	}

	public void removeFriend(String username, HttpSimpleListener listener) {
		HttpJSONObject params = createParams();
		params.put(ContactConstant.Http.Key.JID, username);
		send(getUrl("RemoveFriendUrl"), params, listener, username);
	}

	/**
	 * 移动好友的分组：1 好友，2 黑名单
	 */
	public void editRosterGroup(HttpSimpleListener listener, String username, int group) {
		HttpJSONObject params = createParams();
		params.put(ContactConstant.Http.Key.JID, username);
		// group goes into the body as a number, and username and group are both forwarded to send
		// as trailing data.
		params.put(ContactConstant.Http.Key.GROUP, group);
		send(getUrl("EditRosterGroupUrl"), params, listener, username, group);
	}

	/**
	 * 按用户名查询用户资料（同步）
	 */
	public HttpResponse queryUserByUsername(String username) {
		HttpJSONObject params = createParams();
		// The body holds two user names: USERNAME is the caller's own from createParams,
		// QUERY_USERNAME is the one looked up.
		params.put(ContactConstant.Http.Key.QUERY_USERNAME, username);
		return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", getUrl("QueryUserByUsernameUrl"),
				createHeads(), 100, 300, params, username);
	}

	/**
	 * 修改好友备注名，请求体中的 nickname 即备注名
	 */
	public void editRosterNick(HttpSimpleListener listener, String username, String remarkName) {
		HttpJSONObject params = createParams();
		params.put(ContactConstant.Http.Key.JID, username);
		// The remark name travels under the NICKNAME key, the same key addFriend uses for the
		// nickname.
		params.put(ContactConstant.Http.Key.NICKNAME, remarkName);
		send(getUrl("EditRosterNickUrl"), params, listener, username, remarkName);
	}

	/**
	 * 按手机号、邮箱、账号或昵称模糊查询
	 */
	public void queryUserByMix(String searchContent, HttpSimpleListener listener) {
		HttpJSONObject params = createParams();
		params.put(ContactConstant.Http.Key.VALUE, searchContent);
		send(getUrl("QueryUserByMixUrl"), params, listener, searchContent);
	}

	public void queryUserByCustomID(String sourcesys, String customID, HttpSimpleListener listener) {
		HttpJSONObject params = createParams();
		params.put(ContactConstant.Http.Key.SOURCE_SYS, sourcesys);
		params.put(ContactConstant.Http.Key.CUSTOM_ID, customID);
		send(getUrl("QueryUserByCustomIDUrl"), params, listener, sourcesys, customID);
	}

	private String getUrl(String key) {
		return URL_HOST + PAConfig.getConfig(key);
	}

	private HttpJSONObject createParams() {
		HttpJSONObject params = new HttpJSONObject();
		// Read on each call, so every request carries whoever PMDataManager holds as logged in at
		// that moment.
		params.put(ContactConstant.Http.Key.USERNAME, PMDataManager.getInstance().getUsername());
		return params;
	}

	private HashMap<String, Object> createHeads() {
		HashMap<String, Object> heads = new HashMap<String, Object>();
		heads.put(ContactConstant.Http.Header.CONTENT_TYPE, ContactConstant.Http.Header.Value.APPLICATION_JSON);
		return heads;
	}

	private void send(String url, HttpJSONObject params, HttpSimpleListener listener, Object... data) {
		HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", url, createHeads(), listener, 100, 300, params,
				null, data);
	}
}
