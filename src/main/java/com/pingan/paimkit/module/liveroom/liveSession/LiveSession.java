/*
 * Keeps the message list and state for one live chat room: it loads history and new messages
 * through the chat manager, sends text, image, audio and video messages, and tells registered
 * listeners to refresh by passing a state code. loadLiveMessage always returns the same
 * mChatMessageList instance, and load, download, upload and send callbacks change that list in
 * place before calling onUpdate. The paging cursors minTimestamp and maxTimestamp are set by the
 * first load and then moved by older and newer page loads. For rooms of type "0", audio message
 * ids are tracked with a "3" or "4" suffix and saved to SharedPreferences named after the room id.
 */
package com.pingan.paimkit.module.liveroom.liveSession;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.StringUtils;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.message.SendMessageAudio;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.bean.LiveChatMessageList;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchor;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomDao;
import com.pingan.paimkit.module.liveroom.http.LiveMsgUploadOrDownload;
import com.pingan.paimkit.module.liveroom.listener.LiveChatSessionListener;
import com.pingan.paimkit.module.liveroom.listener.LoadLiveMsgListener;
import com.pingan.paimkit.module.liveroom.manager.PMLiveChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSession {

    /**
     * State codes passed both to loadLiveMessage and to listeners' onUpdate; the first three only
     * ask listeners to redraw the current list, and the last three also pick which page to fetch.
     */
    public static final int LOAD_MSG_UNCONNECT_SERVER = 1;
    public static final int LOAD_MSG_CONNECT_SERVER = 2;
    public static final int MSG_SPEAK = 3;
    public static final int LOAD_MSG_FIRST = 4;
    public static final int LOAD_MSG_PRE = 5;
    public static final int LOAD_MSG_NEW = 6;
    /**
     * Result of the first load, kept in ENTER_STATE; ENTER_FAILED makes the next send ask the
     * SendListener to enter the room again.
     */
    private static final int ENTER_SUC = 1;
    private static final int ENTER_FAILED = 2;
    private LiveChatMessageList mChatMessageList = new LiveChatMessageList();
    /**
     * Audio placeholders added with ifSend false, keyed by message id, so the real send with the
     * same id can replace them in the list.
     */
    private Map<String, LiveChatBaseMessage> mAudioMessageList = new HashMap<String, LiveChatBaseMessage>();
    protected List<LiveChatSessionListener> mListeners = new ArrayList<LiveChatSessionListener>();
    private PMLiveChatManager liveChatManager;
    private String liveId;
    private String type;
    /**
     * Send time of the newest loaded message; it is the cursor for LOAD_MSG_NEW, and 0 means
     * nothing has loaded yet.
     */
    private long maxTimestamp;
    private long oldMaxTimestamp;
    /**
     * Send time of the oldest loaded message; it is the cursor for LOAD_MSG_PRE.
     */
    private long minTimestamp;
    private long oldMinTimestamp = -1;
    /**
     * Set to the time of a failed first load so that later page loads have a cursor when both
     * timestamps are still 0.
     */
    private long currentTime = 0;
    /**
     * Upper bound from setMaxMsgTime: LOAD_MSG_NEW keeps fetching until the server's newest
     * timestamp reaches it.
     */
    private long maxMsgTime;
    /**
     * Static, so the counter is shared by every session in the process and message ids generated
     * by fillingChatMsg do not repeat within it.
     */
    private static long s_id = 0;
    private SendListener sendListener;
    private String roomAnnouncement;
    private int ENTER_STATE;
    private LiveRoomDao liveRoomDao;
    private LiveRoomInfo liveRoomInfo;
    private LiveRoomAnchor liveRoomAnchor;
    private Activity activity;
    private Map<String, Integer> msgIdMap;
    /**
     * Suffixed audio ids read from preferences at construction; addAudioMsg checks them to carry
     * over an earlier "4" state.
     */
    private List<String> audioMsgIds;
    /**
     * Suffixed audio ids for the messages loaded in this session, in list order; saveAudioState()
     * writes this list back.
     */
    private List<String> newAudioMsgIds;
    private int idsSize;

    public LiveSession(Activity activity, String liveId, String type, PMLiveChatManager liveChatManager) {
        this.activity = activity;
        this.liveId = liveId;
        this.type = type;
        this.liveChatManager = liveChatManager;
        liveRoomDao = new LiveRoomDao(PMDataManager.getInstance().getDefaultDbHelper());
        audioMsgIds = new ArrayList<>();
        newAudioMsgIds = new ArrayList<>();
        initIds();
    }

    /**
     * Only rooms of type "0" read saved ids. A missing key gives an empty string, which
     * stringToList turns into a one-element list holding "", so idsSize is 1 in that case.
     */
    public void initIds(){
        if (type.equals("0")){
            SharedPreferences sp = PMDataManager.getInstance().getContext().getSharedPreferences(liveId,0);
            audioMsgIds = stringToList(sp.getString("ids",""));
            idsSize = audioMsgIds.size();
        }
    }

    /**
     * The announcement is always stored and saved to the database, but only type "0" rooms also
     * show it as a message. After a first load it is sent to listeners as MSG_SPEAK, and in other
     * cases as LOAD_MSG_NEW.
     */
    public void insertAnnouncementMsg(String content, int msgType) {
        roomAnnouncement = content;
        if(type.equals("0")){
            LiveChatBaseMessage not_message = new LiveChatBaseMessage();
            not_message.setBody(content);
            fillAnnouncementMsg(not_message);
            mChatMessageList.add(not_message);
            if (msgType == LOAD_MSG_FIRST){
                onUpdate(MSG_SPEAK);
            }else{
                onUpdate(LOAD_MSG_NEW);
            }
        }
        updateRoomAnnouncement();
    }

    /**
     * Notices have content type 4 and sit at index 0. Any notice already there is replaced, so at
     * most one notice leads the list.
     */
    public void insertNoticeMsg(String content) {
        LiveChatBaseMessage not_message = new LiveChatBaseMessage();
        not_message.setBody(content);
        fillNoticeMsg(not_message);
        // Checks the size before get(0) so that an empty list is not read.
        if(mChatMessageList.size() >0 && mChatMessageList.get(0).getContentType() == 4){
            mChatMessageList.remove(0);
        }
        mChatMessageList.add(0,not_message);
        onUpdate(LOAD_MSG_UNCONNECT_SERVER);
    }

    /**
     * Unlike insertNoticeMsg, this appends the notice at the end, so the notice at the top is left
     * in place.
     */
    public void insertNewAnchorNotice(String content) {
        if(type.equals("0")){
            LiveChatBaseMessage not_message = new LiveChatBaseMessage();
            not_message.setBody(content);
            fillNoticeMsg(not_message);
            mChatMessageList.add(not_message);
            onUpdate(LOAD_MSG_NEW);
        }
    }

    /**
     * Drops the leading notice only when its body is exactly one of the three network or
     * disabled-room texts. Other notices, such as the one about no more messages, remain.
     */
    public void removeNoticeMsg() {
        if (mChatMessageList.size() > 0 && mChatMessageList.get(0).getContentType() == 4) {
            if (mChatMessageList.get(0).getBody().equals("当前网络无连接，请检查网络后重试")) {
                mChatMessageList.remove(0);
            } else if (mChatMessageList.get(0).getBody().equals("网络异常，请检查网络")) {
                mChatMessageList.remove(0);
            } else if (mChatMessageList.get(0).getBody().equals("当前直播间已被禁用")) {
                mChatMessageList.remove(0);
            }
        }
    }

    /**
     * Marks a message as a system notice with send time "0"; msgProto 1 and msgState 1 are the
     * same values given to loaded messages.
     */
    public void fillNoticeMsg(LiveChatBaseMessage not_message){
        not_message.setContentType(4);
        not_message.setMsgProto(1);
        not_message.setMsgState(1);
        not_message.setSendTime("0");
    }

    /**
     * Writes only the announcement column for this room id; the result is just logged.
     */
    public void updateRoomAnnouncement(){
        ContentValues cv = new ContentValues();
        cv.put("room_announcement",roomAnnouncement);
        cv.put("room_id",liveId);
        boolean b = liveRoomDao.updateRoomInfo(cv);
        PALog.i("更新直播间公告：",b+"");
    }

    /**
     * The announcement gets content type -1, the fixed id "-2" and the current maxTimestamp as its
     * send time, so it follows the newest loaded message.
     */
    public void fillAnnouncementMsg(LiveChatBaseMessage not_message){
        not_message.setContentType(-1);
        not_message.setMsgId("-2");
        not_message.setMsgProto(1);
        not_message.setMsgState(1);
        not_message.setSendTime(maxTimestamp + "");
    }

    /**
     * Starts the request and returns mChatMessageList at once; the callbacks fill or change that
     * same list later. For LOAD_MSG_UNCONNECT_SERVER and MSG_SPEAK no request is made.
     */
    public List<LiveChatBaseMessage> loadLiveMessage(int state) {

        if (state == LOAD_MSG_UNCONNECT_SERVER || state == MSG_SPEAK) {
            return mChatMessageList;
        } else if (state == LOAD_MSG_FIRST) {
            // The first load always asks from timestamp 0, which resets the newest-message cursor.
            maxTimestamp = 0;
            liveChatManager.loadLiveMessages(state, liveId, type, maxTimestamp + "", new LoadLiveMsgListener() {
                @Override
                public void onLoadSuccess(long minMsgTimestamp, long maxMsgTimestamp, List<LiveChatBaseMessage> list, String newNotice) {
                    removeNoticeMsg();
                    // The list is rebuilt from scratch, so any messages shown before the first
                    // load are dropped.
                    mChatMessageList.clear();
                    minTimestamp = minMsgTimestamp;
                    maxTimestamp = maxMsgTimestamp;
                    oldMaxTimestamp = -1;
                    // Audio ids are recorded before downloadFile and addAll, so newAudioMsgIds is
                    // ready when download callbacks call isAudioMsg.
                    addAudioMsg(LOAD_MSG_FIRST,list);
                    downloadFile(list);
                    mChatMessageList.addAll(list);
                    Log.i("直播间loadlivemessage", "success");
                    if (type.equals("0")){
                        insertAnnouncementMsg(newNotice, LOAD_MSG_FIRST);
                    }
                    oldMinTimestamp = 0;
                    ENTER_STATE = ENTER_SUC;
                }

                @Override
                public void onLoadError(int errorCode) {
                    // The cursors are set to 0 so that PRE and NEW loads fall back to currentTime.
                    // For example, a failure at 1000 ms makes a later LOAD_MSG_PRE request from
                    // 1000.
                    oldMinTimestamp = -1;
                    oldMaxTimestamp = -1;
                    minTimestamp = 0;
                    maxTimestamp = 0;
                    currentTime = System.currentTimeMillis();
                    Log.i("直播间loadlivemessage","failed");
                    // 101 and 4003 show a notice; other error codes only set the failed state.
                    if (errorCode == 101) {
                        insertNoticeMsg("网络异常，请检查网络");
                    } else if (errorCode == 4003) {
                        insertNoticeMsg("当前直播间已被禁用");
                    }
                    ENTER_STATE = ENTER_FAILED;
                }
            });
        } else if (state == LOAD_MSG_PRE) {
            // After a failed first load, older pages are requested from the failure time.
            if (minTimestamp == 0 && currentTime != 0){
                setMinTimestamp(currentTime);
            }
            liveChatManager.loadLiveMessages(state, liveId, type, minTimestamp + "", new LoadLiveMsgListener() {
                @Override
                public void onLoadSuccess(long minMsgTimestamp, long maxMsgTimestamp, List<LiveChatBaseMessage> list, String newNotice) {
                    removeNoticeMsg();
                    // The new oldest timestamp is taken before the empty-page check below, so an
                    // empty page with a non-zero oldest time shows the no-more-messages notice and
                    // adds nothing.
                    oldMinTimestamp = minTimestamp;
                    minTimestamp = minMsgTimestamp;
                    if (maxTimestamp == 0) {
                        maxTimestamp = maxMsgTimestamp;
                    }
                    addAudioMsg(LOAD_MSG_PRE, list);
                    downloadFile(list);
                    if (list.size() == 0 && minTimestamp != 0){
                        insertNoticeMsg("没有更多消息");
                    }else{
                        // Older messages go to the front and keep their order.
                        mChatMessageList.addAll(0, list);
                    }
                    Log.i("直播间loadlivepremessage", "success");
                }

                @Override
                public void onLoadError(int errorCode) {
                    if (errorCode == 101) {
                        insertNoticeMsg("网络异常，请检查网络");
                    } else if (errorCode == 4003) {
                        insertNoticeMsg("当前直播间已被禁用");
                    }
                    Log.i("直播间loadlivepremessage", "failed");
                }
            });
        } else if (state == LOAD_MSG_NEW) {
            // Newer pages also start from the failure time when nothing has loaded yet.
            if (maxTimestamp == 0 && currentTime != 0){
                setMaxTimestamp(currentTime);
            }
            liveChatManager.loadLiveMessages(state, liveId, type, maxTimestamp + "", new LoadLiveMsgListener() {
                @Override
                public void onLoadSuccess(long minMsgTimestamp, long maxMsgTimestamp, List<LiveChatBaseMessage> list,String newNotice) {
                    oldMaxTimestamp = maxTimestamp;
                    if (minTimestamp == 0){
                        minTimestamp = minMsgTimestamp;
                    }
                    // When the server's newest timestamp equals the current cursor there is
                    // nothing new, and the list, audio ids and anchor are left unchanged.
                    if (maxTimestamp != maxMsgTimestamp){
                        maxTimestamp = maxMsgTimestamp;
                        addAudioMsg(LOAD_MSG_NEW,list);
                        downloadFile(list);
                        if (list.size() > 0){
                            // Only the last message of the page is checked for anchor changes.
                            updateAnchorInfo(list.get(list.size() - 1));
                        }
                        mChatMessageList.addAll(list);
                        Log.i("直播间loadliveNextmessage", "success");
                        // Fetches again while the server is behind maxMsgTime. For example, with
                        // maxMsgTime 500 and a page ending at 300, another LOAD_MSG_NEW is sent
                        // from 300.
                        if (maxMsgTimestamp < maxMsgTime) {
                            loadLiveMessage(LOAD_MSG_NEW);
                        }
                    }
                }

                @Override
                public void onLoadError(int errorCode) {
                    Log.i("直播间loadlivenextmessage", "failed");
                }
            });
        }

        return mChatMessageList;

    }

    /**
     * Runs only for type "0" rooms and messages with msgProto 1. It reads the stored anchor and
     * writes it back only when the nickname or portrait differs from the message. Encoding and
     * update errors are caught and printed.
     */
    public void updateAnchorInfo(LiveChatBaseMessage msg){
        if(!type.equals("0")){
            return;
        }
        if (msg.getMsgProto() == 1){
            liveRoomInfo = liveRoomDao.getRoomInfoByID(liveId);
            liveRoomAnchor = liveRoomInfo.getAnchor();
            if (!(liveRoomAnchor.getNickName().equals(msg.getNickName())) || !(liveRoomAnchor.getAlumurl().equals(msg.getPortrait()))){
                try {
                    liveRoomAnchor.setAlumurl(msg.getPortrait());
                    liveRoomAnchor.setNickName(msg.getNickName());
                    ContentValues cv = new ContentValues();
                    cv.put("anchor_info",liveRoomAnchor.encode());
                    cv.put("room_id",liveId);
                    boolean b = liveRoomDao.updateRoomInfo(cv);
                    PALog.i("更新主播头像昵称信息：",b+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Sets the upload flag of a type "0" audio message from its tracked suffix: "3" gives 3, and
     * any other case gives 4.
     */
    public void isAudioMsg(LiveChatBaseMessage msg){
        if(!type.equals("0")){
            return;
        }
        if (msg.getMsgProto() == 1 && msg.getContentType() == 2){
            // getMsgId() + 3 is string concatenation, so for id "abc" the lookup is "abc3".
            if (newAudioMsgIds.contains(msg.getMsgId() + 3)){
                msg.setIsUpload(3);
            }else{
                msg.setIsUpload(4);
            }
        }
    }

    public void setMinTimestamp(long minTimestamp) {
        this.minTimestamp = minTimestamp;
    }

    public void setMaxTimestamp(long maxTimestamp) {
        this.maxTimestamp = maxTimestamp;
    }

    public void setMaxMsgTime(long maxMsgTime) {
        this.maxMsgTime = maxMsgTime;
    }

    public long getMaxMsgTime() {
        return maxMsgTime;
    }

    public void setRoomAnnouncement( String roomAnnouncement) {
        this.roomAnnouncement = roomAnnouncement;
    }

    public String getRoomAnnouncement() {
        return roomAnnouncement;
    }

    public long getMaxTimestamp() {
        return maxTimestamp;
    }

    /**
     * Messages of type 2 (audio) or 3 (video) get flag 2 and start a download from their body URL;
     * every other message is marked state 1 at once. Each callback updates the list entry with -1
     * and tells listeners to redraw.
     */
    public void downloadFile(List<LiveChatBaseMessage> list){
        for (int i = 0;i<list.size();i++){
            LiveChatBaseMessage message = list.get(i);
            int contentType = message.getContentType();
            if (2 == contentType || 3 == contentType){
                message.setIsUpload(2);
                String urlPath = message.getBody();
                LiveMsgUploadOrDownload liveUploadOrDownload = new LiveMsgUploadOrDownload();
                liveUploadOrDownload.httpDownFile(urlPath, contentType, message, new LiveUploadListener() {
                    @Override
                    public void onUploadSuccessful(LiveChatBaseMessage msg) {
                        Log.i("直播间loadlivemessage", "success");
                        isAudioMsg(msg);
                        mChatMessageList.update(msg, -1);
                        onUpdate(LOAD_MSG_UNCONNECT_SERVER);

                    }

                    @Override
                    public void onUploadFailed(LiveChatBaseMessage msg) {
                        Log.i("直播间loadlivemessage", "failed");
                        mChatMessageList.update(msg, -1);
                        onUpdate(LOAD_MSG_UNCONNECT_SERVER);
                    }
                });
            }else{
                message.setMsgState(1);
            }
        }
    }

    /**
     * Empty or null text is rejected before a message is created.
     */
    public boolean sendTextMessage(String context_str) {

        // 判断输入不能为空
        if (TextUtils.isEmpty(context_str)) {
            return false;
        }

        LiveChatBaseMessage text_message = new LiveChatBaseMessage();
        text_message.setBody(context_str);
        text_message.setContentType(0);

        return sendChatMessage(text_message,true);
    }

    /**
     * Adds the message to the list and notifies MSG_SPEAK whether or not it is sent. When ifSend
     * is false it is only kept as an audio placeholder. When ifSend is true, a placeholder with
     * the same id is removed first so the message is not shown twice. After a failed first load,
     * setSendListener must have been called.
     */
    public boolean sendChatMessage(LiveChatBaseMessage message, boolean ifSend) {

        if (message == null) {
            return false;
        }
        if (ENTER_STATE == ENTER_FAILED){
            sendListener.enterLiveRoomAgain();
        }
        // Filling runs before the map lookup because the message id may be generated here.
        fillingChatMsg(message);

        PALog.i("audio : ", "消息id ：" + message.getMsgId());
        if (ifSend){
            if (mAudioMessageList.containsKey(message.getMsgId())){
                mChatMessageList.remove(mAudioMessageList.get(message.getMsgId()));
            }
            sendChatMsg(message);

        }else{
            mAudioMessageList.put(message.getMsgId(),message);
        }
        mChatMessageList.add(message);
        onUpdate(MSG_SPEAK);
        return true;
    }

    /**
     * Media types 1 to 3 that have a local path and no URL are uploaded first and then sent. A
     * media message with a URL is sent at once. A media message with neither is not sent and stays
     * in state 0. Other types go straight to the server.
     */
    public void sendChatMsg(LiveChatBaseMessage message){
        int contentType = message.getContentType();

        if (1 == contentType
                || 2 == contentType
                || 3 == contentType){
            final String  loaclPath = message.getLocalPath();
            String urlPath = message.getUrlPath();
            if (!TextUtils.isEmpty(loaclPath) && TextUtils.isEmpty(urlPath)){
                PALog.i("audio : ", "通道1" + loaclPath);
                LiveMsgUploadOrDownload uploadOrDownload = new LiveMsgUploadOrDownload(liveChatManager);
                uploadOrDownload.uploadFile(loaclPath, contentType, message, new LiveUploadListener() {
                    @Override
                    public void onUploadSuccessful(LiveChatBaseMessage msg) {
                        sendChatMessageToServer(msg);
                        Log.i("直播间sendchatmessage", "success");
                    }

                    @Override
                    public void onUploadFailed(LiveChatBaseMessage msg) {
                        Log.i("直播间sendchatmessage", "failed");
                        mChatMessageList.update(msg, -1);
                        onUpdate(LOAD_MSG_UNCONNECT_SERVER);

                    }
                });

            }else if (!TextUtils.isEmpty(urlPath)){
                PALog.i("audio : ", "通道2" + urlPath);
                sendChatMessageToServer(message);
            }
        }else{
            sendChatMessageToServer(message);
        }
    }

    /**
     * A successful send sets state 1 and, if no history is loaded yet, uses this send time as the
     * oldest cursor. A failure sets state -1 and passes the server code to the SendListener.
     */
    public void sendChatMessageToServer(LiveChatBaseMessage message){
        int contentType = message.getContentType();
        liveChatManager.sendLiveMessage(liveId,message,type, contentType, new LiveMsgSendListener() {
            @Override
            public void onSendSuccessful(LiveChatBaseMessage msg) {
                if (minTimestamp == 0){
                    // sendTime was written by fillingChatMsg as millisecond digits, so it parses
                    // as a long.
                    minTimestamp = Long.valueOf(msg.getSendTime());
                }
                msg.setMsgState(1);
                mChatMessageList.update(msg, 1);
                onUpdate(LOAD_MSG_UNCONNECT_SERVER);
                Log.i("直播间sendmsgtoserver","success");
            }

            @Override
            public void onSendFailed(LiveChatBaseMessage msg,int code) {
                msg.setMsgState(-1);
                mChatMessageList.update(msg, -1);
                onUpdate(LOAD_MSG_UNCONNECT_SERVER);
                Log.i("直播间sendmsgtoserver","failed");
                sendListener.isProhibit(code);
            }
        });
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Ids are generated only when missing, as eight random characters, a hyphen and the shared
     * counter, so the seventh generated id ends in "-7". Sender details and send time come from
     * the logged-in user every time, and msgProto 0 and msgState 0 mark the message as outgoing
     * and pending.
     */
    public void fillingChatMsg(LiveChatBaseMessage message){
        if (TextUtils.isEmpty(message.getMsgId())){
            s_id++;
            String prefix = StringUtils.randomString(8);
            String msgID = prefix + "-" + String.valueOf(s_id);
            message.setMsgId(msgID);
        }

        FriendsContact userInfo = PMDataManager.getInstance().getUserInformation();
        message.setFrom(userInfo.getUserName());
        message.setSendTime(System.currentTimeMillis() + "");
        message.setNickName(userInfo.getNickname());
        message.setPortrait(userInfo.getImagePath());
        message.setMsgProto(0);
        message.setMsgState(0);
    }

    public boolean sendImageMessage(String imagePath){
        // 判断输入不能为空
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        LiveChatBaseMessage img_message = new LiveChatBaseMessage();

        img_message.setContentType(1);
        // An existing file is uploaded by sendChatMsg; anything else is treated as a remote URL
        // and sent at once.
        if (FileUtil.isFile(imagePath)) {
            img_message.setLocalPath(imagePath);
        } else {
            img_message.setUrlPath(imagePath);
        }
        img_message.setBody(imagePath);
        return sendChatMessage(img_message,true);
    }

    public boolean sendAudioMessage(SendMessageAudio audioMessage,int mTotalTime,boolean ifSend){
        // The audio file must exist and have a non-zero duration. Its id is copied from
        // audioMessage so that a placeholder call and a later send share one id.
        if(TextUtils.isEmpty(audioMessage.getText()) || 0 == mTotalTime || !FileUtil.isFile(audioMessage.getText()))
        {
            return false;
        }

        LiveChatBaseMessage audio_message = new LiveChatBaseMessage();
        audio_message.setMsgId(audioMessage.getMsgId());
        audio_message.setTotalTime(mTotalTime);
        audio_message.setContentType(2);
        if (ifSend){
            // Audio that is already uploaded has a URL, so sendChatMsg sends it at once without
            // another upload.
            if (audioMessage.isPageUpload) {
                audio_message.setBody(audioMessage.uploadFileName);// 语音的远程路径
                audio_message.setUrlPath(audioMessage.uploadFileName);// 语音的远程路径
                audio_message.setLocalPath(audioMessage.getText());
                if (audioMessage.isQiniuUpload){
                    audio_message.setPartitions(audioMessage.getPartitionStr());
                    PALog.i("audio : ", "分片个数 ：" + audioMessage.getPartitionStr());
                }
            } else {
                audio_message.setBody(audioMessage.getText());
                audio_message.setLocalPath(audioMessage.getText());
            }
        }

        return sendChatMessage(audio_message, ifSend);
    }

    /**
     * Video uses content type 3 and a local path only, so sendChatMsg always uploads it first.
     */
    public boolean sendVideoMessage(String mLocalPath,int dur,int size){

        if (TextUtils.isEmpty(mLocalPath) || !FileUtil.isFile(mLocalPath)) {
            return false;
        }

        LiveChatBaseMessage audio_message = new LiveChatBaseMessage();
        audio_message.setTotalTime(dur);
        audio_message.setTotalSize(size);
        audio_message.setBody(mLocalPath);
        audio_message.setLocalPath(mLocalPath);
        audio_message.setContentType(3);
        return sendChatMessage(audio_message, true);
    }

    public void leaveLiveRoom() {
        liveChatManager.leaveLiveRoom(liveId);
    }

    public void addListener(LiveChatSessionListener listener) {
        this.mListeners.add(listener);
    }

    public void removeListener(LiveChatSessionListener listener) {
        this.mListeners.remove(listener);
    }

    /**
     * Null entries in the listener list are skipped.
     */
    private void onUpdate(int state) {
        for (LiveChatSessionListener listener : mListeners) {
            if (listener != null) {
                listener.onUpdate(state);
            }
        }
    }

    /**
     * Only drops the listeners; the room is left through leaveLiveRoom.
     */
    public void colseSession() {
        mListeners.clear();
    }

    /**
     * Resends without calling fillingChatMsg again, so the id and send time stay the same;
     * listeners redraw the pending state before the send starts.
     */
    public boolean resendChatMessage(LiveChatBaseMessage message) {

        if (message == null) {
            return false;
        }
        message.setMsgState(0);
        onUpdate(LOAD_MSG_UNCONNECT_SERVER);
        sendChatMsg(message);
        return true;
    }

    /**
     * Uses the same path as history downloads: the message is set to flag 2 and downloadFile runs
     * on a one-item list.
     */
    public boolean reDownloadChatMessage(LiveChatBaseMessage message){
        if (message == null) {
            return false;
        }
        message.setIsUpload(2);
        onUpdate(LOAD_MSG_UNCONNECT_SERVER);
        List<LiveChatBaseMessage> list = new ArrayList<>();
        list.add(message);
        downloadFile(list);
        return true;
    }

    /**
     * Moves a tracked audio id from state 3 to state 4 in place, keeping its position; ids that
     * are not found are ignored.
     */
    public void saveAudioState(String id){
        if (newAudioMsgIds.contains(id + 3)){
            newAudioMsgIds.set(newAudioMsgIds.indexOf(id + 3),id + 4);
        }

    }

    /**
     * Only type "0" rooms save. The preferences file is cleared first, so only this session's
     * newAudioMsgIds remain stored. commit writes synchronously.
     */
    public void saveAudioState(){
        if(type.equals("0")){
            SharedPreferences sp = PMDataManager.getInstance().getContext().getSharedPreferences(liveId + "",0);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.putString("ids",listToString(newAudioMsgIds));
            editor.commit();
        }

    }

    /**
     * Joins with commas and no trailing comma, so ["a3","b4"] becomes "a3,b4"; stringToList
     * reverses it.
     */
    public String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public List<String> stringToList(String arr) {
        List<String> list = new ArrayList<String>();
        String str[] = arr.split(",");
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        return list;
    }

    /**
     * Builds suffixed ids for audio messages in type "0" rooms, keeping "4" if it was saved
     * earlier and using "3" otherwise. Older pages (state 5) are inserted at the front in page
     * order, and other loads append.
     */
    public void addAudioMsg(int state,List<LiveChatBaseMessage> list){
        if(!type.equals("0")){
            return;
        }
        int addNum = 0;
        int count = 0;
        String value = "";
        for (int i = 0;i<list.size();i++){
            if(list.get(i).getContentType() == 2){
                // each audio id is stored with a state suffix of 3 or 4
                String id = list.get(i).getMsgId();
                value = id + 3;
                if(audioMsgIds.contains(id + 4)){
                    value = id + 4;
                }
                if(state == 5){
                    // Checked only before the first audio message of an older page. With 100 or
                    // more ids already tracked, that page adds nothing; once one id is added, the
                    // rest of the page is added too.
                    if (newAudioMsgIds.size() > 99 && count == 0){
                        break;
                    }
                    newAudioMsgIds.add(addNum,value);
                    addNum ++;
                }else{
                    newAudioMsgIds.add(value);
                }
                count ++;
            }
        }
    }

    /**
     * Callbacks for both uploads and downloads of media files.
     */
    public interface LiveUploadListener {
        public void onUploadSuccessful(LiveChatBaseMessage message);

        public void onUploadFailed(LiveChatBaseMessage message);
    }

    public interface LiveMsgSendListener {
        public void onSendSuccessful(LiveChatBaseMessage message);

        public void onSendFailed(LiveChatBaseMessage message,int code);
    }

    /**
     * Callbacks to the room screen: isProhibit receives the code of a failed send, and
     * enterLiveRoomAgain is called when a send happens after a failed first load.
     */
    public interface SendListener {
        public void isProhibit(int code);

        public void enterLiveRoomAgain();
    }

}
