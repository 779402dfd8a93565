/*
 * Mutable bean for one live room: name, image, topic, description, announcement, label, online and
 * subscriber counts, a status code, timestamps and the anchor profile. Its methods only store and
 * return values, with no checks or derived results.
 */
package com.pingan.paimkit.module.liveroom.bean;

import java.io.Serializable;

/**
 * 课堂详细信息
 * 
 */
public class LiveRoomInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public static final String TABLE_NAME = "live_room";

    private String roomID;//课堂ID
    private String roomName;//课堂名称
    private String roomImage;//课堂封面
    private String roomTopic;//课堂主题
    private String roomDescription;//课堂描述
    private String roomAnnouncement;//课堂公告
    /**
     * The counts are plain ints starting at 0, so they cannot be null.
     */
    private int roomOnline = 0;//课堂在线人数
    private int roomSubscriber = 0;//课堂订阅人数
    /**
     * A boxed Integer, unlike the two counts, so a caller may store null here; it starts at 0.
     */
    private Integer roomStatus = 0;//课堂状态
    private String roomMark;//课堂标签
    private long updateTime;//最后更新时间
    /**
     * Both times start at -1 rather than 0 until a caller sets them.
     */
    private long roomToptime = -1;
    private long roomLastOpttime = -1;
    /**
     * Package-private; setAnchor stores the given reference, so later changes to that
     * LiveRoomAnchor show through here.
     */
    LiveRoomAnchor anchor;

    public String getRoomAnnouncement() {
		return roomAnnouncement;
	}

	public void setRoomAnnouncement(String roomAnnouncement) {
		this.roomAnnouncement = roomAnnouncement;
	}

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getRoomImage() {
        return roomImage;
    }

    public void setRoomImage(String roomImage) {
        this.roomImage = roomImage;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomOnline() {
        return roomOnline;
    }

    public Integer getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(Integer roomStatus) {
        this.roomStatus = roomStatus;
    }

    public void setRoomOnline(int roomOnline) {
        this.roomOnline = roomOnline;
    }

    public int getRoomSubscriber() {
        return roomSubscriber;
    }

    public void setRoomSubscriber(int roomSubscriber) {
        this.roomSubscriber = roomSubscriber;
    }

    public String getRoomTopic() {
        return roomTopic;
    }

    public void setRoomTopic(String roomTopic) {
        this.roomTopic = roomTopic;
    }

    public String getRoomMark() {
        return roomMark;
    }

    public void setRoomMark(String roomMark) {
        this.roomMark = roomMark;
    }

    /**
     * Returns the primitive field boxed, so the result is never null.
     */
    public Long getRoomLastOpttime() {
        return roomLastOpttime;
    }

    /**
     * The argument is unboxed into a long field, so passing null throws NullPointerException.
     */
    public void setRoomLastOpttime(Long roomLastOpttime) {
        this.roomLastOpttime = roomLastOpttime;
    }

    public long getRoomToptime() {
        return roomToptime;
    }

    public void setRoomToptime(long roomToptime) {
        this.roomToptime = roomToptime;
    }

    public LiveRoomAnchor getAnchor() {
        return anchor;
    }

    public void setAnchor(LiveRoomAnchor anchor) {
        this.anchor = anchor;
    }

    public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
