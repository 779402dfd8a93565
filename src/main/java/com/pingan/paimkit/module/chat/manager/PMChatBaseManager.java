/*
 * Manages chat sessions and chat messages for the IM client. Sessions live in a lock-guarded map
 * keyed by JID string. Storage calls are wrappers that create a new BaseProcessing,
 * GroupProcessing or DAO on each call. Outgoing messages are stored, announced through
 * sendNotifiMessage as CommandMessage objects, and then sent; file-backed messages may go through
 * HttpUploadOrDownload first. Incoming events arrive through the overridden eventMessage, which
 * notifies the listener, starts downloads, updates the stored send state and passes the event to
 * the session registered under the target JID through processingTheMessage. A session receives
 * these dispatches only after createChatSession or addChatSession has put it in the map.
 */
package com.pingan.paimkit.module.chat.manager;

import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.MessageFilter;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.chat.bean.ChatSetting;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNetData;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.chatsession.BaseChatSession;
import com.pingan.paimkit.module.chat.chatsession.FriendChatSession;
import com.pingan.paimkit.module.chat.chatsession.GroupChatSession;
import com.pingan.paimkit.module.chat.chatsession.PublicChatSession;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountDao;
import com.pingan.paimkit.module.chat.http.HttpUploadOrDownload;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.chat.processing.ChatProcessing;
import com.pingan.paimkit.module.chat.processing.GroupProcessing;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.conversation.manager.PMConversationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ================================================
 * <p/>
 * 主要用于封装聊天消息的各种操作：发送、重发、删除、查询等。
 * <p/>
 * ================================================
 */
public class PMChatBaseManager extends BaseManager{

    /**
     * The constructor is public, so a subclass such as PMChatManager builds its own instance, with
     * its own processor and its own session map, apart from the one getInstace returns.
     */
    public PMChatBaseManager(IBaseProcessor processor) {
        super(processor);
    }

    /**
     * Created lazily by getInstace under a class-level lock.
     */
    private static PMChatBaseManager s_chat_mamager;         // 聊天管理器对象
    /**
     * Keyed by the full JID string exactly as passed in. Every read and write happens inside
     * synchronized(mChatMap). Lookups in createChatSession and processingTheMessage only match
     * when callers use the same JID spelling.
     */
    private final Map<String, BaseChatSession> mChatMap = new HashMap<>(1);  // store chat session objects
    /*
     * 单一子类
     */
    public static PMChatBaseManager getInstace() {
        // Double-checked creation: the outer check skips the lock once the manager exists. The
        // inner check stops two threads that both saw null from each building a manager.
        if( s_chat_mamager == null ) {
            synchronized (PMChatBaseManager.class) {
                if( s_chat_mamager == null ) {
                    s_chat_mamager = new PMChatBaseManager(new BaseProcessor());
                }
            }
        }
        return s_chat_mamager;
    }

    public BaseChatSession  createChatSession( String jid_str ) {
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        // getServerName gives the part of the JID used to choose the session type. An empty or
        // null result returns null, and nothing is stored.
        String server_name = jidManipulator.getServerName(jid_str);
        if( TextUtils.isEmpty(server_name) ) return null;
        BaseChatSession _session = null;

        // Fast path: a session already cached for this exact JID is returned, so repeated calls
        // share one object.
        synchronized (mChatMap) {
            _session = mChatMap.get(jid_str);
            if (_session != null) return _session;
        }

        // The session is built outside the lock. Its class depends on which configured host equals
        // the server part, checked in this order: conference host, server name, public space name.
        // For example, a JID whose server part is the conference host gives a GroupChatSession. A
        // server part that matches none of the three leaves _session null.
        PMDataManager pmDataManager = PMDataManager.getInstance();
        if( server_name.equals(pmDataManager.getConferenceHost()) ) {
            _session = new GroupChatSession(jid_str, this);
        } else if( server_name.equals(pmDataManager.getServerName()) ) {
            _session = new FriendChatSession(jid_str, this);
        } else if( server_name.equals(pmDataManager.getPublicSpaceName()) ) {
            _session = new PublicChatSession(jid_str, this);
        }

        // Checks again under the lock, because another thread may have stored a session for this
        // JID while this one was building its own. The stored one wins and the new object is
        // dropped. Null is never stored, so an unmatched server returns null and the map is left
        // unchanged.
        synchronized (mChatMap) {
            BaseChatSession _existing = mChatMap.get(jid_str);
            if (_existing != null) return _existing;
            if (_session != null) mChatMap.put(jid_str, _session);
        }

        return _session;
    }

