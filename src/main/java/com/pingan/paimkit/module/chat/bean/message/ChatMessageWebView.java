/*
 * Web page message carrying one URL and an optional list of further URLs, encoded as JSON with a
 * url key and a suspensionurl array.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页消息：网页地址与悬浮地址列表
 */
public class ChatMessageWebView extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private static final String JSON_URL = "url";
	private static final String JSON_SUSPENSIONURL = "suspensionurl";

	private String url;
	private List<String> suspensionurls;

	public ChatMessageWebView() {
		super(MsgContentType.CONTENT_TYPE_WEBVIEW);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<String> getSuspensionurls() {
		return suspensionurls;
	}

	public void setSuspensionurls(List<String> suspensionurls) {
		this.suspensionurls = suspensionurls;
	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(JSON_URL, url);
			// The array key is written only for a non-null list; an empty list still yields [].
			if (suspensionurls != null) {
				jsonObject.put(JSON_SUSPENSIONURL, new JSONArray(suspensionurls));
			}
		} catch (JSONException e) {
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			setUrl(jsonObject.optString(JSON_URL));
			// Without the array, the list keeps its prior value, which is null on a fresh object.
			// With the array, a newly built list replaces it.
			JSONArray array = jsonObject.optJSONArray(JSON_SUSPENSIONURL);
			if (array != null) {
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < array.length(); i++) {
					// optString turns any non-string element into text.
					list.add(array.optString(i));
				}
				setSuspensionurls(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getShowContent() {
		return "[网页]";
	}
}
