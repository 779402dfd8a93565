/*
 * Holds one user's profile as plain string fields, filled by UserUtil.fillContact from server JSON
 * and read back through the getters. It implements IContact with a fixed type code and is
 * Serializable, so its field set is part of any stored serialized form.
 */
package com.pingan.paimkit.module.contact.bean;

import com.pingan.paimkit.common.bean.IContact;

import java.io.Serializable;

/**
 * 好友联系人（也用于当前用户自己的资料，分组为 self）
 */
public class FriendsContact implements IContact, Serializable, Cloneable {

    /**
     * Keeping this at 1 lets older serialized copies still load after compatible edits; changing
     * it makes Java reject them with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 用户名 */
    private String username;
    /** 昵称 */
    private String nickname;
    /** 头像地址 */
    private String imagePath;
    /** 分组，blacklist 为黑名单 */
    private String contactGroup;
    /** 备注名 */
    private String remarkName;
    /** 好友关系状态 */
    private String subscription;
    /** 地区 */
    private String region;
    /** 签名 */
    private String signContent;
    /** 性别 */
    private String sex;
    /** 心号 */
    private String heartid;
    /** 认证信息 */
    private String authInfo;
    /** 认证图标 */
    private String authImgUrl;
    /** 来源 */
    private String source;
    /** 邮箱 */
    private String email;
    /** 手机号 */
    private String mobilePhone;

    /**
     * The getter is spelled getUserName while the setter is setUsername; fillContact uses both,
     * passing the current value as the fallback when the JSON has no jid.
     */
    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * fillContact copies this from the JSON key albumurl.
     */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * fillContact only overwrites this when the JSON has groupName, so a value from an earlier
     * fill survives a response without it.
     */
    public String getContactGroup() {
        return contactGroup;
    }

    public void setContactGroup(String contactGroup) {
        this.contactGroup = contactGroup;
    }

    /**
     * Filled from the JSON key nickname, while the display nickname comes from the key name.
     */
    public String getRemarkName() {
        return remarkName;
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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSignContent() {
        return signContent;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    /**
     * fillContact stores "2" when the JSON has no sex key.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeartid() {
        return heartid;
    }

    public void setHeartid(String heartid) {
        this.heartid = heartid;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Every instance reports type code 0, whatever its contact group.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String toString() {
        // Only nine fields appear; imagePath, heartid, authInfo, authImgUrl, source and email are
        // left out, and null fields print as null.
        return "FriendsContact [username=" + username + ", nickname=" + nickname + ", remarkName=" + remarkName
                + ", contactGroup=" + contactGroup + ", subscription=" + subscription + ", sex=" + sex + ", region="
                + region + ", signContent=" + signContent + ", mobilePhone=" + mobilePhone + "]";
    }
}
