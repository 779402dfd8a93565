/*
 * Contact record for a user in the cache example: nine string properties set together by the
 * constructor, with getters and setters, a readable toString and a field-by-field copy through
 * clone. Its constants name the sex codes and friendship states as values; the class itself does
 * not check its fields against them.
 */
package com.pingan.paimkit.plugins.cache.example;

import java.io.Serializable;

/**
 * 描述: user bean <br/>
 */
public class User implements Serializable, Cloneable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -1662886298789077943L;
	/** 用户在处理好友时的变化步骤，自己本身 */
	public static final String STEP_MY_SELF = "-1";

	/** 女 **/
	public static final String SEX_WOMEN = "0";

	/** 男 **/
	public static final String SEX_MEN = "1";

	/** 未知 **/
	public static final String SEX_UNKNOWN = "2";

	/** 双方好友状态：双方未互为好友 */
	public static final int SUB_REMOVE = 7;
	/** 双方好友状态：自己单方删除好友 */
	public static final int SUB_ONLY = 6;
	/** 双方好友状态：对方单方删除好友 */
	public static final int SUB_IS_ONLY = 5;
	/** 双方好友状态：双方互相拒绝对方发起好友请求 */
	public static final int SUB_DENY = 4;
	/** 双方好友状态：双方为好友 */
	public static final int SUB_BOTH = 3;
	/** 双方好友状态：自己向对方发起好友请求*/
	public static final int SUB_FROM = 2;
	/** 双方好友状态：对方向自己发起好友请求*/
	public static final int SUB_TO = 1;
	/** 双方好友状态：双方互未为好友 */
	public static final int SUB_SUB_NONE = 0;

	// 用户名
	private String username;
	// 昵称
	private String nickname;
	// 图像path
	private String imagePath;
	// 用户所在组分类
	private String contactGroup;
	// 用户备注
	private String remarkName;
	/** 好友请求状态 */
	private String subscription;// subscription属性 ：both双方为好友,from主动方,to被动方,none双方互未为好友
	// 地区
	private String region;
	// 签名内容
	private String signContent = "";
	/** 性别 */
	private String sex;

	/**
	 * Stores every argument as given, nulls included; the empty default of signContent is
	 * overwritten by the signContent argument.
	 */
	public User(String username, String nickname, String imagePath, String contactGroup, String remarkName, String subscription,
			String region, String signContent, String sex) {
		super();
		this.username = username;
		this.nickname = nickname;
		this.imagePath = imagePath;
		this.contactGroup = contactGroup;
		this.remarkName = remarkName;
		this.subscription = subscription;
		this.region = region;
		this.signContent = signContent;
		this.sex = sex;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		// A null nickname comes back as an empty string, so callers can use the result without a
		// null check; getRemarkName does the same.
		if(nickname == null){
			return "";
		}
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContactGroup() {
		return contactGroup;
	}

	public void setContactGroup(String contactGroup) {
		this.contactGroup = contactGroup;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getSignContent() {
		return signContent;
	}

	public void setSignContent(String signContent) {
		this.signContent = signContent;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRemarkName() {
		return remarkName == null ? "" : remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	@Override
	public String toString() {
		// Prints the raw field values, so a null nickname shows as null here even though
		// getNickname gives an empty string.
		return "User [username=" + username + ", nickname=" + nickname + ", imagePath=" + imagePath + ", contactGroup="
				+ contactGroup + ", remarkName=" + remarkName + ", subscription=" + subscription + ", region=" + region
				+ ", signContent=" + signContent + ", sex=" + sex + "]";
	}

	@Override
	public User clone(){
		User dc = null;
		try {
			// super.clone copies each field reference, which is enough here because every field is
			// an immutable String. The class implements Cloneable, so the catch is not reached in
			// practice and the result is not null.
			dc = (User)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return dc;
	}
}
