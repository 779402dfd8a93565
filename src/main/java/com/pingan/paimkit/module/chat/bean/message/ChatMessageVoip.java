/*
 * Chat message that carries a call command code and an optional ExtenssionData payload, and
 * encodes only that payload's JSON. Each constructor passes 21 to the base class. cmdCode starts
 * at -1 until a constructor or setCmdCode sets it, and it is not part of the encoded body.
 */
package com.pingan.paimkit.module.chat.bean.message;

import android.text.TextUtils;

import com.pingan.paimkit.module.voip.bean.ExtenssionData;

/**
 * 语音通话。
 */
public class ChatMessageVoip extends BaseChatMessage {

	/** 通知发送分机号 */
	public static final int CODE_SEND_EXTENSSSION = 1;
	/** 通知注册成功 */
	public static final int CODE_REGESITER_SUCESS = 2;
	/** 通知注册失败 */
	public static final int CODE_REGESITER_FAILED = 3;
	/** 通知忙碌中 */
	public static final int CODE_BUSY = 4;

	private ExtenssionData extenssionData;
	private int cmdCode = -1;

	public ChatMessageVoip(){
		super(21);
	}

	public ChatMessageVoip(int cmdCode, ExtenssionData extenssionData) {
		super(21);
		this.extenssionData = extenssionData;
		this.cmdCode = cmdCode;
	}

	public ChatMessageVoip(int cmdCode) {
		super(21);
		this.cmdCode = cmdCode;
	}

	@Override
	public String encode() {
		// The other constructors leave extenssionData null; such a message has an empty body.
		return extenssionData == null ? "" : extenssionData.toJson();
	}

	@Override
	public void decode(String contentString) {
		// Empty input leaves the payload and callType as they were. A null parse result sets the
		// payload to null but keeps the previous callType.
		if (!TextUtils.isEmpty(contentString)) {
			extenssionData =  ExtenssionData.parseJson(contentString);
			if(extenssionData!=null){
				callType = extenssionData.callType;
			}
		}
	}

	public int getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	/**
	 * Set only by decode, from the parsed payload; the constructors leave it 0.
	 */
	private  int callType;


	public  int getCallType() {
		return callType;
	}

	public  ExtenssionData  getExtenssionData() {
		return extenssionData;
	}

	@Override
	public String getShowContent() {
		return "[通话]";
	}



	@Override
	public int getIsDisplay() {
		return -1;
	}
}
