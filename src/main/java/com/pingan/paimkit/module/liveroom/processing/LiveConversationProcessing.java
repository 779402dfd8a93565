/*
 * Turns live-room chat HTTP replies into LiveChatBaseMessage objects and reports the outcome
 * through listeners. History loading and the speak-status check use a response that
 * LiveRoomHttpManager returns directly. Sending, leaving, muting and anchor lookups pass an
 * HttpSimpleListener and do their work in its onHttpFinish. Every parsed reply must carry a code
 * of 200 with its payload in a body field. History loading shares receivedMsgIds with
 * isReceivedMsg, a short window of recent message ids used to drop repeats; a type-4 load clears
 * that window before fetching.
 */
package com.pingan.paimkit.module.liveroom.processing;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;
import com.pingan.paimkit.module.liveroom.http.LiveRoomHttpManager;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomAnchorInfoListener;
import com.pingan.paimkit.module.liveroom.listener.LoadLiveMsgListener;
import com.pingan.paimkit.module.liveroom.liveSession.LiveSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 直播间聊天消息解析类
 */
public class LiveConversationProcessing {

	private LiveRoomHttpManager mLiveHttpManager;  //获取服务器数据类

	/**
	 * Recent message ids in arrival order, oldest first; isReceivedMsg caps the list at 31 entries
	 * and a type-4 load empties it.
	 */
	private List<String> receivedMsgIds;
	
	public LiveConversationProcessing(){
		this.mLiveHttpManager = new LiveRoomHttpManager();
		this.receivedMsgIds = new ArrayList<String>();
	}
	