    /**
     * Removes by JID key. Returns true only if a session was stored under that exact string, and
     * false for empty or null input.
     */
    public boolean  removeChatSession( String jid_str ) {

        if( TextUtils.isEmpty(jid_str) ) return false;

        synchronized (mChatMap) {
            Object object = mChatMap.remove(jid_str);
            if ( object != null ) return true;
        }
        return false;
    }

    /**
     * Removes by identity: scans the entries for the same object reference (not equals) and
     * removes the first key found. Returns false when the map is empty or the session is not
     * registered.
     */
    public boolean removeChatSession(BaseChatSession chat_session) {

        String  _key = null;
        synchronized (mChatMap) {
            Set<String> _keys = mChatMap.keySet();
            if( _keys.isEmpty() ) return false;

            for(String key : _keys) {
                BaseChatSession _session = mChatMap.get(key);
                if (_session == chat_session) {
                    _key = key;
                    break;
                }
            }

            // A null key after the loop means no entry held this session.
            if (!TextUtils.isEmpty(_key)) {
                // The remove runs after the loop has broken out, so the key set is not changed
                // while it is being iterated.
                mChatMap.remove(_key);
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a session only if the JID is free. Otherwise it returns false and keeps the
     * existing session, so this method never replaces one.
     */
    public boolean addChatSession( String jid_str, BaseChatSession chat_session ) {
        synchronized (mChatMap) {
            BaseChatSession _session = mChatMap.get(jid_str);
            if( _session != null ) return false;
            mChatMap.put(jid_str, chat_session);
            return true;
        }
    }

    /**
     * 直接发送文本类
     *
     * @param message
     */
    public void sendChatMessage(BaseChatMessage message) {
        // The recipient JID is the storage key. The order is: store the message, post command 1
        // for the conversation list, then start sending. The message is therefore stored and
        // announced before any upload or network result.
        String toJid = message.getMsgTo();
        // 插入数据库
        insertOrUpdateMessage(toJid, message);

        // 通知会话列表更新最后一条消息
        CommandMessage commandMessage = new CommandMessage(1,
                message, true);
        sendNotifiMessage(commandMessage);

        sendChatMessageToServers(message);
    }

    /**
     * 接收到一条消息
     * @param message
     */
    public void insertMessage(BaseChatMessage message){
        // The storage key is the other party. If the message is addressed to the logged-in user's
        // JID, the sender is used instead; a message from a friend to this user is filed under the
        // friend's JID. No send step follows.
        String toJid = message.getMsgTo();
        if (PMDataManager.getInstance().getJid().equals(toJid)){
            toJid = message.getMsgFrom();
        }

        // 插入数据库
        insertOrUpdateMessage(toJid, message);

        // 通知会话列表更新最后一条消息
        CommandMessage commandMessage = new CommandMessage(1,
                message, true);
        sendNotifiMessage(commandMessage);
    }

    /**
     * 重新发送一条聊天消息
     *
     * @param message
     */
    public void resendChatMessage(BaseChatMessage message) {
        // Overwrites the stored record through updateMessageAll rather than inserting a second
        // one, then takes the same upload-or-send path. Unlike sendChatMessage, it posts no
        // command message.
        String toJid = message.getMsgTo();
        // 更新数据库中的消息
        updateMessageAll(toJid, message);

        // 发送
        sendChatMessageToServers(message);
    }

    /**
     * 把聊天消息发送给服务器，文件型消息先上传
     *
     * @param message
     */
    public void sendChatMessageToServers(BaseChatMessage message){
        // 文件型的先上传，再调用发送接口
        int contentType = message.getMsgContentType();
        // Content types 1, 2 and 3 are cast to ChatMessageNetData, so messages with those types
        // must be of that class or the cast throws.
        if( 1 == contentType || 2 == contentType
                || 3 == contentType ){
            // 上传
            ChatMessageNetData chatMessageNetData = (ChatMessageNetData) message;
            String loaclPath = chatMessageNetData.getmLocalPath();
            String urlPath = chatMessageNetData.getmUrlPath();
            // A message with a local path and no remote URL is handed to HttpUploadOrDownload
            // together with this manager, and sendChatMessageToServer is not called here. If a URL
            // already exists, the message is sent directly. If both are empty, nothing happens.
            if( !TextUtils.isEmpty(loaclPath) && TextUtils.isEmpty(urlPath) ){
                HttpUploadOrDownload httpUploadOrDownload = new HttpUploadOrDownload(this);
                httpUploadOrDownload.httpUploadFile( loaclPath, contentType, chatMessageNetData);


            }else if( !TextUtils.isEmpty(urlPath) ){
                sendChatMessageToServer(message);
            }
        }else{
            sendChatMessageToServer(message);
        }
    }

    public void reDownloadChatMessage(BaseChatMessage message){
        // Keyed by the sender, the reverse of sendChatMessage. Content types other than 1, 2 and 3
        // only get the database update. For those three, the stored URL is downloaded again.
        String toJid = message.getMsgFrom();

        // 更新数据库中的消息
        updateMessageAll(toJid, message);

        int contentType = message.getMsgContentType();
        if( 1 == contentType || 2 == contentType
                || 3 == contentType ){
            ChatMessageNetData chatMessageNetData = (ChatMessageNetData) message;
            String netUrl = chatMessageNetData.getmUrlPath();
            HttpUploadOrDownload httpUploadOrDownload = new HttpUploadOrDownload(this);
            httpUploadOrDownload.httpDownFile(netUrl, contentType, chatMessageNetData);
        }

    }

//  *************************数据库操作**********************************************

    /**
     * 插入或更新一条消息
     * @param id
     * @param baseChatMessage
     * @return 是否成功
     */
    public boolean insertOrUpdateMessage(String id, BaseChatMessage baseChatMessage) {
        // Each storage wrapper below creates a new BaseProcessing on every call, so this manager
        // keeps no processing state between calls.
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.insertMessage(id, baseChatMessage);
    }

    /**
     * 查询聊天内容
     */
    public List<BaseChatMessage> getMessageList(String id, int pageSize, int packetId, boolean isDesc) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.getMessageList(id, pageSize, packetId, isDesc);
    }

    /**
     * 更新消息为已读，并通知界面
     * @param username
     * @param ids
     * @return 是否成功
     */
    public boolean updateMessageStateRead(String username, List<String> ids) {
        // The notification is posted before the database update and whatever its outcome. An
        // otherwise empty ChatMessageText that carries only the recipient is the payload for
        // command 2.
        BaseProcessing baseProcessing = new BaseProcessing();
        ChatMessageText chatMessageText = new ChatMessageText();
        chatMessageText.setMsgTo(username);
        CommandMessage commandMessage = new CommandMessage(2, chatMessageText);
        sendNotifiMessage(commandMessage);
        return baseProcessing.updateMessageStateRead(username, ids);
    }

    /**
     * 更新消息状态
     * @param toID
     * @param packet_id
     * @param state
     * @return
     */
    public boolean updateMessageState(String toID, String packet_id , int state){
        boolean ret = false;
        // Any exception from the update is logged and turned into false, so callers such as
        // eventMessage carry on when storage fails.
        try {
            BaseProcessing baseProcessing = new BaseProcessing();
            ret = baseProcessing.updateMsgState(toID, packet_id, state);
        } catch (Exception e) {
            PALog.e("DB", e.getMessage());
        }
        return ret;
    }
    /**
     * 有登录用户时，更新登录用户所有消息的发送状态
     */
    public void updateAllMessageState() {
        String userName = PMDataManager.getInstance().getUsername();
        // With no logged-in username, nothing is updated.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        BaseProcessing baseProcessing = new BaseProcessing();
        baseProcessing.updateAllMessageState();
    }


    /**
     * 更新消息的上传状态
     *
     * @param msgId
     *            消息编号
     * @param state
     *            上传状态
     * @return 是否成功
     */
    public boolean updateMessageUpload(String toId, String msgId, int state) {
        BaseProcessing baseProcessing = new BaseProcessing();
        // Posts command 2 carrying the message id before storing the new upload state, in the same
        // notify-then-write order as updateMessageStateRead.
        CommandMessage commandMessage = new CommandMessage(2, msgId);
        sendNotifiMessage(commandMessage);
        return baseProcessing.updateMsgUploadState(toId, msgId, state);
    }

    /**
     * 更新消息所有的记录
     * @return 是否成功
     */
    public boolean updateMessageAll(String toId, BaseChatMessage baseChatMessage) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.updateMessageAll(toId, baseChatMessage);
    }

    public GroupContact getGroupInfo(String groupid) {
        GroupProcessing groupProcessing = new GroupProcessing();
        return groupProcessing.getGroupInfo(groupid);
    }


    /**
     * 按用户名查询好友信息
     * @param username
     * @return
     */
    public FriendsContact getFriendInfo(String username){
        // This lookup and the next two read straight from DAOs on the default database helper
        // instead of going through BaseProcessing.
        FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());
        return dao.getUserInfoByUsername(username);
    }


