/*
 * Serializable record of one member within one group, identified by the pair of username and group
 * ID. The role is stored as the code "10" or "20" but read and written as "owner" or "member".
 * equals and hashCode both use only username and groupId, so a set or list lookup matches on that
 * pair. getNickname returns the in-group nickname.
 */
package com.pingan.paimkit.module.chat.bean;

import android.text.TextUtils;

import com.pingan.paimkit.common.bean.IContact;

import java.io.Serializable;

/**
 * @descrption 记录群成员信息
 */
public class GroupMemberContact implements IContact, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户账号
     */
    private String username;

    private String imagePath;

    /**
     * 所在群的ID
     */
    private String groupId;

    /**
     * 群内呢称
     */
    private String memberNick;

    /**
     * 群内备注
     */
    private String memberRemark;

    /**
     * 成员角色，10为群主，20为普通成员
     */
    private String memberRole;

    /**
     * 账号状态
     */
    private String memberStauts;

    /**
     * 加群时间
     */
    private String createTime;

    /**
     * 是否在群里，默认为1
     */
    private int loacl = 1;

    @Override
    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    public String getMemberRemark() {
        return memberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        this.memberRemark = memberRemark;
    }

    public String getMemberRole() {
        // Code "10" reads as "owner". Anything else, including an unset role, reads as "member".
        return "10".equals(memberRole) ? "owner" : "member";
    }

    public void setMemberRole(String memberRole) {
        // Only the exact text "owner" stores "10". Any other value, including null or "member",
        // stores "20".
        if ("owner".equals(memberRole))
            this.memberRole = "10";
        else {
            this.memberRole = "20";
        }
    }

    public String getMemberStauts() {
        return memberStauts;
    }

    public void setMemberStauts(String memberStauts) {
        this.memberStauts = memberStauts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLoacl() {
        return loacl;
    }

    public void setLoacl(int loacl) {
        this.loacl = loacl;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same two fields that equals compares, so contacts that are equal always share
        // a hash code.
        result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
        result = prime * result + ((username == null) ? 0 : username.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object newobj) {
        if (newobj instanceof GroupMemberContact) {
            GroupMemberContact contact = (GroupMemberContact) newobj;
            // Both contacts need a non-empty username and group ID. A contact missing either value
            // equals no contact, including itself. For example, ("a","g1") equals ("a","g1") but
            // not ("a","g2").
            if (!TextUtils.isEmpty(this.username) && !TextUtils.isEmpty(this.groupId)
                    && !TextUtils.isEmpty(contact.username) && !TextUtils.isEmpty(contact.groupId)
                    && this.username.equals(contact.username)
                    && this.groupId.equals(contact.groupId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Shows the stored role code ("10" or "20"), not the "owner"/"member" text from
        // getMemberRole.
        String info = "username:" + username + " " + "imagePath:" + imagePath + " " + "groupId:"
                + groupId + " " + "memberNick:" + memberNick + " " + "memberRole:" + memberRole
                + " " + "memberStauts:" + memberStauts + " " + "createTime:" + createTime + " "
                + "loacl:" + loacl;
        return info;
    }

    @Override
    public String getNickname() {
        // IContact's nickname here is the in-group nickname, not a global one.
        return memberNick;
    }
    
    @Override
    public int getType() {
        // Always 0, the same value GroupContact returns.
        return 0;
    }


}
