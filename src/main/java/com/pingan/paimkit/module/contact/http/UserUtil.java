/*
 * Turns the JSON answers of the friend and user queries into a ContactProcessResult and copies
 * user data into FriendsContact objects the caller supplies. toResult builds the result from the
 * code and message fields; on PROCESS_SUCCESS each method hands the relevant part of body to
 * fillContact, which overwrites the target's fields in place.
 */
package com.pingan.paimkit.module.contact.http;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 好友与用户查询应答的解析：code 200 为成功，body 中为用户资料
 */
public class UserUtil {

	/**
	 * 添加好友的应答，成功时 body.user 为对方资料与好友关系，写入 addContact
	 */
	public ContactProcessResult processAddFriendResponse(HttpResponse response, FriendsContact addContact,
			String nickname, String groupName, String source) {
		JSONObject json = HttpBasicMethod.Factory.create().getResponseJSONObject(response);
		ContactProcessResult result = toResult(json);
		if (result.getmResultCode() == ContactProcessResult.PROCESS_SUCCESS) {
			// A success answer without body or body.user still returns success, with addContact
			// left as the caller passed it.
			JSONObject user = json.optJSONObject("body") == null ? null : json.optJSONObject("body").optJSONObject("user");
			if (user != null) {
				fillContact(user, addContact);
			}
		}
		return result;
	}

	/**
	 * 按用户名查询的应答，成功时 body 为用户资料；失败时结果码为 500
	 */
	public ContactProcessResult processingSelectContact(HttpResponse response, FriendsContact contact) {
		JSONObject json = HttpBasicMethod.Factory.create().getResponseJSONObject(response);
		ContactProcessResult result = toResult(json);
		if (result.getmResultCode() == ContactProcessResult.PROCESS_SUCCESS && json.optJSONObject("body") != null) {
			fillContact(json.optJSONObject("body"), contact);
		} else {
			// Any other case, including a success code with no body, replaces the server's code
			// with PROCESS_ERROR while keeping its message; an answer with code 404, for example,
			// comes back as PROCESS_ERROR.
			result.setmResultCode(ContactProcessResult.PROCESS_ERROR);
		}
		return result;
	}

	/**
	 * 模糊查询的应答，body.list 为用户列表
	 */
	public ContactProcessResult processQueryUserByMix(HttpResponse response, List<FriendsContact> contacts) {
		JSONObject json = HttpBasicMethod.Factory.create().getResponseJSONObject(response);
		ContactProcessResult result = toResult(json);
		if (result.getmResultCode() == ContactProcessResult.PROCESS_SUCCESS && json.optJSONObject("body") != null) {
			JSONArray list = json.optJSONObject("body").optJSONArray("list");
			// Entries are appended to the caller's list without clearing it; a missing list adds
			// nothing and the result keeps its success code.
			for (int i = 0; list != null && i < list.length(); i++) {
				FriendsContact contact = new FriendsContact();
				fillContact(list.optJSONObject(i), contact);
				contacts.add(contact);
			}
		}
		return result;
	}

	/**
	 * 按客户号查询的应答，body 为用户资料
	 */
	public ContactProcessResult processQueryUserByCustomID(HttpResponse response, FriendsContact contact) {
		// Shares processingSelectContact, so a missing body here is also turned into
		// PROCESS_ERROR.
		return processingSelectContact(response, contact);
	}

	private ContactProcessResult toResult(JSONObject json) {
		if (json == null) {
			// A response that yields no JSON object is reported as an error with a network-problem
			// message.
			return new ContactProcessResult(ContactProcessResult.PROCESS_ERROR, "您的网络出了问题，请检查您的网络");
		}
		// A missing code is read as PROCESS_ERROR.
		int code = json.optInt("code", ContactProcessResult.PROCESS_ERROR);
		return new ContactProcessResult(code, json.optString("message"));
	}

	/**
	 * 用户资料的字段与好友同步的列表项相同
	 */
	private void fillContact(JSONObject item, FriendsContact contact) {
		// The jid is reduced to a username; without a jid the contact's current username is passed
		// through the same reduction.
		contact.setUsername(JidManipulator.Factory.create().getUsername(item.optString("jid", contact.getUserName())));
		// These keys are copied unconditionally, so a key absent from the JSON replaces the old
		// value with optString's default.
		contact.setNickname(item.optString("name"));
		contact.setImagePath(item.optString("albumurl"));
		contact.setHeartid(item.optString("heartid"));
		contact.setSex(item.optString("sex", "2"));
		contact.setRegion(item.optString("region"));
		contact.setSignContent(item.optString("signature"));
		contact.setMobilePhone(item.optString("mobilephone"));
		contact.setEmail(item.optString("email"));
		contact.setSource(item.optString("source"));
		contact.setAuthInfo(item.optString("authInfo"));
		contact.setAuthImgUrl(item.optString("authImgUrl"));
		// The three keys below are copied only when present, so an answer lacking them keeps the
		// contact's earlier group, remark and subscription.
		if (item.has("groupName")) {
			contact.setContactGroup(item.optString("groupName"));
		}
		if (item.has("nickname")) {
			contact.setRemarkName(item.optString("nickname"));
		}
		if (item.has("sub")) {
			contact.setSubscription(item.optString("sub"));
		}
	}
}