	/***
	 * 消息历史记录加载
	 * @param loadType 历史记录加载类型
	 * @param liveId 直播间ID
	 * @param type 消息类型
	 * @param maxMsgTimestamp 起始时间戳
	 * @param loadLiveMsgListener
	 */
    public void loadLiveMessages(int loadType, String liveId,String type, String maxMsgTimestamp,final LoadLiveMsgListener loadLiveMsgListener){
        String jsonStr = null;
        final List<LiveChatBaseMessage> msgList = new ArrayList<LiveChatBaseMessage>(); 
        HttpResponse response = null;
        //根据加载类型进行消息历史记录加载
        if(loadType == 4){
        	// A type-4 load starts the history afresh, so ids remembered from earlier loads must
        	// not suppress its messages.
        	this.receivedMsgIds.clear();
        	response = mLiveHttpManager.loadLiveMessages(liveId, type, maxMsgTimestamp);
        }else if(loadType == 5){
        	response = mLiveHttpManager.loadLivePreviousMessages(liveId, type, maxMsgTimestamp);
        }else if(loadType == 6){
        	response = mLiveHttpManager.loadLiveNextMessages(liveId, type, maxMsgTimestamp);
		}
        // Any loadType other than 4, 5 or 6 leaves response null, so this test fails and no
        // listener method is called; a response of another class is likewise passed over with no
        // callback.
        if(response instanceof HttpActionResponse){
			if(0 == response.getStateCode()){//判断返回状态结果
				try {
					jsonStr = (String)((HttpActionResponse)response).getResponseData();
					JSONObject json = new JSONObject(jsonStr);
					if(json != null && 200 == json.optInt("code", 0)){//判断返回结果
						//解析JSON数据
						JSONObject jsonObject = new JSONObject(json.optString("body"));
						long minTimestamp = jsonObject.optLong("minMsgTimestamp");
						long maxTimestamp = jsonObject.optLong("maxMsgTimestamp");
						String newNotice = jsonObject.optString("newNotice");
						JSONArray msgArr = jsonObject.optJSONArray("messageList");
						LiveChatBaseMessage bcm = null;
						// If the body has no messageList, msgArr is null and length() throws,
						// which the catch below reports as onLoadError(101).
						for(int i = 0 ; i<msgArr.length();i++){
							JSONObject jsonMsg = (JSONObject) msgArr.get(i);
							// In type-6 loads the logged-in user's own messages are skipped before
							// parsing, so they never enter the id window.
							if(PMDataManager.getInstance().getUserInformation().getUserName().equals(jsonMsg.optString("from")) && loadType == 6){
								continue;
							}
							bcm = createMsgByType(jsonMsg);
							// Messages from type-4 and type-5 loads are flagged as loaded history;
							// type-6 messages keep the bean's default flag.
							if (loadType != 6) {
								bcm.setIsLoad(true);
							}
							if(!isReceivedMsg(bcm)){
								// Inserting at index 0 reverses the server order: for a
								// messageList of A, B, C the listener gets C, B, A, with ids
								// already in the window left out.
								msgList.add(0, bcm);
							}
						}
						// A code other than 200, or any exception while parsing, is reported
						// through onLoadError.
						if(loadLiveMsgListener != null){
							loadLiveMsgListener.onLoadSuccess(minTimestamp, maxTimestamp, msgList,newNotice);
						}
					}else if(loadLiveMsgListener != null){
						loadLiveMsgListener.onLoadError(json.optInt("code", 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(loadLiveMsgListener != null){
						loadLiveMsgListener.onLoadError(101);
					}
				}
						
			}else if(loadLiveMsgListener != null){
				loadLiveMsgListener.onLoadError(101);
			}
		}
	}
	/**
	 * 判断当前消息是否接收到
	 * @param mes
	 * @return
	 */
	public boolean isReceivedMsg(LiveChatBaseMessage mes){
		// Check then record: a new id is appended and false returned, so two calls for the same
		// message give false and then true.
		if(receivedMsgIds.contains(mes.getMsgId())){
			return true;
		}
		// Once the list holds 31 ids the oldest is dropped before appending, e.g. size 31, remove
		// to 30, add back to 31, so it never grows past 31.
		if(receivedMsgIds.size() > 30){
			receivedMsgIds.remove(0);
		}
		receivedMsgIds.add(mes.getMsgId());
		return false;
	}
	/**
	 * 根据不同消息类型，实例化消息封装bean
	 * @param jsonMsg
	 * @return
	 */
    public LiveChatBaseMessage createMsgByType(JSONObject jsonMsg){
    	LiveChatBaseMessage message = new LiveChatBaseMessage();
    	try {
			// A missing or non-numeric contentType throws here, and the catch returns the message
			// with none of its fields set.
			int contentType = Integer.valueOf(jsonMsg.optString("contentType"));
			switch(contentType){
			case 1:
				message.setUrlPath(jsonMsg.optString("body"));
				break;
			case 2:
				message.setUrlPath(jsonMsg.optString("body"));
				// For type 2 a non-numeric totalTime throws after the url is set, which skips
				// every field assignment below.
				message.setTotalTime(Integer.parseInt(jsonMsg.optString("totalTime")));
				break;
			case 3:
				message.setUrlPath(jsonMsg.optString("body"));
				break;
			default:
				break;
			}
			String msgId = jsonMsg.optString("msgid");
			String sendTime = jsonMsg.optString("lversion");
			String from = jsonMsg.optString("from");
			// The logged-in user is taken as the recipient; msgProto becomes 0 when that name
			// equals the sender and stays 1 otherwise.
			String to =  PMDataManager.getInstance().getUserInformation().getUserName();
			int msgProto = 1;
			if(to.equals(from)){
				msgProto = 0;
			}
			String body = jsonMsg.optString("body");
			String nickName  = jsonMsg.optString("nickname");
			String portrait = jsonMsg.optString("portrait");
			message.setMsgId(msgId);
			message.setFrom(from);
			message.setBody(body);
			message.setSendTime(sendTime);
			message.setNickName(nickName);
			message.setPortrait(portrait);
			message.setContentType(contentType);
			message.setMsgProto(msgProto);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return message;
    }
    
    /***
     * 消息发送
     * @param liveId 直播间ID
     * @param message 消息实体类
     * @param type 消息类型
     * @param contentType 消息内容类型
     * @param liveSendListener 消息发送结果监听
     */
	public void sendLiveMessage(String liveId, final LiveChatBaseMessage message,String type, int contentType,final LiveSession.LiveMsgSendListener liveSendListener){
		// The result arrives later in onHttpFinish; liveSendListener is called there without a
		// null check, so callers must supply one.
		mLiveHttpManager.sendLiveMessage(liveId, message, type, contentType, new HttpSimpleListener() {
			
			@Override
			public void onHttpFinish(HttpResponse response) {
				if(response instanceof HttpActionResponse){
					if(0 == response.getStateCode()){
						try {
							String jsonStr = (String)((HttpActionResponse)response).getResponseData();
							JSONObject json = new JSONObject(jsonStr);
							if(json != null && 200 == json.optInt("code", 0)){
								// On success the send time is replaced with the local clock in
								// milliseconds, written as a decimal string.
								message.setSendTime(System.currentTimeMillis()+"");
								liveSendListener.onSendSuccessful(message);
							}else{
								liveSendListener.onSendFailed(message, json.optInt("code", 0));
							}
						}catch(JSONException e){
							e.printStackTrace();
							liveSendListener.onSendFailed(message, -1);
						}
						
					}else{
						liveSendListener.onSendFailed(message, -1);
					}
				}
			}
		});
	}
	/**
	 * 离开直播间
	 * @param liveId 直播间ID
	 */
	public void leaveLiveRoom(String liveId){
		
		// The reply is discarded, so the caller learns nothing about whether leaving succeeded.
		mLiveHttpManager.leaveLiveRoom(liveId, new HttpSimpleListener() {
			@Override
			public void onHttpFinish(HttpResponse response) {
			}
		});
	}
	/***
	 * 禁言功能，只有主播有此权限
	 * @param liveId 直播间ID
	 * @param username 禁言用户用户名
	 */
	public void prohibitSpeak(String liveId,String username){
		
		// As with leaveLiveRoom, the server's answer is discarded and the caller gets no result.
		mLiveHttpManager.prohibitSpeak(liveId, username, new HttpSimpleListener() {
			@Override
			public void onHttpFinish(HttpResponse response) {
			}
		});
	}
	
	/**
	 * 获取主播的信息（主播的名字，昵称，宣传册和个人简介）
	 * @param liveId 直播间ID
	 * @param anchorusername 主播账号
	 * @param anchorInfoListener
	 */
	public void getAnchorInfo(String liveId,String anchorusername, final LiveRoomAnchorInfoListener anchorInfoListener){
		mLiveHttpManager.getAnchorInfo(liveId, anchorusername, new HttpSimpleListener() {
			@Override
			public void onHttpFinish(HttpResponse response) {
				LiveRoomAnchorInfo liveRoomAnchor = null;
				 if(response instanceof HttpActionResponse){
					 if(0 == response.getStateCode()){//判断返回状态码
						 liveRoomAnchor = new LiveRoomAnchorInfo();
						 try {
							String jsonStr = (String) ((HttpActionResponse)response).getResponseData();
							JSONObject json = new JSONObject(jsonStr);
							// A readable reply whose code is not 200 triggers the error callback.
							if(json != null && 200 == json.optInt("code", 0)){//判断返回结果
								// decode fills the bean from the body string; if it throws, the
								// catch below reports onExecuteError.
								liveRoomAnchor.decode(json.optString("body"));
								if(anchorInfoListener != null){
									anchorInfoListener.onExecuteSuccess(liveRoomAnchor);
								}
							}else if(anchorInfoListener != null){
								anchorInfoListener.onExecuteError();
							}
						 } catch (Exception e) {
							 e.printStackTrace();
							 if(anchorInfoListener != null){
								 anchorInfoListener.onExecuteError();
							 }
						 }
					 }else{
						if(anchorInfoListener != null){
							anchorInfoListener.onExecuteError();
						}
					 }
				 }
			}
		});
	}

	/**获取禁言状态
	 * @return
	 */
	public boolean getSpeakStatus(String roomID,String username){
		// Runs synchronously and returns false on any failure (bad state, non-200 code or
		// unreadable reply), so false can mean either allowed to speak or unknown.
		HttpResponse response = mLiveHttpManager.getSpeakStatus(roomID, username);
		boolean isForbidden = false;
		if(response instanceof HttpActionResponse){
			 if(0 == response.getStateCode()){//判断返回状态码
				 try {
				    String jsonStr = (String) ((HttpActionResponse)response).getResponseData();
					JSONObject json = new JSONObject(jsonStr);
					if(json != null && 200 == json.optInt("code", 0)){//判断返回结果
						// optBoolean yields false when body is missing or not a boolean value.
						isForbidden = json.optBoolean("body");
					}
						   
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
		return isForbidden;
	}
	
}