    /**
     * 查询群成员信息
     * @param groupid
     * @param username
     */
    public GroupMemberContact getGroupMemberInfo(String groupid, String username){
        GroupMemeberDao dao = new GroupMemeberDao(PMDataManager.defaultDbHelper());
        return dao.getGroupMember(groupid, username, true);
    }

    /**
     * 查询公众账户的信息
     * @param publicAccountId
     * @return
     */
    public PublicAccountContact queryPublicAccountInfo(String publicAccountId) {
        PublicAccountDao dao = new PublicAccountDao(PMDataManager.defaultDbHelper());
        return dao.getPublicAccount(publicAccountId);
    }
    /**
     * 获取指定用户的聊天背景
     *
     * @param id
     * @return
     */
    public String getChatBackground(String id) {

        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.getChatBackground(id);
    }

    /**
     * 获取指定用户的聊天草稿
     *
     * @param id
     * @return
     */
    public String getDraft(String id) {
        BaseProcessing baseProcessing = new BaseProcessing();
        String draft = baseProcessing.getDraft(id);
        return draft;
    }


    /**
     * 获取指定用户的聊天列表
     * @param id    用户id
     * @param packetId  消息ID
     * @param isDesc    查询的降序排列
     * @return
     */
    public List<BaseChatMessage> getMessageListById(String id, int packetId, boolean isDesc) {

        BaseProcessing baseProcessing = new BaseProcessing();
        List<BaseChatMessage> list = baseProcessing.getMessageListById(id, packetId, isDesc);
        return list;
    }

