/*
 * Central dispatcher between the IM service and the kit's processors. A singleton keeps a
 * lock-guarded list of IBaseProcessor instances. Outgoing data is wrapped in PackageEventMessage
 * and, depending on its event type, goes straight to the processors' receive or notify handlers,
 * to a first-true-wins data chain, or into the async or background poster; invokeSubscriber
 * dispatches a queued PendingPost. The constructor registers a BaseProcessor whose callback starts
 * IM login or logout. init must run with a Context before the IM service is used. Connection state
 * changes and offline-fetch start and end are rebroadcast as event-type-9 messages.
 */
package com.pingan.paimkit.connect;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.client.app.IMConnectStateListener;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.receiver.PAIMBroadcastReceiver;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.syncdata.IMMessageDataProcess;
import com.pingan.core.im.syncdata.message.IMDataProcessBase;
import com.pingan.core.im.syncdata.message.IMMessageDataListener;
import com.pingan.core.im.syncdata.message.MessageReult;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.post.AsyncPoster;
import com.pingan.paimkit.connect.post.BackgroundPoster;
import com.pingan.paimkit.connect.post.PendingPost;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.PackageEventMessage;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.core.bean.message.SendReceiveMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.core.interfaces.IBusManger;
import com.pingan.paimkit.core.listerner.IBaseProcessorCallBack;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.login.bean.LoginInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 总控Manager，负责处理Processor
 */
public class PAConnectManager implements IBusManger, IMConnectStateListener {

	private static final String TAG = PAConnectManager.class.getSimpleName();

	/**
	 * Created eagerly at class load, so the executor, the posters and the BaseProcessor
	 * registration exist before init is ever called.
	 */
	private static PAConnectManager sIMManager = new PAConnectManager();

	public static PAConnectManager getInstace() {
		return sIMManager;
	}
	
	/**
	 * Processor List
	 */
	private List<IBaseProcessor> mProcessorList = new ArrayList<IBaseProcessor>(5);
	private Object mProcessorListLock = new Object(); // Guards mProcessorList .

	/**
	 * Context引用
	 */
	private Context mContext;

	/**
	 * 线程池实例引用
	 */
	private final ExecutorService executorService;

    /**
     * 后台投递
     */
    private final BackgroundPoster backgroundPoster;
    
    /**
     * 异步投递
     */
    private final AsyncPoster mAsyncPoster;
    
    /**
     * 基础Processor
     */
    private BaseProcessor mProcessor;
    
    /**
     * 广播收听者
     */
    private PAIMBroadcastReceiver mReceiver;

	/**
	 * mCallBack is declared further down but is assigned by field initializers before this body
	 * runs, so it is non-null when registered here. mProcessor becomes the first entry in
	 * mProcessorList.
	 */
	public PAConnectManager() {
		executorService = Executors.newCachedThreadPool();
		backgroundPoster = new BackgroundPoster(this);
	    mAsyncPoster = new AsyncPoster(this);
	    
	    mProcessor = new BaseProcessor(null);
	    mProcessor.register(mCallBack);
	    register(mProcessor);
	}
	
	/**
	 * The IM service is initialised and started, and the packet processor set up, before
	 * PMDataManager.init runs. The listeners attach only after that, so state and offline-fetch
	 * callbacks rely on the Context stored in the first line.
	 */
	public void init(Context context) {
		this.mContext = context;
    	//Init IM
    	initIMServer();
    	//Init Processor
    	initPacketProcessor();
    	//base
    	PMDataManager.getInstance().init(context);
        PAIMApi.getInstance().addIMServiceListener(this);
        IMMessageDataProcess.Factory.createOffline().setMessageDataListener(mFetchMessageListener);
        
        //修改状态
        if(null != PMDataManager.defaultDbHelper() && context != null){
			PMDataManager.defaultDbHelper().updateAllMessageState();
		}
	}
	
	/**
	 * Callback
	 */
	private IBaseProcessorCallBack mCallBack = new IBaseProcessorCallBack() {

		@Override
		public void receiveMsg(MessageBean message) {
			
		}
		
		@Override
		public void notifiMsg(MessageBean message) {
			// Only type-6 messages are handled, and they are cast to EventMessage. Event 5 with a
			// LoginInfoBean payload starts the IM login, and event 8 logs out; all other events
			// are ignored.
			if (message.getType() == 6) {
				EventMessage event_message = (EventMessage)message;
				if (event_message.getEventType() == 5) {
					if (event_message.getData() instanceof LoginInfoBean) {
						LoginInfoBean userInfo = (LoginInfoBean)event_message.getData();
						PALog.v(TAG,"IM登录开始:"+userInfo);
						IMController.loginIM(userInfo);
					}
				} else if (event_message.getEventType() == 8) {
					PALog.v(TAG,"IM已经退出登录，并清除数据");
					IMController.LogoutIM();
				}
				
			}
		}

		@Override
		public SendReceiveMessage receiveDataMsg(SendReceiveMessage data) {
			return null;
		}
		
	};
	
	
	/**
	 * IM拉取离线消息回调 
	 */
	private IMMessageDataListener mFetchMessageListener = new IMMessageDataListener() {

		@Override
		public void onStartFetchMessage(IMDataProcessBase messageDataProcess) {
			//发送到不通模块
        	String jid = PMDataManager.getInstance().getJid();
        	EventMessage message_after = new EventMessage(9, jid, "offline_message_start");
        	PAConnectManager.getInstace().sendClient(message_after, 1);
		}

		@Override
		public HttpResponse onHttpFetchMessage(
				IMDataProcessBase messageDataProcess, HttpResponse response) {
			return null;
		}

		@Override
		public boolean onHandleFetchMessage(
				IMDataProcessBase messageDataProcess, MessageReult result) {
			return false;
		}

		@Override
		public void onStopFetchMessage(IMDataProcessBase messageDataProcess) {
			//发送到不通模块
        	String jid = PMDataManager.getInstance().getJid();
        	EventMessage message_after = new EventMessage(9, jid, "offline_message_end");
        	PAConnectManager.getInstace().sendClient(message_after, 1);
		}
		
	};
	
