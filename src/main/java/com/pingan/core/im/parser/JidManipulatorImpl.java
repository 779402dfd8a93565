/*
 * Splits JIDs with plain string splitting on "/" and "@", and builds them with the domain names
 * and resource taken from the IMClientConfig singleton. Classification looks only at whether "@"
 * and "/" are present. Null or empty input is returned unchanged by the getters.
 */
package com.pingan.core.im.parser;

import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;

class JidManipulatorImpl implements JidManipulator {

	@Override
	public String getJid(String fullJid) {
		if (TextUtils.isEmpty(fullJid)) {
			return fullJid;
		}
		// Keeps the text before the first "/", so "a@h/r" gives "a@h", and a string without "/"
		// comes back whole.
		return fullJid.split("/")[0];
	}

	@Override
	public String getUsername(String jid) {
		if (TextUtils.isEmpty(jid)) {
			return jid;
		}
		return jid.split("@")[0];
	}

	@Override
	public String getServerName(String fullJid) {
		if (TextUtils.isEmpty(fullJid)) {
			return fullJid;
		}
		// The resource is removed first, so "u@host/res" gives "host"; without "@" the whole bare
		// JID is returned.
		String jid = getJid(fullJid);
		String[] s = jid.split("@");
		if (s != null && s.length > 1) {
			return s[1];
		}
		return jid;
	}

	/**
	 * 获取资源部分，即第一个/之后的内容，例如：user@host/ps 取得 ps；
	 * 没有/时返回空串
	 */
	 @Override
	public String getResource(final String fullJid) {
		if (fullJid == null) {
			return null;
		}

		int slashIndex = fullJid.indexOf("/");
		if (slashIndex + 1 <= fullJid.length() && slashIndex >= 0) {
			return fullJid.substring(slashIndex + 1);
		} else {
			return "";
		}
	}

	@Override
	public String splitJointJid(String userName, UserType userType) {
		if (userName == null)
			return null;

		String domain = null;
		domain = IMClientConfig.getInstance().getServerName();

		// The domain starts as the server name, so a null userType yields the same result as
		// Friend. Example: "alice" with Group gives "alice@" followed by the conference host.
		if (UserType.Friend == userType) {
			domain = IMClientConfig.getInstance().getServerName();
		} else if (UserType.Group == userType) {
			domain = IMClientConfig.getInstance().getConferenceHost();
		} else if (UserType.PublicAccount == userType) {
			domain = IMClientConfig.getInstance().getPublicSpaceName();
		}

		return userName + "@" + domain;
	}

	@Override
	public String splitJointFullJid(String userName, UserType userType) {

		/** 资源名连接 */
		return splitJointJid(userName, userType) + "/"
				+ IMClientConfig.getInstance().getResource();
	}

	@Override
	public String splitJointFullJid(String userName) {
		// Appends the resource to the argument as given, with no domain added. "a@h" gives "a@h/"
		// plus the configured resource.
		return userName + "/" + IMClientConfig.getInstance().getResource();
	}

	@Override
	public boolean isJid(String str) {
		if(TextUtils.isEmpty(str)){
			return false;
		}
		if(str.contains("@") && !str.contains("/")){
			return true;
		}
		
		return false;
	}
	
	
	@Override
	public boolean isFullJid(String str) {
		if(TextUtils.isEmpty(str)){
			return false;
		}
		if(str.contains("@") && str.contains("/")){
			return true;
		}
		return false;
	}

	@Override
	public boolean isUsername(String str) {
		if(TextUtils.isEmpty(str)){
			return false;
		}
		// Across the three checks, a non-empty string containing "/" but no "@" makes all of them
		// return false.
		if(!str.contains("@") && !str.contains("/")){
			return true;
		}
		return false;
	}

}