    /**
     * 更新某个人的草稿
     * @param id
     * @param draftContent
     * @return
     */
    public boolean setDraft(String id, String draftContent) {
        BaseProcessing baseProcessing = new BaseProcessing();
        boolean isUpdateSuccess = baseProcessing.setDraft(id, draftContent);
        // Command 4 with null data is posted whether or not the draft was saved, and the save
        // result is passed back unchanged.
        CommandMessage commandMessage = new CommandMessage(4, null);
        sendNotifiMessage(commandMessage);
        return isUpdateSuccess;
    }

    public int getLastInputStyle(String id){
        BaseProcessing baseProcessing = new BaseProcessing();
        int isUpdateSuccess = baseProcessing.getLastInputStyle(id);
        return isUpdateSuccess;
    }

    public boolean setLastInputStyle(String id, int inputStyle) {
        BaseProcessing baseProcessing = new BaseProcessing();
        boolean isUpdateSuccess = baseProcessing.setLastInputStyle(id, inputStyle);
        return isUpdateSuccess;
    }

    public ChatSetting getChatSetting(String id){
        BaseProcessing baseProcessing = new BaseProcessing();

        return baseProcessing.getChatSetting(id);
    }


    /**
     * 获取聊天是否置顶
     * @param id
     * @return
     */
    public boolean getStick(String id){
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.getStick(id);
    }
    /**
     * 设置聊天是否置顶
     * @param id
     * @param topOnly
     * @return
     */
    public boolean setStick(String id, boolean topOnly) {
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.setStick(id, topOnly);
    }


    /**
     * 设置聊天的背景图
     * @param id    ID
     * @param chatBackground    聊天背景地址
     * @return
     */
    public boolean setChatBackground(String id, String chatBackground){
        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.setChatBackground(id, chatBackground);
    }

    /**
     * 搜索聊天内容
     * @param username  jid
     * @param content  搜索的内容
     * @return
     */
    public List<BaseChatMessage> searchChatMsg(String username, String content) {
        ChatProcessing chatProcessing = new ChatProcessing();
        return chatProcessing.searchChatMsg(username, content);

    }

    /**
     * 删除某一条消息
     * @param username  删除的用户名
     * @param msgId 消息编号
     */
    public boolean deleteChatMessage(String username, String msgId) {
        // The value is reduced to its username part by JidManipulator before the stored message is
        // deleted.
        username = JidManipulator.Factory.create().getUsername(username);

        BaseProcessing baseProcessing = new BaseProcessing();
        return baseProcessing.deleteChatMessage(username, msgId);
    }