	public ExecutorService getExecutorService() {
		return executorService;
	}
	
	/**
	 * IBusManager interface
	 */
	@Override
	public void register(IBaseProcessor processor) {
		// Null is ignored and an already-contained processor, by equals, is skipped. Each
		// processor is therefore listed at most once, and delivery follows registration order.
		if (processor != null) {
			synchronized (mProcessorListLock) {
				if (!mProcessorList.contains(processor)) {
					mProcessorList.add(processor);
				}
			}
		}
	}


	@Override
	public void unregister(IBaseProcessor processor) {
		if (processor != null) {
			synchronized (mProcessorListLock) {
				if (mProcessorList.contains(processor)) {
					mProcessorList.remove(processor);
				}
			}
		}
	}


	@Override
    public void sendMessage(PackageEventMessage message) {
		PALog.v("test", "发送消息:" +message);
        if (message != null) {
        	// Event type 1 is queued on the async poster, 2 on the background poster, and 3 is
        	// delivered synchronously down the data chain. Any other value, including 0, is
        	// silently dropped here.
        	switch(message.getEventType()) {
        		case 1:
        			mAsyncPoster.enqueue(message);
					break;
				case 2:
					backgroundPoster.enqueue(message);
					break;
				case 3:
					sendRClientMessage(message);
			    	break;
        	}
        }
    }

    
    /**
     * 检测是否是消息
     * @param message
     * @return true 发送到IM 处理，false 在模块内处理并通知
     */
    public boolean isMessage(PackageEventMessage message) {
    	// The cast assumes a data type of 6 always carries an EventMessage; only its event type 1
    	// counts as a chat message.
    	if (message.getDataType() == 6) {
    		EventMessage event_msg = (EventMessage) message.getData();
    		if (event_msg.getEventType() == 1) {
    			return true;
    		}
    	}
    	return false;
    }

//  ---------------------------------------------------- Event Send To IM  Start --------------------------------------------------
    /**
     * 发送消息到IM，由IM发送消息到服务器
     * @param message (发送的消息内容)
     * @return boolean
     */
    public boolean sendChatMessageToClient(BaseChatMessage message) {
		if (message == null)
			return false;
		// sendClient with event type 1 and module type 0 hands this synchronously to every
		// processor's receiveMessage. Only invokeSubscriber forwards such messages to
		// IMController.
		EventMessage event_msg = new EventMessage(1, message.getMsgFrom(), message);
		sendClient(event_msg, 1);
    	return true;
    }
	
	/**
	 * IM发送 好友状态改变 消息
	 * @param contact
	 */
	public void notifyFriendChangedToClient(FriendsContact contact) {
		if (null == contact) {
			return;
		}
		// Event type 2 reaches only notifiMessage on the matching processors.
		CommandMessage cmdMsg = new CommandMessage(1, contact);
		sendClient(cmdMsg, 2);
	}

	/**
	 * 发送消息到IM，由IM发送消息到服务器
	 * @param message (发送的消息内容)
	 * @param isUpdate 是否为更新
	 * @return boolean
	 */
	public boolean sendChatMessageToClient(BaseChatMessage message, boolean isUpdate) {
		if (message == null)
			return false;
		EventMessage event_msg = new EventMessage(1, message.getMsgFrom(), message, isUpdate);
		sendClient(event_msg, 1);
		return true;
	}

	
	/**
     * 发送消息状态到IM，由IM发送消息到服务器
     * @param event_id (消息通知id)
     * @param mst_to 发送的目标
     * @param packet_id 数据包id
     * @return boolean
     */
    public boolean sendChatStatus2Client(int event_id, String mst_to, String packet_id) {
		// If either argument is empty, nothing is dispatched and false is returned. event_id
		// becomes the EventMessage's own event type.
		if (TextUtils.isEmpty(mst_to) || TextUtils.isEmpty(packet_id)) {
			return false;
		}
		EventMessage event_msg = new EventMessage(event_id, mst_to, packet_id);
		sendClient(event_msg, 1);
    	return true;
    }
//  ---------------------------------------------------- Event Send To IM  end --------------------------------------------------

	
	public void sendClient(MessageBean object, int event_type) {
		sendClient(object, event_type, 0);
	}

