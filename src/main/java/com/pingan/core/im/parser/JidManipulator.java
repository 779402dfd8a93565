/*
 * Splits JIDs of the form user@server/resource into parts, builds them from a username plus
 * configured domains, and classifies strings. Factory.create returns a single shared
 * implementation.
 */
package com.pingan.core.im.parser;

public interface JidManipulator {

	String getJid(String fullJid);

	String getUsername(String jid);

	String getServerName(String fullJid);

	String getResource(String fullJid);

	String splitJointJid(String userName, UserType userType);

	String splitJointFullJid(String userName, UserType userType);

	String splitJointFullJid(String jid);
	
	boolean isJid(String str);
	
	boolean isFullJid(String str);

	boolean isUsername(String str);

	public enum UserType {
		Friend, Group, PublicAccount;
	}

	public static class Factory {
		private static final JidManipulator impl = new JidManipulatorImpl();

		public static JidManipulator create() {
			return impl;
		}
	}
}