    /**
     * 删除与ID对应的聊天记录
     *
     * @param id     jid
     * @param chatType    类型
     * @return
     */
    public boolean deleteAllChatMessage( String id, String chatType ){
        BaseProcessing baseProcessing = new BaseProcessing();
        boolean isSuccess = baseProcessing.deleteAllChatMessage(id);
        if( isSuccess ){
            String jid;
            // Rebuilds the full JID from the bare id so that a registered session can be found.
            // "friends" uses the server name, "public" uses the public space name, and any other
            // chatType, null included, uses the conference host. For example, id u1 with "friends"
            // becomes u1@ plus the server name.
            if("friends".equals(chatType)){
                jid = id +"@"+PMDataManager.getInstance().getServerName();
            }else if("public".equals(chatType)){
                jid = id +"@"+PMDataManager.getInstance().getPublicSpaceName();
            }else{
                jid = id +"@"+PMDataManager.getInstance().getConferenceHost();
            }
            // Dispatch type 8, with no packet id or message, reaches only a session registered
            // under that JID. Nothing is dispatched when the delete fails.
            processingTheMessage(jid, 8, null, null, isSuccess);
        }
        return isSuccess;
    }

    /**
     * Passes dispatch type 3 to the session for to_ject with isUpdate true. No database change is
     * made here.
     */
    public void updateTransmissionSuccess(String to_ject, String packet_id, BaseChatMessage message){
        int pack_type = 3;
        processingTheMessage(to_ject, pack_type, packet_id, message, true);
    }


    /**
     * Same as updateTransmissionSuccess, but with dispatch type 4.
     */
    public void updateTransmissionFailed(String to_ject, String packet_id, BaseChatMessage message){
        int pack_type = 4;
        processingTheMessage(to_ject, pack_type, packet_id, message, true);
    }

