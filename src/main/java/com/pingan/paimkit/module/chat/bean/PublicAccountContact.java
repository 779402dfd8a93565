/*
 * Holds one public account as a contact record that also implements IContact, so it can be listed
 * alongside other contact kinds. Each field is carried by a plain getter and setter pair.
 * getUserName reports the nickname rather than the username, and getType always returns 0. The
 * three one-letter constants tag an account change as an add, a delete or an update, but nothing
 * in this class reads them.
 */
package com.pingan.paimkit.module.chat.bean;

import com.pingan.paimkit.common.bean.IContact;

import java.io.Serializable;

/**
 * 公众账号联系人实体对象
 **/
public class PublicAccountContact implements IContact, Serializable {
	
	/**
	 * A fixed serial version means Java serialization still reads older stored forms after fields
	 * are added, leaving the new fields at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	// 公众帐号的类型
	// 新增公共账号
	public static final String PUBLIC_ACCOUNT_ADD = "A";
	// 删除公共账号
	public static final String PUBLIC_ACCOUNT_DEL = "D";
	// 更新公共账号
	public static final String PUBLIC_ACCOUNT_UPD = "U";
	
	private String username; // 帐号uuid
	
	private String nickname; // 昵称
	
	private String imagePath; // 头像路径
	
	private String compendium; // 简介
	
	private String heartID; // 心ID
	
	private String phonetic; // 首字母
	
	private String fullJid; // 完整的jid
	
	private String menus; // 菜单项
	
	/**
	 * An int, not a boolean, and this class gives no meaning to any particular value; the same
	 * holds for enable below.
	 */
	private int hideable; // 是否可以隐藏
	
	private int enable; // 是否可用
	
	private String authInfo;//专题号主体认证信息
	
	private String authImgUrl;//专题号主体认证的图片地址
	
	private String verificationType;//专题号扫码认证方式
	
	/**
	 * Every new instance starts as "public"; only setChatType changes it.
	 */
	private String chatType = "public"; // 公众账号聊天
	
	private boolean isCancelable;
	
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getCompendium() {
		return compendium;
	}

	public void setCompendium(String compendium) {
		this.compendium = compendium;
	}

	public String getHeartID() {
		return heartID;
	}

	public void setHeartID(String heartID) {
		this.heartID = heartID;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public String getFullJid() {
		return fullJid;
	}

	public void setFullJid(String fullJid) {
		this.fullJid = fullJid;
	}

	public String getMenus() {
		return menus;
	}

	public void setMenus(String menus) {
		this.menus = menus;
	}

	public int getHideable() {
		return hideable;
	}

	public void setHideable(int hideable) {
		this.hideable = hideable;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}


	public String getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(String authInfo) {
		this.authInfo = authInfo;
	}

	public String getAuthImgUrl() {
		return authImgUrl;
	}

	public void setAuthImgUrl(String authImgUrl) {
		this.authImgUrl = authImgUrl;
	}

	public String getVerificationType() {
		return verificationType;
	}

	public void setVerificationType(String verificationType) {
		this.verificationType = verificationType;
	}

	public String getChatType() {
		return chatType;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public boolean isisCancelable() {
		return isCancelable;
	}

	public void setisCancelable(boolean isCancelable) {
		this.isCancelable = isCancelable;
	}

	@Override
    public String toString() {
        // Leaves out authInfo, authImgUrl, verificationType and isCancelable, and prints any null
        // field as "null".
        String des = "username:" + username + " nickname:" + nickname
                + " imagePath:" + imagePath + " compendium:" + compendium
                + " heartID:" + heartID + " phonetic:" + phonetic
                + " fullJid:" + fullJid + " menus:" + menus + " hideable:"
                + hideable + " enable:" + enable
                + " chatType:" + chatType;
        return des;
    }

    @Override
    public String getUserName() { //公共账号显示昵称
        return nickname;
    }

    @Override
    public int getType() {
        // A fixed type code of 0; unlike chatType, no setter can change it.
        return 0;
    }
}
