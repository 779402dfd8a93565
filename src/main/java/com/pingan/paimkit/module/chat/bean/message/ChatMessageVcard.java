/*
 * Contact card message whose four string fields map to the JSON keys jid, hid, nickname and album;
 * encode writes them and decode reads all four back.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片消息：名片用户的 jid、心号、昵称与头像
 */
public class ChatMessageVcard extends BaseChatMessage {
	private static final long serialVersionUID = 1L;

	private String mJid;
	private String mHeartId;
	private String mNickName;
	private String mAlbum;

	public ChatMessageVcard() {
		super(MsgContentType.CONTENT_TYPE_VCARD);
	}

	public String getmJid() {
		return mJid;
	}

	public void setmJid(String mJid) {
		this.mJid = mJid;
	}

	public String getmHeartId() {
		return mHeartId;
	}

	public void setmHeartId(String mHeartId) {
		this.mHeartId = mHeartId;
	}

	public String getmNickName() {
		return mNickName;
	}

	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public String getmAlbum() {
		return mAlbum;
	}

	public void setmAlbum(String mAlbum) {
		this.mAlbum = mAlbum;
	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Null fields are left out, so a card with only mJid set to a@b encodes as
			// {"jid":"a@b"}.
			jsonObject.put("jid", mJid);
			jsonObject.put("hid", mHeartId);
			jsonObject.put("nickname", mNickName);
			jsonObject.put("album", mAlbum);
		} catch (JSONException e) {
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// Each absent key becomes "", so decoding that output sets the other three fields to
			// empty strings, not null. On a parse error no field changes.
			setmJid(jsonObject.optString("jid"));
			setmHeartId(jsonObject.optString("hid"));
			setmNickName(jsonObject.optString("nickname"));
			setmAlbum(jsonObject.optString("album"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getShowContent() {
		return "[名片]";
	}
}
