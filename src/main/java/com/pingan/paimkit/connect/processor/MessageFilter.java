/*
 * Holds back group chat messages until the group's data is known locally, then dispatches them to
 * listeners. filterOffLineMessage is the entry point: it registers the listener, queues offline
 * messages per group and, when needed, asks GroupProcessing to fetch the group and its members.
 * RequestListener reacts to that fetch by draining the queue through sendMessage and starting a
 * delayed TimerTask. When the delay ends, the task calls onUpdate on the listener. All state sits
 * in concurrent maps on a single shared instance that resetCache empties.
 */
package com.pingan.paimkit.connect.processor;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.listener.GroupListener;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.chat.processing.GroupProcessing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MessageFilter {

	
	/**
	 * Pending messages per group ID. getMessage takes the whole list out at once.
	 */
	private ConcurrentHashMap<String,List<BaseChatMessage>> MessageMap = new ConcurrentHashMap<String,List<BaseChatMessage>>();
	
	/**
	 * Per-group fetch state: "0" while a fetch is running, "1" after success, "" after an error,
	 * and absent before the first request.
	 */
	private ConcurrentHashMap<String,String> RequestMap = new ConcurrentHashMap<String, String>();
	
	/**
	 * Listeners keyed by the command from getCommandByMessage, so each command kind holds one
	 * listener and a later registration replaces the earlier one.
	 */
	private ConcurrentHashMap<String, NotifyListener> listenerMap = new ConcurrentHashMap<String, MessageFilter.NotifyListener>();
	
	/**
	 * At most one delay task per group ID.
	 */
	private ConcurrentHashMap<String, TimerTask> sendMessageTaskMap = new ConcurrentHashMap<String, MessageFilter.TimerTask>();
	
	private static MessageFilter filter = null;
	private MessageFilter(){};
	public synchronized static MessageFilter getInstance(){
		if(filter == null){
			filter = new MessageFilter();
		}
		return filter;
	}
	
	public void resetCache(){
		if(MessageMap != null)MessageMap.clear();
		if(RequestMap != null)RequestMap.clear();
		if(listenerMap != null)listenerMap.clear();
		if(sendMessageTaskMap != null){
			// Running tasks are cancelled before the map is cleared so that none fires onUpdate
			// after the reset.
			Collection<TimerTask> values = sendMessageTaskMap.values();
			for (TimerTask task : values) {
				if (task != null && !task.isCancelled())
					task.cancel(true);
			}
			sendMessageTaskMap.clear();
		}
	}
	
	/**
	 * Sleeps delayTime on a background thread, then on the main thread notifies the listener for
	 * its command and removes itself from sendMessageTaskMap. A cancelled AsyncTask skips
	 * onPostExecute, so a cancelled task never notifies.
	 */
	private class TimerTask extends AsyncTask<Void, Void, Void> {
		
		private long delayTime;
		
		private String groupId;
		
		private String command;
		
		public TimerTask(long time, String groupId, String command){
			delayTime = time;
			this.groupId = groupId;
			this.command = command;
		}

		@Override
		protected Void doInBackground(Void... params) {
			SystemClock.sleep(delayTime);
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			NotifyListener notifyListener = listenerMap.get(command);
			if(notifyListener != null){
				notifyListener.onUpdate();
				PALog.e("notify",".....listener......通知界面更新............");
				cancelTask(groupId);
			}
		};
	}

	public void startTask(long time, String groupId, BaseChatMessage msg){
		// Any earlier task for the group is cancelled, which restarts the delay. For example, two
		// calls with 800 made 500 ms apart give a single onUpdate about 800 ms after the second
		// call.
		cancelTask(groupId);
		String command = getCommandByMessage(msg);
		TimerTask timerTask = new TimerTask(time, groupId, command);
		sendMessageTaskMap.put(groupId, timerTask);
		timerTask.execute();
	}
	
	public void cancelTask(String groupId){
		if(sendMessageTaskMap.containsKey(groupId)){
			TimerTask timerTask = sendMessageTaskMap.get(groupId);
			if(timerTask != null){
				timerTask.cancel(true);
			}
		}
		sendMessageTaskMap.remove(groupId);
	}
	
	/**
	 * A message with content type -1 is cast to ChatMessageNotice. Its command is folded by
	 * prefix, so "KICK_ROOM…" and "LEAVE_ROOM…" both become "LEAVE_ROOM", and other notice
	 * commands stay unchanged. Every other content type maps to "groupchat".
	 */
	public String getCommandByMessage(BaseChatMessage msg){
		String command  = "";
		if(-1 == msg.getMsgContentType()){
			ChatMessageNotice message = (ChatMessageNotice) msg;
			command = message.getmCommand();
			if(command.startsWith("KICK_ROOM") || command.startsWith("LEAVE_ROOM")){
				command = "LEAVE_ROOM";
			}else if(command.startsWith("JOIN_ROOM")){
				command = "JOIN_ROOM";
			}else if(command.startsWith("UPDATE_ROOM")){
				command = "UPDATE_ROOM";
			}
		}else{
			command = "groupchat";
		}
		return command;
	}
	
	/**
	 * 添加离线消息到队列中
	 * 
	 * @param message
	 * @param groupId
	 */
	public void addMessage(BaseChatMessage message, String groupId) {
		// A new list is stored by the put below. contains uses equals, so a message equal to one
		// already queued is not added twice.
		List<BaseChatMessage> list = MessageMap.get(groupId);
		if (list == null) {
			list = new ArrayList<BaseChatMessage>();
		}
		if(!list.contains(message))
		 list.add(message);
		MessageMap.put(groupId, list);
	}

	/**
	 * 根据msgId查询消息是否存在
	 * @param username
	 * @param msgId
	 * @return
	 */
	public boolean isExistMsg(String username, String msgId){
		BaseProcessing baseProcessing = new BaseProcessing();
		return baseProcessing.isExistMsg(username, msgId);
	}

	public List<BaseChatMessage> getMessage(String groupId) {

		// The removal means a second call returns null until new messages are queued.
		List<BaseChatMessage> remove = MessageMap.remove(groupId);
		return remove;
	}

	/**
	 * 添加是否已经发起请求标志
	 * 
	 * @param groupId
	 * @param request
	 */
	public void addRequest(String groupId, String request) {
		RequestMap.put(groupId, request);
	}

	public String getRequest(String groupId) {
		return RequestMap.get(groupId);
	}

	public void removeRequest(String groupId){
		RequestMap.remove(groupId);
	}
	
	public void addListener(BaseChatMessage msg, NotifyListener listener){
		String command = getCommandByMessage(msg);
		listenerMap.put(command, listener);
	}
	
	public NotifyListener getListener(BaseChatMessage msg){
		String command = getCommandByMessage(msg);
		return listenerMap.get(command);
	}
	
	public void sendMessage(List<BaseChatMessage> msgList){
		// Messages with no listener for their command are dropped.
		for (BaseChatMessage message : msgList) {
			NotifyListener listener = getListener(message);
			if(listener != null){
				listener.onSuccess(message, false, false);
				PALog.e("fenfa", "分发界面"+",msg:"+message.getShowContent()+",msgTo:"+message.getMsgTo()+",msgId:"+message.getMsgPacketId());
			}
		}	
	}
	
	
	public void filterOffLineMessage(BaseChatMessage msg, NotifyListener listener){
		//没有该消息,马上需要进行这一条消息到MessageFilter中,等重新拉取消息列表
		PALog.e("fenfa", "没有该消息:"+"msg:"+msg.getShowContent()+",misgId:"+msg.getMsgPacketId());
		addListener(msg, listener);
		GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
		// The group ID is the username part of the sender's JID.
		String groupId = JidManipulator.Factory.create().getUsername(msg.getMsgFrom());

		GroupContact group = groupDao.getGroup(groupId);

		// Only offline messages are queued, and this happens before the group check, so they wait
		// for the fetch.
		if (msg.isoffLineMessage()) {
			addMessage(msg, groupId);
		}

		if (group == null) {
			// A fetch starts only when nothing was requested yet, after an error (""), or after an
			// earlier success ("1"). A running fetch ("0") blocks duplicates.
			if(TextUtils.isEmpty(getRequest(groupId))  || "1".equals(getRequest(groupId))){
				addRequest(groupId, "0");
				GroupProcessing process = new GroupProcessing();
				PALog.e("notify","没有群信息,发送请求拉取...........groupId:"+groupId);
				process.getGroupListAndMemberList(groupId, new RequestListener(groupId, msg));
			}
		}else {

			if (msg.isoffLineMessage()) {
				// With the group known, only the first offline message starts a sync. Later ones
				// arriving while a state is recorded drain the queue at once.
				if(TextUtils.isEmpty(getRequest(groupId))){
					PALog.e("notify","离线消息,有群信息,发送请求同步...........groupId:"+groupId+",getRequest(groupId):"+getRequest(groupId));
					addRequest(groupId, "0");
					GroupProcessing process = new GroupProcessing();
					try {
						process.getGroupListAndMemberList(groupId, new RequestListener(groupId, msg));
					} catch (Exception e) {
						// If starting the fetch throws, the state is cleared and the message is
						// taken back off the queue. It is then handed to the listener directly.
						removeRequest(groupId);
						List<BaseChatMessage> pending = MessageMap.get(groupId);
						if (pending != null) {
							pending.remove(msg);
						}
						NotifyListener notifyListener = getListener(msg);
						if(notifyListener != null){
							PALog.e("notify","离线消息，本地有群信息，发送请求失败，本地处理...");
							notifyListener.onSuccess(msg, true, true);
						}
					}
				}else{
					List<BaseChatMessage> list = getMessage(groupId);
					if (list != null) {
						sendMessage(list);
						// Queued messages are delivered now, and the listener gets onUpdate 800 ms
						// after the last such call.
						startTask(800, groupId, msg);
					}
				}
			}else{
				// Online messages for a known group skip the queue and go straight to their
				// listener.
				NotifyListener notifyListener = getListener(msg);
				if(notifyListener != null){
					notifyListener.onSuccess(msg, true, true);
				}
			}
		}

	}
	
	public interface NotifyListener{
		void onUpdate();
		
		void onSuccess(BaseChatMessage msg, boolean isFind, boolean needUpdate);
	}
	
	private class RequestListener implements GroupListener{

		private String groupId;
		private BaseChatMessage msg;

		public RequestListener(String groupId, BaseChatMessage msg) {
			this.groupId = groupId;
			this.msg = msg;
		}

		@Override
		public void onExecuteError(int methodType,ChatProcessResult code) {
			// An empty state lets the next filterOffLineMessage call start a new fetch, because
			// TextUtils.isEmpty treats "" as empty.
			addRequest(groupId, "");
		}

		@Override
		public void onExecuteSuccess(int methodType) {
			// After a successful fetch, queued messages are delivered and onUpdate follows after
			// 2000 ms. With nothing queued, only an online message is delivered directly. In both
			// cases the state becomes "1".
			List<BaseChatMessage> msgList = getMessage(groupId);
			if (msgList != null) {
				sendMessage(msgList);
				startTask(2 * 1000, groupId, msg);
			}else {
				if(!msg.isoffLineMessage()){
					NotifyListener notifyListener = getListener(msg);
					if(notifyListener != null){
						notifyListener.onSuccess(msg, true, true);
					}
				}
			}
			addRequest(groupId, "1");
		}
	}
	
}
