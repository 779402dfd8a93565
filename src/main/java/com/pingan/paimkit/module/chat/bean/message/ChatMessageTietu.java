/*
 * Sticker message that stores one image name and sends it as JSON under tieTuImage; encode and
 * decode mirror each other.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴图消息：贴图的名称
 */
public class ChatMessageTietu extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private static final String JSON_TIETUIMAGE = "tieTuImage";

	private String mTieTuImage;

	public ChatMessageTietu() {
		super(MsgContentType.CONTENT_TYPE_TIETU);
	}

	public String getTieTuImage() {
		return mTieTuImage;
	}

	public void setmTieTuImage(String tieTuImage) {
		this.mTieTuImage = tieTuImage;
	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null name is left out by org.json, giving {}.
			jsonObject.put(JSON_TIETUIMAGE, getTieTuImage());
		} catch (JSONException e) {
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A missing key becomes ""; invalid JSON is only printed, and the old value stays.
			setmTieTuImage(jsonObject.optString(JSON_TIETUIMAGE));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getShowContent() {
		return "[贴图]";
	}
}
