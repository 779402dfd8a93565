/*
 * Plain text chat message, passing 0 to BaseChatMessage, with an optional privateJid naming the
 * recipient of a private message. Both fields go into one JSON object, and the text is the
 * preview.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页中的文字消息
 *
 *
 */
public class ChatMessageText extends BaseChatMessage {
	private static final long serialVersionUID = 1L;
	private static final String JSON_MSGCONTENT = "msgContent";
	private static final String JSON_PRIVATEJID = "privateJid";

	/**
	 * Any CharSequence may be set, but decode always stores a String here.
	 */
	private CharSequence msgContent;
	//私密消息的接收人jid
	private String privateJid;


	public ChatMessageText() {
		// 默认文本
		super(0);
		// Sets content type 0 again through the setter, after super has already received 0.
		setmContentType(0);
	}

	public ChatMessageText(CharSequence text) {
		super(0);
		setmContentType(0);
		msgContent = text;
	}

	public CharSequence getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(CharSequence msgContent) {
		this.msgContent = msgContent;
	}

	public String getPrivateJid() {
		return privateJid;
	}

	public void setPrivateJid(String privateJid) {
		this.privateJid = privateJid;
	}

	@Override
	public String toString() {
		return "ChatMessageText [msgContent=" +
				"" + msgContent + "]";
	}

	@Override
	public String encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(JSON_MSGCONTENT, getMsgContent());
			// A null privateJid leaves the key out, since org.json's put with a null value removes
			// the key.
			jsonObject.put(JSON_PRIVATEJID,getPrivateJid());
		} catch (JSONException e) {
			return null;
		}
		return jsonObject.toString();
	}

	@Override
	public void decode(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			setMsgContent(jsonObject.optString(JSON_MSGCONTENT));
			// A missing privateJid decodes as "", so a message that had none comes back with an
			// empty string instead of null.
			setPrivateJid(jsonObject.optString(JSON_PRIVATEJID));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getShowContent() {
		// Converts the stored CharSequence to a String for the preview.
		return getMsgContent().toString();
	}

}
