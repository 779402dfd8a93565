/*
 * Defines the callback that IMDataProcessBase.processPacket invokes for each contact,
 * public-account or group packet, tagged with a MsgDataType. Two abstract adapters filter on one
 * type, copy the packet's username, name and albumurl values into a ContactsInfo and hand it to a
 * narrower abstract method whose result they return.
 */
package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

public interface IMMessageDataProcessListener {

	static final String	TAG	= IMMessageDataProcessListener.class.getSimpleName();

	/**
	 * Kind of info packet; processPacket passes the one matching the list the packet came from.
	 */
	public enum MsgDataType {
		/** 账号 */
		ACCOUNT_INFO_TYPE,
		/** 公众号 */
		PUBLIC_INFO_TYPE,
		/** 群组 */
		GROUP_INFO_TYPE
	};

	/**
	 * 账号信息
	 */
	public static class ContactsInfo {
		/**
		 * Set only by the constructor; there are no setters.
		 */
		private String	username;
		private String	nickname;
		private String	albumurl;

		public String getUsername() {
			return username;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAlbumurl() {
			return albumurl;
		}

		public ContactsInfo(String username, String nickname, String albumurl) {
			super();
			this.username = username;
			this.nickname = nickname;
			this.albumurl = albumurl;
		}

		@Override
		public String toString() {
			// Prefixed by Object's default string, so the class name and hash code lead the
			// output.
			return super.toString() + "  username: " + username + "  nickname: " + nickname + "  albumurl: " + albumurl;
		}

	}

	/**解析用户数据后的回调*/
	public boolean onMessageDataProcessResult(MsgDataType msgType, PAPacket msg);

	/** 账号信息类 */
	abstract class IMMSGDataAccountInfoListener implements IMMessageDataProcessListener {

		public abstract boolean onMsgDataAccountInfoProcessResult(ContactsInfo info);

		@Override
		public boolean onMessageDataProcessResult(MsgDataType msgType, PAPacket msg) {
			// Any other type returns false without reading the packet.
			if (MsgDataType.ACCOUNT_INFO_TYPE == msgType) {
				String username = msg.getValue("username");
				// The packet's name value becomes the nickname.
				String nickname = msg.getValue("name");
				String albumurl = msg.getValue("albumurl");
				ContactsInfo info = new ContactsInfo(username, nickname, albumurl);
				PALog.i(TAG, "account: " + info.toString());
				return onMsgDataAccountInfoProcessResult(info);
			}

			return false;
		}

	}

	/** 公众号信息类 */
	abstract class IMMSGDataPublicInfoListener implements IMMessageDataProcessListener {

		public abstract boolean onMsgDataPublicInfoProcessResult(ContactsInfo info);

		public boolean onMessageDataProcessResult(MsgDataType msgType, PAPacket msg) {
			// Same key extraction as the account adapter, applied only to PUBLIC_INFO_TYPE.
			if (MsgDataType.PUBLIC_INFO_TYPE == msgType) {
				String username = msg.getValue("username");
				String nickname = msg.getValue("name");
				String albumurl = msg.getValue("albumurl");
				ContactsInfo info = new ContactsInfo(username, nickname, albumurl);
				PALog.i(TAG, "account: " + info.toString());
				return onMsgDataPublicInfoProcessResult(info);
			}

			return false;
		}

	}

}
