/*
 * Third-party chat message, passing 19 to BaseChatMessage, with a text body, a command string and
 * extra content. All three are written to and read from one flat JSON object. The body is also the
 * preview text, and toString adds the base message fields.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页第三方消息
 *
 */
public class ChatMessageThirdPart extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private static final String JSON_MSGCONTENT = "msgContent";
	private static final String JSON_COMMAND="command";

	/**
	 * Snake-case key, unlike the camel-case keys beside it.
	 */
	private static final String JSON_EXTCONTENT="ext_content";

	protected String msgContent;
	private String mCommand;
	private String mExtContent;

	public ChatMessageThirdPart() {
		super(19);
	}

	public ChatMessageThirdPart(String message) {
		super(19);
		msgContent = message;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	@Override
	public String toString() {
		return "ChatMessageThirdPart [msgContent=" + msgContent + ", mExtContent=" + mExtContent + ", msgPacketId="
				+ msgPacketId + ", msgProto=" + msgProto + ", msgFrom="
				+ msgFrom + ", msgTo=" + msgTo + ", mContentType="
				+ mContentType + ", msgCreateCST=" + msgCreateCST
				+ ", msgState=" + msgState + ", mCommand=" + mCommand + "]";
	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(JSON_MSGCONTENT, getMsgContent());
			// A null command or extra content leaves its key out, since put with null removes the
			// key; decode then restores it as "".
			jsonObject.put(JSON_COMMAND,getmCommand());
			jsonObject.put(JSON_EXTCONTENT,getmExtContent());
		} catch (JSONException e) {
			// Returns null instead of a partial object if any put throws.
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			setMsgContent(jsonObject.optString(JSON_MSGCONTENT));
			setmCommand(jsonObject.optString(JSON_COMMAND));
			setmExtContent(jsonObject.optString(JSON_EXTCONTENT));
		} catch (JSONException e) {
			// Input that is not a JSON object keeps the previous values of all three fields.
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

	public String getmExtContent() {
		return mExtContent;
	}

	public void setmExtContent(String mExtContent) {
		this.mExtContent = mExtContent;
	}

}