   /**
	*发送消息 
	*@param  object 消息对象
	*@param  module_type 模块ID
    */
	public void sendClient(MessageBean object, int event_type, int module_type) {
		// object must be non-null, since its getType becomes the data type. Event 0 both receives
		// and notifies, 3 stops at the first processor that accepts it, and unknown types are only
		// logged.
		PackageEventMessage packageEventMessage = new PackageEventMessage(event_type, module_type, object.getType(), object);
		switch(event_type) {
			case 0:
				this.receiveMessage(packageEventMessage);
				this.notifiMessage(packageEventMessage);
				break;
			case 1:
				this.receiveMessage(packageEventMessage);
				break;
			case 2:
				this.notifiMessage(packageEventMessage);
				break;
			case 3:
				this.sendRClientMessage(packageEventMessage);
				break;
			default:
				PALog.d("ConnectManager_error", "error type :" + event_type);
				break;
		}
	}
	
	public void invokeSubscriber(PendingPost pendingPost) {
        PackageEventMessage subscription = pendingPost.subscription;
        // The subscription is read out before pendingPost is released, so nothing after this line
        // may use pendingPost.
        PendingPost.releasePendingPost(pendingPost);
        switch(subscription.getEventType()) {
    		case 0:
    			receiveMessage(subscription);
    			notifiMessage(subscription);
    			break;
        	case 1:
        		// For a type-1 chat EventMessage, a BaseChatMessage payload goes to IMController
        		// and the processors are not told. Any other payload inside such a message is
        		// dropped by the break below.
        		if (isMessage(subscription)) {
        			//发送消息
        			EventMessage event_msg = (EventMessage) subscription.getData();
        			Object _obObject = event_msg.getData();
        			if(_obObject instanceof BaseChatMessage)
        			{
        				IMController.sendChatMessageToIM((BaseChatMessage)_obObject);
        			}
        			break;
        		}
        		receiveMessage(subscription);
        		break;
        	case 2:
        		notifiMessage(subscription);
        		break;
    		default:
    			PALog.d("ConnectManager_error", "error  :" + subscription);
    			break;
        }
    }
	
	
	/**
	 * Module type 0 on either side matches every processor. The first processor whose
	 * receiveDataMessage returns true ends delivery, so registration order decides which one
	 * handles the message.
	 */
	private  void sendRClientMessage(PackageEventMessage message) {
		synchronized (mProcessorListLock) {
			if (mProcessorList != null) {
				for (IBaseProcessor processor : mProcessorList) {
					int type = message.getModuleType();
					int ktype = processor.getModuleType();
					if (type == 0 
							|| ktype == 0
							|| type == ktype) {
						boolean isT = processor.receiveDataMessage(message);
						if (isT) {
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Every matching processor is called, unlike the data chain above. The lock stays held during
	 * the callbacks, so register or unregister from another thread waits until delivery ends. On
	 * the same thread, changing the ArrayList during this loop would throw
	 * ConcurrentModificationException.
	 */
	private void sendClientMessage(PackageEventMessage message, boolean isMessage) {
		synchronized (mProcessorListLock) {
			if (mProcessorList != null) {
				for (IBaseProcessor processor : mProcessorList) {
					int type = message.getModuleType();
					int ktype = processor.getModuleType();
					if (type == 0 
							|| ktype == 0
							|| type == ktype) {

						if (isMessage) {
							processor.receiveMessage(message);
						} else {
							processor.notifiMessage(message);
						}
					}
				}
			}
		}
	}
	
    protected void receiveMessage(PackageEventMessage message) {
    	sendClientMessage(message, true);
    }
    
    protected void notifiMessage(PackageEventMessage message) {
    	sendClientMessage(message, false);
    }
    

    /**
     * init packet processor
     */
	private void initPacketProcessor(){
		// new Handler() binds to the calling thread's Looper, so init must be called on a thread
		// that has one.
		IMController.initPacketProcessor(getApplicationContext(), new Handler());
	}
	
	/**
	 * 初始化 IM
	 */
	private void initIMServer(){
		PAIMApi.getInstance().init(getApplicationContext());
		PAIMApi.getInstance().startService();
	}


	/**
	 * get Application's Context
	 * @return {@link Context}
	 */
	private Context getApplicationContext() {
		return this.mContext;
	}
	
	@Override
	public void onIMServiceStateChange(int state, int monitor_state) {
		
	}

	@Override
	public void onIMConnectState(IMConnectState statePacket) {
		// A null state is ignored. Otherwise the state is wrapped in an event-9 message with the
		// current JID and sent with event type 2, which reaches only notifiMessage.
		if(statePacket == null)
		{
			return;
		}
		
		PALog.d(TAG, "IM服务状态变更:" +statePacket.toString()+"   msg:"+statePacket.getMsg());
		String jid = PMDataManager.getInstance().getJid();
		EventMessage message_after = new EventMessage(9, jid, statePacket);
		PAConnectManager.getInstace().sendClient(message_after, 2);
	}
	
}
