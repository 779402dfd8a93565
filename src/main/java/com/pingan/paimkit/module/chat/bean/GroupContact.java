/*
 * Serializable group contact that implements IContact, so the group ID doubles as the user name.
 * Several flags are stored as "0"/"1" strings or as 1/-1 integers and exposed as booleans. The
 * address book flag reads in reverse, since "0" means added. ChatUtil fills these objects from
 * server JSON.
 */
package com.pingan.paimkit.module.chat.bean;

import com.pingan.paimkit.common.bean.IContact;

import java.io.Serializable;

/**
 * @descrption 群的观察对象， 一个群就是一个对象，负责群的具体操作
 */
public class GroupContact implements IContact, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 群ID
     */
    private String groupId;

    private String nickname;

    private String imagePath;

    // default common group
    private String groupType = "0";

    /**
     * 1 means local and -1 means not. See getLocal.
     */
    private int local = 1;

    private int maxNumber;

    private int currentNumber;

    // 改名标示，默认为0
    private String namestatus = "0";

    // 免打扰开关，默认为1
    private String msgswitch = "1";

    // 添加到通讯录标示，0为已添加，默认为1
    private String addressBook = "1";

    // 版本号
    private String version;
    
    /**
     * 聊天的type，room为工作群聊天。secret为密聊。
     */
    private String chatType = "room";
    

    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getUserName() {
        // IContact's user name is the group ID, so both getters return the same value.
        return groupId;
    }
    
    public void setGroupId(String username) {
        this.groupId = username;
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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public boolean getLocal() {
        // Any value other than -1 counts as local, and the field defaults to 1.
        if (local != -1) {
            return true;
        } else {
            return false;
        }
    }

    public void setLocal(boolean local) {
        this.local = local ? 1 : -1;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public boolean getNamestatus() {
        // Defaults to "0", so a new contact reads false. Any stored value other than "0" reads
        // true.
        return "0".equals(namestatus) ? false : true;
    }

    public void setNamestatus(boolean namestatus) {
        this.namestatus = (namestatus ? "1" : "0");
    }

    public boolean getMsgswitch() {
        // Defaults to "1", so a new contact reads true.
        return "0".equals(msgswitch) ? false : true;
    }

    public void setMsgswitch(boolean msgswitch) {
        this.msgswitch = msgswitch ? "1" : "0";
    }

    public boolean getAddressBook() {
        // Reversed mapping: "0" means the group was added to the address book and reads true. The
        // "1" default reads false.
        return "0".equals(addressBook) ? true : false;
    }

    public void setAddressBook(boolean addressBook) {
        // Writes "0" for true, matching the reversed getter.
        this.addressBook = addressBook ? "0" : "1";
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    @Override
    public int getType() {
        // Always 0, the same as GroupMemberContact.
        return 0;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
