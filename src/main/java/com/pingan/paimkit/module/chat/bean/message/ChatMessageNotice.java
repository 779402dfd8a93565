/*
 * Carries a plain notice text as a chat message, passing -1 to BaseChatMessage. Only msgContent is
 * written to and read from JSON, and it is also the preview. mCommand and mliveid live only on the
 * object, so they are lost in a round trip through the encoded string.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页中的通知消息
 */
public class ChatMessageNotice extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private static final String JSON_MSGCONTENT = "msgContent";

	protected String msgContent;
	private String mCommand;
	private String mliveid;

	public ChatMessageNotice() {
		super(-1);
	}

	public ChatMessageNotice(String message) {
		super(-1);
		msgContent = message;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	
	public String getMliveid() {
		return mliveid;
	}

	public void setMliveid(String mliveid) {
		this.mliveid = mliveid;
	}

	@Override
	public String toString() {
		// Labelled "MessageText" and lists the base message fields, but leaves out mCommand and
		// mliveid.
		return "MessageText [msgContent=" + msgContent + ", msgPacketId="
				+ msgPacketId + ", msgProto=" + msgProto + ", msgFrom="
				+ msgFrom + ", msgTo=" + msgTo + ", mContentType="
				+ mContentType + ", msgCreateCST=" + msgCreateCST
				+ ", msgState=" + msgState + "]";
	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(JSON_MSGCONTENT, getMsgContent());
		} catch (JSONException e) {
			// Returns null instead of a partial object if put throws.
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// optString gives "" when msgContent is missing, so such a notice previews as an empty
			// string rather than null.
			setMsgContent(jsonObject.optString(JSON_MSGCONTENT));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getShowContent() {
		return getMsgContent();
	}

	public String getmCommand() {
		return mCommand;
	}

	public void setmCommand(String mCommand) {
		this.mCommand = mCommand;
	}

}