    @Override
    protected void eventMessage(int pack_type, int event_id, int event_type, String to_jid,
                                Object data, boolean isUpdate) {
        // Only event_type selects the branch; pack_type and event_id are never read.
        switch( event_type ) {
            case 1:        // 消息接收
                if( data instanceof BaseChatMessage) {
                    BaseChatMessage message = (BaseChatMessage)data;
                    int msgType = message.getMsgContentType();
                    // These messages are dropped: content type 21, and ChatMessageNotice objects
                    // of content type -1 whose command is one of the five listed strings. They get
                    // no listener call, no command message, no download and no session dispatch.
                    if (21 == msgType || (data instanceof ChatMessageNotice
                            && null != ((ChatMessageNotice) data).getmCommand() && -1 == msgType
                            &&
                            (((ChatMessageNotice) data).getmCommand().equals("ANCHOR_NEW_MSG")
                            || ((ChatMessageNotice) data).getmCommand().equals("INTERACT_NEW_MSG")
                            || ((ChatMessageNotice) data).getmCommand().equals("LIVE_NEW_NOTICE")
                            || ((ChatMessageNotice) data).getmCommand().equals("LIVE_DISABLED")
                            || ((ChatMessageNotice) data).getmCommand().equals("LIVE_NEW_ANCHOR")))){
                        break;
                    }
                    // The listener is called only for content types other than -1, and only while
                    // an access token is set.
                    if ( -1 != msgType && !TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken())){
                        notification(to_jid, message);
                    }
                    CommandMessage commandMessage = new CommandMessage(1,
                            message, isUpdate);
                    sendNotifiMessage(commandMessage);

                    // Content types 2 and 3 start a download as soon as they arrive. Type 1 is not
                    // downloaded here.
                    int contentType = message.getMsgContentType();
                    if( 2 == contentType || 3 == contentType ) {
                        ChatMessageNetData chatMessageNetData = (ChatMessageNetData) message;
                        String urlPath = chatMessageNetData.getmUrlPath();

                            HttpUploadOrDownload httpUploadOrDownload = new HttpUploadOrDownload(this);
                            httpUploadOrDownload.httpDownFile(urlPath, contentType, chatMessageNetData);
                    }

                    PALog.d("test", "收到消息  to：" + message.getMsgTo() + "  form:" + message.getMsgFrom() + " --- " + to_jid);
                    // Dispatch type 0 carries the received message to the session registered under
                    // to_jid, if there is one.
                    processingTheMessage(to_jid, 0,
                            message.getMsgPacketId(), message, isUpdate);
                } else if( data instanceof String ) {
                    String comm = (String)data;
                    // A String payload acts only when it equals update_ui, which posts command 4.
                    // Any other string is ignored.
                    if( "update_ui".equals(comm) ) {
                        CommandMessage commandMessage = new CommandMessage(4,
                                "update", true);
                        sendNotifiMessage(commandMessage);
                    }
                }

                break;
            case 2:        // 消息发送成功
                if( data instanceof String ) {
                    String packet_id = (String)data;
                    PALog.d("test", "发送成功：" + to_jid);
                    // The session gets dispatch type 1 before the stored state is set to 1, so it
                    // handles the event before the database reflects it.
                    processingTheMessage(to_jid, 1 ,packet_id, null, true);
                    updateMessageState(to_jid, packet_id, 1);
                }
                break;
            case 3:        // 消息发送失败
            // Event types 3 and 4 both mark the message as failed: dispatch type 2 and stored
            // state -1.
            case 4:
                if( data instanceof String ) {
                    String packet_id = (String)data;
                    PALog.d("test", "发送失败：" + to_jid);
                    processingTheMessage(to_jid, 2, packet_id, null, true);
                    updateMessageState(to_jid, packet_id, -1);
                }
                break;
            case 7:
                // Event type 7 runs three resets in order: stored send states (skipped with no
                // logged-in user), the message filter cache, and all conversation-manager
                // listeners.
                updateAllMessageState();
                MessageFilter.getInstance().resetCache();
                PMConversationManager.getInstance().removeAllListener();

                break;
        }

    }
    /**
     * 分发通知
     *
     * */
    private void processingTheMessage(String to_jid, int sending_type, String packet_id,
                                      BaseChatMessage message, boolean isUpdate){
        PALog.e("DEMO", "开始到分发。。。");
        BaseChatSession _session;
        // The session is looked up under the lock but called outside it, so the session's handler
        // does not run while mChatMap is held. With no session for the JID, the event is dropped
        // without notice.
        synchronized (mChatMap) {
            _session = mChatMap.get(to_jid);
        }
        if( _session != null ){
            PALog.e("DEMO", "找到session");
            _session.processingTheMessage(packet_id, message, sending_type, isUpdate);
        }
    }

    public int getLastMesssageId(String jid) {
        BaseProcessing baseProcessing = new BaseProcessing();
        int id = baseProcessing.getLastMesssageId(jid);
        return id;
    }

    /**
     * 获取第一条未读消息的ID
     * @param jid
     * @return
     */
    public int getFirstUnreadMsgId(String jid) {
        BaseProcessing baseProcessing = new BaseProcessing();
        int id = baseProcessing.getFirstUnreadMsgId(jid);
        return id;
    }

    /**
     * 获取最后一条消息的Packet_id
     * @param jid
     * @return
     */
    public String getLastPacketId(String jid) {
        BaseProcessing baseProcessing = new BaseProcessing();
        String id = baseProcessing.getLastPacketId(jid);
        return id;
    }

    /**
     * Holds a single listener. Setting one replaces the previous listener, and notification does
     * nothing while none is set.
     */
    public interface MessageNotificationListener{
        void notification(String jid, BaseChatMessage baseChatMessage);
    }
    private MessageNotificationListener messageNotificationListener;

    public void setMessageNotificationListener(MessageNotificationListener messageNotificationListener){
        this.messageNotificationListener = messageNotificationListener;
    }
    public void removeMessageNotificationListener(){
        if (null != messageNotificationListener){
            messageNotificationListener = null;
        }
    }
    private void notification(String jid, BaseChatMessage baseChatMessage){
        if (null != messageNotificationListener){
            messageNotificationListener.notification(jid, baseChatMessage);
        }
    }
    /**
     * 删除所有消息
     * @return
     */
    public boolean deleteAllMessage(){
        BaseProcessing baseProcessing = new BaseProcessing();
        boolean isSuccess = baseProcessing.deleteAllMessage();
        if(isSuccess){
            // Command 2 with the payload "delete" is posted only after all stored messages were
            // deleted successfully.
            CommandMessage message = new CommandMessage(2
                    , "delete");
            sendNotifiMessage(message);
        }
        return isSuccess;
    }

}
