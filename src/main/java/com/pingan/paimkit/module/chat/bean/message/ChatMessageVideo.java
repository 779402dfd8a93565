/*
 * Video message, passing 3 to ChatMessageNetData, whose JSON form holds only the remote URL and
 * the local file path. Transfer status and progress from ChatMessageNetData are not encoded, and
 * the preview is the fixed "[视频]" label.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页中视频
 *
 *
 */
public class ChatMessageVideo extends ChatMessageNetData {
	private static final long serialVersionUID = 1L;
	private static final String JSON_MURLPATH = "mUrlPath";
	private static final String JSON_MLOCALPATH = "mLocalPath";

	public ChatMessageVideo() {
		super(3);
	}

	public ChatMessageVideo(String localPath) {
		super(3);
		// Only the local path is set; mUrlPath stays null until it is set or decoded.
		setmLocalPath(localPath);
	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(JSON_MURLPATH, getmUrlPath());
			jsonObject.put(JSON_MLOCALPATH, getmLocalPath());
		} catch (JSONException e) {
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			setmUrlPath(jsonObject.optString(JSON_MURLPATH));
			// Missing keys decode as "", so a path absent from the JSON becomes an empty string,
			// not null.
			setmLocalPath(jsonObject.optString(JSON_MLOCALPATH));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getShowContent() {
		return "[视频]";
	}

}
