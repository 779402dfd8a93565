/*
 * Lazily created singleton holding the current live room id and anchor username, both empty
 * strings until set. PMLiveChatManager reads the id to decide whether an incoming notice belongs
 * to the open room. Every other method builds a fresh processing object per call and forwards its
 * arguments unchanged: LiveRoomListProcessing for lists and counts, LiveRoomProcessing for room
 * details, stick and anchor info, and LiveRoomSubscribeProcessing for subscribe and unfollow. No
 * state carries over between these calls.
 */
package com.pingan.paimkit.module.liveroom.manager;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomListListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomSubscribeListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomUpdateNumberListener;
import com.pingan.paimkit.module.liveroom.processing.LiveRoomListProcessing;
import com.pingan.paimkit.module.liveroom.processing.LiveRoomProcessing;
import com.pingan.paimkit.module.liveroom.processing.LiveRoomSubscribeProcessing;

import java.util.ArrayList;
import java.util.List;

public class PMLiveRoomManager {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static PMLiveRoomManager liveRoomManager;

    /**
     * Must stay non-null, because PMLiveChatManager calls equals on it for each notice.
     */
    private String liveroomid = "";
    private String anchor_username = "";

    public static synchronized PMLiveRoomManager getInstance() {
        if (null == liveRoomManager)
            liveRoomManager = new PMLiveRoomManager();
        return liveRoomManager;
    }

    /**
     * Keeps the DB rooms whose status is exactly 1, preserving their order; for statuses 1, 0, 1
     * the result holds the first and third rooms. The returned list is a new one, so changing it
     * does not touch the list read from the DB.
     */
    public List<LiveRoomInfo> getScribeRoomList() {

        LiveRoomListProcessing processing = new LiveRoomListProcessing();

        List<LiveRoomInfo> scribeRoomList = new ArrayList<>();
        List<LiveRoomInfo> tmpList = processing.getRoomListFromDB();
        for (LiveRoomInfo item : tmpList) {
            if (1 == item.getRoomStatus()) {
                scribeRoomList.add(item);
            }
        }

        return scribeRoomList;
    }

    /**
     * 从数据库获取直播间列表
     *
     * @return
     */
    public List<LiveRoomInfo> getRoomListFromDB() {

        // Returns the processing object's DB list as is, without the status filter of
        // getScribeRoomList.
        LiveRoomListProcessing processing = new LiveRoomListProcessing();

        return processing.getRoomListFromDB();

    }

    /**
     * 获取直播间列表
     *
     * @param listListener 回调
     */

    public void getRoomList(LiveRoomListListener listListener) {

        // No null check is made on the listener; PMLiveChatManager passes null for its background
        // refresh.
        LiveRoomListProcessing processing = new LiveRoomListProcessing();

        processing.parserLiveRoomInfo(listListener);

    }

    /**
     * 修改直播间信息
     *
     * @param content            内容
     * @param liveroomId         直播间详情ID
     * @param modifyInfoType     修改类型
     * @param source
     * @param liveroomInfoListener 状态
     */
    public void setLiveroomInfo(String content, final String liveroomId, String modifyInfoType, String source, final LiveRoomInfoListener liveroomInfoListener) {
        LiveRoomProcessing liveRoomProcessing = new LiveRoomProcessing();
        liveRoomProcessing.updateLiveroomInfo(content, liveroomId, modifyInfoType, source, liveroomInfoListener);
    }

    /**
     * 设置置顶
     *
     * @param liveroomId
     * @param stick true 置顶
     *              false 不置顶
     */

    public boolean setStick(String liveroomId, boolean stick) {
        // Returns the processing object's boolean result synchronously.
        LiveRoomProcessing liveRoomProcessing = new LiveRoomProcessing();
        return liveRoomProcessing.setStick(liveroomId, stick);
    }

    /**
     * Unfollowing uses the same subscribe processing class as subscribeLiveRoom.
     */
    public void unfollowLiveroom(String liveroomId, final LiveRoomSubscribeListener liveRoomSubscribeListener) {

        LiveRoomSubscribeProcessing liveRoomSubscribeProcessing = new LiveRoomSubscribeProcessing();

        liveRoomSubscribeProcessing.unfollowLiveroom(liveroomId, liveRoomSubscribeListener);
    }

    /**
     * 订阅直播间
     *
     * @param roomID
     */
    public void subscribeLiveRoom(String roomID, final LiveRoomSubscribeListener liveRoomSubscribeListener) {

        LiveRoomSubscribeProcessing liveRoomSubcribeProcessing = new LiveRoomSubscribeProcessing();

        liveRoomSubcribeProcessing.subscribeLiveRoom(roomID, liveRoomSubscribeListener);

    }

    public LiveRoomInfo getLiveroomInfo(String liveroomId) {
        LiveRoomProcessing liveRoomProcessing = new LiveRoomProcessing();
        return liveRoomProcessing.getLiveroomInfo(liveroomId);

    }

    /**
     * 刷新直播间数目
     */
    public void refurbishNumbers(LiveRoomUpdateNumberListener listener) {
        // Counts are refreshed through the list processing class, not the room processing class.
        LiveRoomListProcessing liveRoomProcessing = new LiveRoomListProcessing();
        liveRoomProcessing.refurbishNumbers(listener);
    }

    /**
     * Returns an empty string until setCurrentLiveId is called.
     */
    public String getCurrentLiveId() {

        return liveroomid;
    }

    /**
     * No check is made, so passing null would make PMLiveChatManager's equals call throw on the
     * next notice.
     */
    public void setCurrentLiveId(String liveRoom_Id) {
        this.liveroomid = liveRoom_Id;
    }

    /**
     * Only stored and returned here; the chat manager does not read it.
     */
    public String getCurrentAnchorUsername() {

        return anchor_username;
    }

    public void setCurrentAnchorUsername(String anchorUsername) {
        this.anchor_username = anchorUsername;
    }

    /**
     * Anchor info is stored per room id through LiveRoomProcessing, and getAnchorInfo reads it
     * back by the same id.
     */
    public void updateAnchorInfo(String liveroomid, LiveRoomAnchorInfo anchorInfo) {
        LiveRoomProcessing liveRoomProcessing = new LiveRoomProcessing();
        liveRoomProcessing.updateAnchorInfo(liveroomid, anchorInfo);
    }

    public LiveRoomAnchorInfo getAnchorInfo(String liveroomid) {
        LiveRoomProcessing liveRoomProcessing = new LiveRoomProcessing();
        return liveRoomProcessing.getAnchorInfo(liveroomid);
    }
}
