/*
 * Serializable holder for one conversation's settings: its ID, pinned state, background, nickname
 * display, draft and input style. The nickname-display flag is stored internally as the string "1"
 * or "0" and exposed as a boolean.
 */
package com.pingan.paimkit.module.chat.bean;

import java.io.Serializable;

/**
 * @descrption 保存聊天设置的一些属性
 */
public class ChatSetting implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * UserName，群或者聊天人的ID
     */
    private String username;
    /**
     * Whether stick
     */
    private boolean stick;

    /**
     * Background pictures
     */
    private String backgroundPath;

    /**
     * 显示昵称
     */
    private String showNickname = "1";

    /**
     * 草稿
     */
    private String draft;
    
    /**
     * 输入的样式,为语音、文本
     */
    private int inputStyle;
    
    public String getUsername() {
        return username;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }
    
    public boolean isStick() {
        return stick;
    }
    
    public void setStick(boolean stick) {
        this.stick = stick;
    }
    
    public String getBackgroundPath() {
        return backgroundPath;
    }
    
    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    /**
     * True only when the stored string is exactly "1". It defaults to "1", so a new setting shows
     * nicknames.
     */
    public boolean getShowNickname() {
        if("1".equals(showNickname)){
            return true;
        }
        return false;
    }
    
    public void setShowNickname(boolean showNickname) {
        // Writes "1" for true and "0" for false, so the getter always reads back the same boolean.
        this.showNickname = showNickname ? "1" : "0";
    }
    
    public String getDraft() {
        return draft;
    }
    
    public void setDraft(String draft) {
        this.draft = draft;
    }
    
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getInputStyle() {
        return inputStyle;
    }

    public void setInputStyle(int inputStyle) {
        this.inputStyle = inputStyle;
    }
    
}
