/*
 * Mutable holder for one live-room chat message: strings for id, sender, content, time and media
 * paths, ints for type, direction, state and sizes, and two flags. No equals or hashCode is
 * defined, so matching messages by msgId must be done by comparing getMsgId.
 */
package com.pingan.paimkit.module.liveroom.bean;

/**
 * 直播间的聊天消息；两条消息的 msgId 相同即为同一条
 */
public class LiveChatBaseMessage {

    /** 消息 id */
    private String msgId;
    /** 发送人 */
    private String from;
    /** 消息内容，媒体消息为地址 */
    private String body;
    /** 发送时间（毫秒，字符串） */
    private String sendTime;
    /** 发送人昵称 */
    private String nickName;
    /** 发送人头像 */
    private String portrait;
    /** 媒体的网络地址 */
    private String urlPath;
    /** 媒体的本地路径 */
    private String localPath;
    /** 分片上传的分片名 */
    private String partitions;
    /** 内容类型：0 文字，1 图片，2 语音，3 视频，4/-1 提示 */
    private int contentType;
    /** 0 发出，1 收到 */
    private int msgProto;
    /** 发送状态 */
    private int msgState;
    /** 上传下载状态 */
    private int isUpload;
    /** 语音视频时长 */
    private int totalTime;
    /** 视频大小 */
    private int totalSize;
    /** 媒体是否已下载 */
    private boolean isLoad;
    /** 是否显示时间 */
    private boolean timeFlag;

    public String getMsgId() {
        return msgId;
    }

    /**
     * Changing the id changes which message this object counts as.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * The time is a string, so ordering needs Long.parseLong; compared as text, "999" sorts after
     * "1000".
     */
    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPartitions() {
        return partitions;
    }

    public void setPartitions(String partitions) {
        this.partitions = partitions;
    }

    /**
     * Two values, 4 and -1, both mean a prompt, so a check for prompts must test both.
     */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Only 0 and 1 have a stated meaning, so any other value reads as neither sent nor received.
     */
    public int getMsgProto() {
        return msgProto;
    }

    public void setMsgProto(int msgProto) {
        this.msgProto = msgProto;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    /**
     * isUpload is an int despite its name, so it holds a status code rather than a yes or no.
     */
    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Stored as int, so sizes above Integer.MAX_VALUE, 2147483647, cannot be held.
     */
    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }
}
