/*
 * Lazily created singleton that turns incoming ChatMessageNotice events into calls on registered
 * LiveAnchorNewMsgListener objects, keyed by the notice's command string. A notice whose live id
 * differs from PMLiveRoomManager's current live id is not dispatched; that room is left instead.
 * Notice, new-anchor and disabled commands also start a room-list refresh before listeners are
 * told. Sending, loading, leaving, muting and anchor lookups are forwarded to the single
 * LiveConversationProcessing given at construction, so callers must set the current live id on
 * PMLiveRoomManager before notices for that room arrive.
 */
package com.pingan.paimkit.module.liveroom.manager;

import android.app.Activity;

import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.listener.LiveAnchorNewMsgListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomAnchorInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LoadLiveMsgListener;
import com.pingan.paimkit.module.liveroom.liveSession.LiveSession;
import com.pingan.paimkit.module.liveroom.processing.LiveConversationProcessing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PMLiveChatManager extends BaseManager {

    private String TAG = getClass().getSimpleName();
    /**
     * Set only by getmInstance, because the private constructor leaves no other way to create an
     * instance.
     */
    private static PMLiveChatManager mInstance;

    /**
     * Receives every send, load, leave, mute and anchor request, and is fixed after construction.
     */
    private LiveConversationProcessing liveProcessing;

    /**
     * Command values matched in eventMessage; the same string is passed on as the type argument of
     * onUpdate.
     */
    private static final String INTERACT_NEW_MSG = "INTERACT_NEW_MSG";
    private static final String ANCHOR_NEW_MSG = "ANCHOR_NEW_MSG";
    private static final String LIVE_NEW_NOTICE = "LIVE_NEW_NOTICE";
    private static final String LIVE_NEW_ANCHOR = "LIVE_NEW_ANCHOR";
    /**
     * 直播间关闭
     */
    private static final String LIVE_DISABLED = "LIVE_DISABLED";

    /**
     * Copy-on-write, so onUpdate iterates a snapshot: a listener that adds or removes listeners
     * during dispatch causes no ConcurrentModificationException and only affects later updates. A
     * listener added twice is called twice.
     */
    protected List<LiveAnchorNewMsgListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized PMLiveChatManager getmInstance() {
        if (mInstance == null) {
            mInstance = new PMLiveChatManager(new BaseProcessor(), new LiveConversationProcessing());
        }
        return mInstance;
    }


    private PMLiveChatManager(IBaseProcessor processor, LiveConversationProcessing liveConversationProcessing) {
        super(processor);
        this.liveProcessing = liveConversationProcessing;
    }

    @Override
    protected void eventMessage(int pack_type, int event_id, int event_type, String to_jid, Object data, boolean isUpdate) {

        if (data instanceof ChatMessageNotice) {
            ChatMessageNotice msg = (ChatMessageNotice) data;

            // 不是当前直播间的消息则离开该直播间
            if (!PMLiveRoomManager.getInstance().getCurrentLiveId().equals(msg.getMliveid())) {
                getmInstance().leaveLiveRoom(msg.getMliveid());
                return;
            }

            // A String switch throws NullPointerException on a null command, so every notice must
            // carry one.
            switch (msg.getmCommand()) {
                case ANCHOR_NEW_MSG:
                    onUpdate(ANCHOR_NEW_MSG, msg.getMsgContent());
                    break;

                case INTERACT_NEW_MSG:
                    onUpdate(INTERACT_NEW_MSG, msg.getMsgContent());
                    break;

                case LIVE_NEW_NOTICE:
                    //请求直播间最新数据
                    PMLiveRoomManager.getInstance().getRoomList(null);
                    onUpdate(LIVE_NEW_NOTICE, msg.getMsgContent());
                    break;

                case LIVE_NEW_ANCHOR:
                    //请求直播间最新数据
                    PMLiveRoomManager.getInstance().getRoomList(null);
                    onUpdate(LIVE_NEW_ANCHOR, msg.getMsgContent());
                    break;

                case LIVE_DISABLED:
                    //请求直播间最新数据
                    PMLiveRoomManager.getInstance().getRoomList(null);
                    onUpdate(LIVE_DISABLED, msg.getMsgContent());
                    break;

                // Unrecognized commands are dropped without notifying anyone.
                default:
                    break;

            }
        }
    }

    /**
     * Builds a new session on each call and hands it this manager; nothing is cached here.
     */
    public LiveSession createChatSession(Activity activity, String liveId, String type) {

        LiveSession _session = new LiveSession(activity, liveId, type, this);

        return _session;

    }

    public void addAnchorNewMsgListener(LiveAnchorNewMsgListener mAnchorNewMsgListener) {
        mListeners.add(mAnchorNewMsgListener);
    }

    public void removeAnchorNewMsgListener(LiveAnchorNewMsgListener mAnchorNewMsgListener) {
        mListeners.remove(mAnchorNewMsgListener);
    }

    /**
     * Public, so callers can also push their own updates; null entries in the list are skipped.
     */
    public void onUpdate(String type, String content) {
        for (LiveAnchorNewMsgListener mAnchorNewMsgListener : mListeners) {
            if (null != mAnchorNewMsgListener)
                mAnchorNewMsgListener.onUpdate(type, content);
        }
    }

    /**
     * 更新消息上传进度
     *
     * @param packetId
     */
    public void updateMessageUpload(String packetId) {

        // Wraps the packet id in a command message, which goes out through BaseManager's
        // sendNotifiMessage.
        CommandMessage commandMessage = new CommandMessage(2, packetId);

        sendNotifiMessage(commandMessage);

    }

    public void sendLiveMessage(String liveId, LiveChatBaseMessage message, String type, int contentType, final LiveSession.LiveMsgSendListener liveSendListener) {
        liveProcessing.sendLiveMessage(liveId, message, type, contentType, liveSendListener);
    }

    public void loadLiveMessages(final int loadType, String liveId, String type, final String maxMsgTimestamp,
                                   final LoadLiveMsgListener loadLiveMsgListener) {
        liveProcessing.loadLiveMessages(loadType, liveId, type, maxMsgTimestamp, loadLiveMsgListener);
    }

    /**
     * Also called by eventMessage for notices from a room other than the current one.
     */
    public void leaveLiveRoom(String roomID) {
        liveProcessing.leaveLiveRoom(roomID);
    }

    /**
     * 禁言用户
     *
     * @param mLivesId
     * @param userName
     */
    public void prohibitSpeak(String mLivesId, String userName) {
        liveProcessing.prohibitSpeak(mLivesId, userName);
    }

    public void getAnchorInfo(String mLivesId, String userName, LiveRoomAnchorInfoListener anchorInfoListener) {
        liveProcessing.getAnchorInfo(mLivesId, userName, anchorInfoListener);
    }

    /**
     * 获取禁言状态
     * @param mLivesId
     * @param userName
     */
    public boolean getSpeakStatus(String mLivesId, String userName){
        // Answers synchronously with the result of the processing call.
        return liveProcessing.getSpeakStatus(mLivesId, userName);
    }
}
