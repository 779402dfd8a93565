/*
 * Keeps one conversation, identified by a JID string, between the chat manager and the UI.
 * Outgoing messages are stamped with packet ID, sender, recipient and state, handed to
 * PMChatBaseManager, and appended to mChatMessagesList, which listeners re-read on each onUpdate.
 * Sent messages wait in mSendingMap under their packet ID until processingTheMessage reports
 * success or failure and updates their state. History is paged in from the manager by next and
 * previous, which use message _Id values as offsets. The packet-ID counter s_id is static, so all
 * sessions share it.
 */
package com.pingan.paimkit.module.chat.chatsession;

import android.text.TextUtils;

import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.utils.StringUtils;
import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.ChatMessageList;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageExtend;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageImage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageLocation;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageMenuEvent;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageVideo;
import com.pingan.paimkit.module.chat.bean.message.SendMessageAudio;
import com.pingan.paimkit.module.chat.listener.IChatSessionListener;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChatSession {
	private String mJID_Str; //以JID标识会话
	private int mPageSize = 10; //一页长度
	/**
	 * Shared by all sessions and incremented before each generated packet ID. An ID is the result
	 * of StringUtils.randomString(8), a dash and this counter, so the seventh ID ends in "-7".
	 */
	private static long s_id = 0;

	protected PMChatBaseManager mChatBaseManager;
	private ChatMessageList mChatMessagesList = new ChatMessageList(); //存放界面显示
	private List<BaseChatMessage> allMsgList = new ChatMessageList();

	private final Map<String,BaseChatMessage> mSendingMap = new HashMap<String, BaseChatMessage>(2); //正在发送的消息packetId为key
	private final Map<String,IContact> mContactMap = new HashMap<String, IContact>(2); //已显示的联系人

	/**
	 * Unsent audio messages, keyed by packet ID. sendChatMessage with ifSend false fills it, and a
	 * later send with the same packet ID uses it to drop the earlier list entry.
	 */
	private Map<String,BaseChatMessage> mAudioMessageList = new HashMap<String, BaseChatMessage>(); //语音消息集合

    public BaseChatSession(String jid_str, PMChatBaseManager chatBaseManager) {
		mJID_Str = jid_str;
		mChatBaseManager = chatBaseManager;
	}
    
    /**
     * Unregisters from the manager, then drops listeners and empties the message list, the sending
     * map and the contact cache.
     */
    public void colseSession() {
		if (mChatBaseManager != null) {
			mChatBaseManager.removeChatSession(this);
		}

		mListeners.clear();
		clearChatMessage();
		mSendingMap.clear();
		mContactMap.clear();
	}

	/** 清除未读状态 */
	public void clearMsgState() {
		// Passes the whole displayed list; updateMessageStateRead keeps only received messages in
		// state 3.
		if (mChatMessagesList != null) {
			updateMessageStateRead(mChatMessagesList);
		}
    }

    /***
     * <pre>
     *         1. 获取此会话JID标识符
     * </pre>
     * 
     * */
    public String getJID() {
		return mJID_Str;
	}

	/***
	 * <pre>
	 *         1. 获取此会话对方用户名
	 * </pre>
	 * 
	 * */
    public String getUserName() {
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        String user_name = jidManipulator.getUsername(mJID_Str);
        return user_name;
    }
 
    protected abstract IContact findContactToUserName(String username);

    /**
     * 获取联系人信息
     *
     * @param username
     * @return
     */
    public IContact getContact(String username) {
        // Results are cached per username. A null lookup result is stored too, but because get
        // then returns null again, that name is looked up on every call.
        IContact contact = mContactMap.get(username);
        if(contact == null) {
            contact = findContactToUserName(username);
            mContactMap.put(username, contact);
        }
        return contact;
    }

	/**
	 * <pre>
	 *     1.发送消息
	 * </pre>
	 * <p/>
	 *
	 * @param message BaseChatMessage
	 * @return 是否返回成功
	 */
	public boolean sendChatMessage(BaseChatMessage message) {
		return sendChatMessage(message, true);
	}

	/**
	 * <pre>
	 *     1.发送消息
	 * </pre>
	 * <p/>
	 *
	 * @param message BaseChatMessage
	 * @return 是否返回成功
	 */
	public boolean sendChatMessage(BaseChatMessage message, boolean ifSend) {
		if (message == null) {
			return false;
		}

		// fillingChatMessage keeps an existing packet ID, so an audio message stored unsent and
		// later sent with the same ID matches its earlier entry.
		fillingChatMessage(message);
		PALog.i("audio : ", "消息id ："+message.getMsgPacketId());
		if(ifSend){
			//发送之前先移除未发送的同一条语音消息
			if(mAudioMessageList.containsKey(message.getMsgPacketId())) {
				// Removes the unsent entry for this packet ID; the same ID is re-added below as
				// the sent message, so the list holds it once.
				mChatMessagesList.remove(mAudioMessageList.get(message.getMsgPacketId()));
			}
			//发送
			mChatBaseManager.sendChatMessage(message);
			// Registered so that processingTheMessage can later find it by packet ID and set its
			// state to 1 or -1.
			mSendingMap.put(message.getMsgPacketId(), message);
		}else{
			// With ifSend false the message is shown and remembered in mAudioMessageList, but it
			// is not handed to the manager or put in the sending map.
			mAudioMessageList.put(message.getMsgPacketId(),message);
		}
		mChatMessagesList.add(message);
		onUpdate();

		return true;
	}

    /**
     * <pre>
     *     向数据库插入发送消息
     * </pre>
     * <p/>
     *
     * @param message BaseChatMessage
     * @return 是否返回成功
     */
	public boolean insertSendMessage(BaseChatMessage message) {
		if (message == null) {
			return false;
		}

		// Unlike sending, this always generates a new packet ID and overwrites any already set. It
		// stores the message directly with state 1 and adds nothing to mSendingMap.
		s_id++;
        String prefix = StringUtils.randomString(8) + "-" + String.valueOf(s_id);
        message.setMsgPacketId(prefix);
        message.setMsgTo(mJID_Str);
        message.setMsgFrom(PMDataManager.getInstance().getJid());
        message.setMsgProto(0);
        message.setMsgState(1);
        message.setMsgCreateCST(System.currentTimeMillis());
        
        mChatBaseManager.insertMessage(message);
        mChatMessagesList.add(message);
        onUpdate();
		return true;
	}

    /**
     * <pre>
     *     插入接收消息
     * </pre>
     * <p/>
     *
     * @param message BaseChatMessage
     * @return 是否返回成功
     */
	public boolean insertReceiveMessage(BaseChatMessage message) {
		if (message == null) {
			return false;
		}

		// Mirror of insertSendMessage with sender and recipient swapped, using proto 1 and state 2
		// instead of proto 0 and state 1.
		s_id++;
        String prefix = StringUtils.randomString(8) + "-" + String.valueOf(s_id);
        message.setMsgPacketId(prefix);
        message.setMsgTo(PMDataManager.getInstance().getJid());
        message.setMsgFrom(mJID_Str);
        message.setMsgProto(1);
        message.setMsgState(2);
        message.setMsgCreateCST(System.currentTimeMillis());
        
        mChatBaseManager.insertMessage(message);
        mChatMessagesList.add(message);
        onUpdate();
		return true;
	}
    
	//填充消息
    private BaseChatMessage fillingChatMessage(BaseChatMessage message) {
    	// Only a missing or empty packet ID is replaced; sendAudioMessage sets one beforehand, so
    	// that value survives.
    	if(TextUtils.isEmpty(message.getMsgPacketId())){
	    	s_id++;
	    	String prefix = StringUtils.randomString(8) + "-" + String.valueOf(s_id);
	    	message.setMsgPacketId(prefix);
    	}
        message.setMsgTo(mJID_Str);
        message.setMsgFrom(PMDataManager.getInstance().getJid());
        message.setMsgProto(0);
        // State 0 marks the message as in flight. processingTheMessage later sets 1 on success or
        // -1 on failure, and resendChatMessage resets it to 0.
        message.setMsgState(0);
        message.setMsgCreateCST(System.currentTimeMillis());
        return message;
    }
	
    /**
     * <pre>
     *     重新发送一条消息
     * </pre>
     * <p/>
     *
     * @param message BaseChatMessage
     * @return 是否返回成功
     */
	public boolean resendChatMessage(BaseChatMessage message) {
		if (message == null) {
			return false;
		}

		// Resetting the state to 0 and re-registering the message in mSendingMap lets the next
		// success or failure report update this same object.
		message.setMsgState(0);
		mChatBaseManager.resendChatMessage(message);

		//添加到发送列表
		mSendingMap.put(message.getMsgPacketId(), message);

		int index = mChatMessagesList.indexOf(message);
		if(index >= 0){
			mChatMessagesList.set(index, message);
		}
		onUpdate();

		return true;
	}
	
	/**
	 * 重新下载一条消息
	 * @param message
	 * @return
	 */
	public boolean reDownloadChatMessage(BaseChatMessage message) {
		if (message == null) {
			return false;
		}

		// Marks the message with upload flag 2 and registers it in mSendingMap under its packet
		// ID. A later success or failure report for that ID then updates its state.
		message.setIsUpload(2);
		mChatBaseManager.reDownloadChatMessage(message);

		//添加到发送列表
		mSendingMap.put(message.getMsgPacketId(), message);

		int index = mChatMessagesList.indexOf(message);
		if(index >= 0){
			mChatMessagesList.set(index, message);
		}
		onUpdate();

		return true;
	}
    
    /**
     * <pre>
	*  发送菜单的消息(只向服务器端发送)
     * </pre>
     * <p/>
     *
     * @param message BaseChatMessage
     * @return 是否返回成功
     */
	public boolean sendChatMenuEvent(BaseChatMessage message) {
		if (message == null) {
			return false;
		}
		// The message is filled and sent to the server only. It is not added to the displayed list
		// or the sending map, and no listener is notified.
		fillingChatMessage(message);
		//发送
		mChatBaseManager.sendChatMessageToServers(message);
		return true;
	}
  
    //处理消息
    public void processingTheMessage(String packet_id, BaseChatMessage message,
    		int proc_type, boolean isUpdate) {
		// Status 1 is the success value. The failure case sets -1 and falls through into the
		// success case to share its lookup.
		int status = 1;

		switch (proc_type) {
		case MSG_RECEIV: //将消息加入到队列里
			// A load between storing the message and this call has listed it already.
			if (!mChatMessagesList.contains(message)) {
				mChatMessagesList.add(message);
			}
			break;
		case MSG_SEND_FAILURE:
			status = -1;
		case MSG_SEND_SUCCES: {
			// When the packet ID is not in mSendingMap, the reported message is added instead,
			// provided it is not null.
			BaseChatMessage send_message = mSendingMap.get(packet_id);
			//更新已发送的消息
			if(send_message != null) {
				send_message.setMsgState(status);
				mChatMessagesList.update(send_message);
			} else if(message != null){
				//没有找到，将消息加入
				mChatMessagesList.add(message);
			}
			break;
		}
		// These cases replace the listed message at the index that indexOf finds, and a message
		// not in the list is ignored. MSG_UPDATE_STATE has no case, so it only reaches the
		// notification step.
		case MSG_FILE_TRANSMISSION_SUCC: //文件发送成功
		case MSG_FILE_TRANSMISSION_FAIL: //文件发送失败
		case MSG_UPDATE_HASREAD:// 更新列表中的消息
			int index = mChatMessagesList.indexOf(message);
			if(index >= 0){
				mChatMessagesList.set(index, message);
			}
			break;
		case MSG_DELETE:
			int position = mChatMessagesList.indexOf(message);
			if(position >= 0){
				mChatMessagesList.remove(position);
			}
			break;
		case MSG_CLEAR:
			clearChatMessage();
			break;
		default:
			break;
		}

    	// When isUpdate is set, listeners are notified after the list changes, and a
    	// ChatMessageNotice is also passed to onChatMessageNotice.
    	if (isUpdate) {
    		onUpdate();
    		if(message instanceof ChatMessageNotice){
    			onCommandUpdate((ChatMessageNotice)message);
    		}
		}
	}

    /**
     * <pre>
     *     2.发送文本消息
     * </pre>
     * <p/>
     *
     * @param context_str String
     * @return 是否返回成功
     */
    public boolean sendTextMessage(String context_str,String privateJid) {
		// Empty or null text is rejected before any message or packet ID is created.
		if (TextUtils.isEmpty(context_str)) {
			return false;
		}
		
		ChatMessageText text_message = new ChatMessageText();
		text_message.setMsgContent(context_str);
		text_message.setPrivateJid(privateJid);

        return sendChatMessage(text_message);
    }

	public boolean sendExtendMessage(String content) {
		if (TextUtils.isEmpty(content)) {
			return false;
		}

		ChatMessageExtend message = new ChatMessageExtend(content);
		return sendChatMessage(message);
	}

	/** 显示消息记录 */
	public List<BaseChatMessage> loadChatMessage() {
		// Reads the first page only when nothing is listed yet; otherwise it returns the current
		// list, including messages added since.
		int size_max = mChatMessagesList.size();
		if (size_max == 0) {
			lastMessage();
		}
		return mChatMessagesList;
	}

	/** 显示消息记录 */
	public List<BaseChatMessage> loadChatMessage(boolean firstLoad) {
		int size_max = mChatMessagesList.size();
		// firstLoad forces a reload, which replaces whatever was listed with the first page.
		if (size_max == 0 || firstLoad) {
			lastMessage();
		}
		return mChatMessagesList;
	}

	/**
	 * <pre>
	 *     3.清除聊天信息
	 * </pre>
	 * <p/>
	 */
	public void clearChatMessage() {
		if (mChatMessagesList != null) {
			mChatMessagesList.clear();
		}
	}

	/**
	 * <pre>
	 *     清除联系人信息
     * </pre>
	 * 
	 * */
	public void clearContact() {
		if (mContactMap != null) {
			mContactMap.clear();
		}
	}
    
    //首次加载数据库数据
	protected void lastMessage() {
		// Fetches mPageSize (10) messages at offset 0 with isDesc true, then replaces the list
		// contents instead of appending.
		List<BaseChatMessage> list_message = getMessageList(mPageSize, 0, true);
		mChatMessagesList.clear();
		mChatMessagesList.addAll(list_message);
	}

	//加载指定id的消息
	public List<BaseChatMessage> loadMessageById(int id) {
		// A negative id returns null without a query. An empty or null result keeps the current
		// list, which is then returned.
		if(id < 0) return null;
		List<BaseChatMessage> list_message = mChatBaseManager.getMessageListById(mJID_Str, id, true);
		if (null != list_message && list_message.size() > 0) {
			mChatMessagesList.clear();
			mChatMessagesList.addAll(list_message);
		}
		return mChatMessagesList;
	}

    /**
     * <pre>
     *     4.显示下一页
     * </pre>
     * <p/>
     */
    public void next() {
        int size_max = mChatMessagesList.size();
        if (size_max == 0) {
            lastMessage();
        } else if (size_max > 0) {
            // Uses the _Id of the last listed message as the offset, with isDesc true, and appends
            // the page, so repeated calls keep extending the tail.
            BaseChatMessage _message = mChatMessagesList.get(size_max - 1);
            int offset = _message.get_Id();
            List<BaseChatMessage> list_message = getMessageList(mPageSize, offset, true);

            mChatMessagesList.addAll(list_message);
        }
        onUpdate();
    }
    
    /**
     * <pre>
     *     5.显示当前页的上页
     * </pre>
     * <p/>
     */
    public boolean previous() {
        int size_max = mChatMessagesList.size();
        if (size_max == 0) {
            lastMessage();
            onUpdate();
            return true;
        } else if (size_max > 0) {
            // Uses the first listed message's _Id as the offset, with isDesc false, and prepends
            // the page. An _Id of 0 or less, or an empty page, returns false after still notifying
            // listeners.
            BaseChatMessage _message = mChatMessagesList.get(0);
		    int offset = _message.get_Id();
            if (offset > 0) {
				List<BaseChatMessage> list_message = getMessageList(mPageSize, offset, false);
                if(list_message.size() > 0){
                	mChatMessagesList.addAll(0, list_message);
                    onUpdate();
                    return true; 
                }
            }
        }
        onUpdate();
		return false;
    }

	/**
	 * 更新一条消息
	 *
	 * @param username       用户名
	 * @param baseChatMessgea 要更新的消息
	 */
	public void updateMessageAll(String username, BaseChatMessage baseChatMessgea) {
		//更新数据，不更新页面
		processingTheMessage(baseChatMessgea.getMsgPacketId(), baseChatMessgea, MSG_UPDATE_HASREAD, false);
		// The in-memory copy is replaced without notifying listeners, and then the manager
		// persists the change for username.
		mChatBaseManager.updateMessageAll(username, baseChatMessgea);
	}

	/**
	 * 删除一条消息
	 * @param username       用户名
	 * @param baseChatMessgea 要删除的消息
	 */
	public void deleteMessage(String username, BaseChatMessage baseChatMessgea) {
		//更新数据，更新页面
		processingTheMessage(baseChatMessgea.getMsgPacketId(), baseChatMessgea, MSG_DELETE, true);
		// Removes the message from the list and notifies listeners first, then asks the manager to
		// delete it by packet ID under the given username, not this session's JID.
		mChatBaseManager.deleteChatMessage(username,baseChatMessgea.getMsgPacketId());
	}

    //分页查询
	public List<BaseChatMessage> getMessageList(int pageSize, int offset, boolean isDesc) {
		return mChatBaseManager.getMessageList(mJID_Str, pageSize, offset, isDesc);
	}

	/**
	 * <pre>
	 *    更新消息状态为已读
	 * </pre>
	 * 
	 * @param list
	 * @return successful or failure
	 */
	public boolean updateMessageStateRead(List<BaseChatMessage> list) {
		if (list == null || list.size() == 0) {
			return false;
		}
		
		List<String> ids = new ArrayList<String>();
		for(BaseChatMessage msg : list){
			// Only received messages in state 3 are collected. If none match, the manager is still
			// called, with an empty list; only an empty or null input returns false without
			// calling it.
			if(msg.isReceiveMessage() && 3 == msg.getMsgState()){
				ids.add(msg.getMsgPacketId());
			}
		}
		
		return mChatBaseManager.updateMessageStateRead(mJID_Str,ids);
	}

	/** 按关键字搜索此会话的聊天消息 */
	public List<BaseChatMessage> searchChatMsg(String keywork) {
		return mChatBaseManager.searchChatMsg(mJID_Str,keywork);
	}
	/**
	 * 删除单条聊天信息
	 * 
	 * @param msgId
	 * @return boolean 是否删除成功
	 * */
	public boolean deleteChatMessage(String msgId) {
		return mChatBaseManager.deleteChatMessage(mJID_Str, msgId);
	}
	
	/**************************************以下为监听事件*****************************************/
	//一个会话下可能有多个窗口，各窗口更新时，其他窗口相应更新
	protected List<IChatSessionListener> mListeners = new ArrayList<IChatSessionListener>();
	
	public void addListener(IChatSessionListener listener) {
		mListeners.add(listener);
	}
	
	public void removeListener(IChatSessionListener listener) {
		mListeners.remove(listener);
	}
	
	/**
	 * Null entries are skipped.
	 */
	private void onUpdate() {
		for(IChatSessionListener listener : mListeners){
			if(listener != null){
				listener.onUpdate();
			}
		}
	}

	private void onCommandUpdate(ChatMessageNotice msg) {
		for (IChatSessionListener listener : mListeners) {
			if(listener != null){
				listener.onChatMessageNotice(msg);
			}
		}
	}
	
	/**
	 * <pre>
     *     图片消息
     * </pre><p/>
     *@param imagePath 图片地址
	 * @return Boolean is successful
     */
	public boolean sendImageMessage(String imagePath) {
		if(TextUtils.isEmpty(imagePath)){
			return false;
		}
		ChatMessageImage img_message = new ChatMessageImage();
		// A path that names an existing file becomes the local path; anything else is stored as a
		// remote URL.
		if(FileUtil.isFile(imagePath)){
			img_message.setmLocalPath(imagePath);
		}else{
			img_message.setmUrlPath(imagePath);
		}
		return sendChatMessage(img_message);
	}


	/**
	 * <pre>
     *     语音消息
     * </pre><p/>
     *@param audioMessage 生成一个语音消息对象
     *@param mTotalTime 录制时间
     *@param ifSend 是否发送
	 * @return Boolean is successful
     */
	public boolean sendAudioMessage(SendMessageAudio audioMessage,int mTotalTime, boolean ifSend) {

		// getText holds the recorded file's path. An empty path, a zero duration or a path that is
		// not a file returns false.
		if(TextUtils.isEmpty(audioMessage.getText())||0 == mTotalTime){
			return false;
		}
		if(!FileUtil.isFile(audioMessage.getText())){
			return false;
		}

		// The packet ID is taken from msgId, so an unsent copy and its later send share the key
		// used in mAudioMessageList.
		audioMessage.setMsgPacketId(audioMessage.getMsgId());
		audioMessage.setmTotalTime(mTotalTime);
		if(ifSend){
			audioMessage.setmLocalPath(audioMessage.getText());
			//设置分片文件信息
			if(audioMessage.isPageUpload){
				// For paged uploads the URL path is set to uploadFileName before sending; when
				// isQiniuUpload is also set, the partition string is logged.
				audioMessage.setmUrlPath(audioMessage.uploadFileName);
				if(audioMessage.isQiniuUpload){
					PALog.i("audio : ", "分片个数 ："+audioMessage.getPartitionStr());
				}

			}
		}

		return sendChatMessage(audioMessage,ifSend);

	}

	/**
	 * <pre>
     *     发送视频消息
     * </pre><p/>
     * @param mLocalPath       文件路径
     * @return Boolean is successful
     */
	public boolean sendVideoMessage(String mLocalPath) {
		if(TextUtils.isEmpty(mLocalPath)){
			return false;
		}
		if(!FileUtil.isFile(mLocalPath)){
			return false;
		}
		// Needs an existing local file; the message carries only its path.
		ChatMessageVideo audio_message = new ChatMessageVideo();
		audio_message.setmLocalPath(mLocalPath);

		return sendChatMessage(audio_message);
	}


	/**
	 * <pre>
     *     位置消息
     * </pre><p/>
     * @param mLongitude       经度
     * @param mLatitude      纬度
     * @param mZoomSize      缩放大小
     * @param mAdressInfo      具体位置
     * @return Boolean is successful
     */

	public boolean sendLocationMessage(double mLongitude,double mLatitude,double mZoomSize,
                                         String mAdressInfo){
		// A value of exactly 0.0 for longitude, latitude or zoom, or an empty address, returns
		// false, so a latitude of exactly 0.0 is refused too.
		if(0.0 == mLongitude||0.0 == mLatitude||0.0 == mZoomSize||TextUtils.isEmpty(mAdressInfo)){
			return false;
		}

		ChatMessageLocation location_message = new ChatMessageLocation();
		location_message.setmLongitude(mLongitude);
		location_message.setmLatitude(mLatitude);
		location_message.setmAdressInfo(mAdressInfo);
		location_message.setmZoomSize(mZoomSize);

		return sendChatMessage(location_message);
	}


	/**
	 * <pre>
     * 菜单消息
	 *
     * </pre><p/>
     * @param keyValue       菜单消息内容
     * @return Boolean is successful
     */

	public boolean sendMenueventMessage(String keyValue){
		if(TextUtils.isEmpty(keyValue)){
			return false;
		}
		ChatMessageMenuEvent menuevent_messge = new ChatMessageMenuEvent();
		menuevent_messge.setMsgContent(keyValue);

		// Goes through sendChatMenuEvent, so the event never appears in the chat list.
		return sendChatMenuEvent(menuevent_messge);
	}
	
	/*---------------------Message Type-------------------------*/
	/** 0:表示接收消息 */
    public static final int MSG_RECEIV = 0;
    
	/** 1:表示消息发送成功 */
	public static final int MSG_SEND_SUCCES = 1;
	
	/** 2:表示消息发送失败 */
	public static final int MSG_SEND_FAILURE = 2;
	
	/** 3:文件传输成功 */
	public static final int MSG_FILE_TRANSMISSION_SUCC = 3;
	
	/** 4:文件传输失败 */
	public static final int MSG_FILE_TRANSMISSION_FAIL = 4;
	
	/** 5:表示消息更新状态 */
	public static final int MSG_UPDATE_STATE = 5;
	
	/** 6:表示消息更新是否阅读 */
	public static final int MSG_UPDATE_HASREAD = 6;

	/** 7:表示消息已删除 */
	public static final int MSG_DELETE = 7;
	
	/** 8:清除所有消息 */
	public static final int MSG_CLEAR = 8;
	
}
