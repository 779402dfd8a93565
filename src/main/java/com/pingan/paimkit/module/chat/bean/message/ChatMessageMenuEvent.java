/*
 * Chat message for a menu click; its single field travels as JSON under msgContent, and encode and
 * decode are inverse steps.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公众号自定义菜单的点击事件消息
 */
public class ChatMessageMenuEvent extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private static final String JSON_MSGCONTENT = "msgContent";

	/** 菜单的 key */
	private String msgContent;

	public ChatMessageMenuEvent() {
		super(MsgContentType.CONTENT_TYPE_MENU_EVENT);
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			// org.json drops a key whose value is null, so null content encodes as {}.
			jsonObject.put(JSON_MSGCONTENT, getMsgContent());
		} catch (JSONException e) {
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// optString gives an empty string for a missing key, so {} decodes to "" rather than
			// null. Malformed JSON leaves the field as it was.
			setMsgContent(jsonObject.optString(JSON_MSGCONTENT));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getShowContent() {
		return "[菜单]";
	}
}
