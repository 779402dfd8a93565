/*
 * Defines the listener that gets account, public and group info packets pulled out of fetched
 * pages, with a small holder for contact fields. Two adapters filter by packet type. Each reads
 * the "username", "name" and "albumurl" values into a ContactsInfo and hands it to a typed
 * callback; any other type returns false. The fetch code that calls these listeners ignores their
 * boolean results.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

public interface IMMessageDataProcessListener {
	static final String TAG = IMMessageDataProcessListener.class.getSimpleName();

	public static enum MsgDataType {
		ACCOUNT_INFO_TYPE, PUBLIC_INFO_TYPE, GROUP_INFO_TYPE
	}

	/**
	 * Fields are set only by the constructor and have no setters. The nickname comes from the
	 * packet's "name" value.
	 */
	public static class ContactsInfo {
		private String username;
		private String nickname;
		private String albumurl;

		public String getUsername() {
			return username;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAlbumurl() {
			return albumurl;
		}

		public ContactsInfo(String userName, String nickName, String albumUrl) {
			this.username = userName;
			this.nickname = nickName;
			this.albumurl = albumUrl;
		}

		@Override
		public String toString() {
			// The Object identity string goes first, so two instances with equal fields still
			// print differently.
			return super.toString() + "  username: " + username + "  nickname: " + nickname + "  albumurl: " + albumurl;
		}
	}

	public boolean onMessageDataProcessResult(MsgDataType type, PAPacket packet);

	public static abstract class IMMSGDataPublicInfoListener implements IMMessageDataProcessListener {

		public boolean onMessageDataProcessResult(MsgDataType type, PAPacket packet) {
			// The constant is compared first, so a null type simply returns false.
			if (MsgDataType.PUBLIC_INFO_TYPE == type) {
				String userName = packet.getValue("username");
				String nickName = packet.getValue("name");
				String albumUrl = packet.getValue("albumurl");
				ContactsInfo info = new ContactsInfo(userName, nickName, albumUrl);
				PALog.i(TAG, "account: " + info.toString());
				return this.onMsgDataPublicInfoProcessResult(info);
			}
			return false;
		}

		public abstract boolean onMsgDataPublicInfoProcessResult(ContactsInfo info);
	}

	public static abstract class IMMSGDataAccountInfoListener implements IMMessageDataProcessListener {

		@Override
		public boolean onMessageDataProcessResult(MsgDataType type, PAPacket packet) {
			// Works like the public-info adapter but reacts only to ACCOUNT_INFO_TYPE packets.
			if (MsgDataType.ACCOUNT_INFO_TYPE == type) {
				String userName = packet.getValue("username");
				String nickName = packet.getValue("name");
				String albumUrl = packet.getValue("albumurl");
				ContactsInfo info = new ContactsInfo(userName, nickName, albumUrl);
				PALog.i(TAG, "account: " + info.toString());
				return this.onMsgDataAccountInfoProcessResult(info);
			}
			return false;
		}

		public  abstract boolean onMsgDataAccountInfoProcessResult(ContactsInfo info);
	}
}
