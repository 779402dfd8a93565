/*
 * Keeps the registered IRemoteServiceCallback clients in a RemoteCallbackList and delivers
 * packets, status packets, connection states and offline packets to every one of them. Each send
 * method holds the list's monitor, opens a broadcast through callback_beginBroadcast, calls the
 * client method on each item and then closes the broadcast. It returns true when at least one
 * client took the call without a RemoteException. When no client is registered,
 * callback_beginBroadcast starts PAIMServiceReceiver and waits on that same monitor, which
 * registerIMCallback and unregisterIMCallback signal after changing the list.
 */
package com.pingan.core.im.server;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.pingan.core.im.client.app.service.PAIMServiceReceiver;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.utils.Utils;

public class IMRemoteCallbackImp implements IMRemoteCallback{
	
	public String TAG = IMRemoteCallbackImp.class.getSimpleName();
	
	private RemoteCallbackList<IRemoteServiceCallback> mCallbacks;  
    private Object mRequesLock;

    private Context mContext = null;
	public IMRemoteCallbackImp(Context context){
		// Only the application context is kept, and it is what later starts the service.
		mContext = context.getApplicationContext();
		mCallbacks = new RemoteCallbackList<IRemoteServiceCallback>();
		// The senders wait for a client while they hold mCallbacks, so they wait on that monitor:
		// waiting releases it, and registerIMCallback can then register and wake them.
		mRequesLock = mCallbacks;
	}
	
	@Override
	public void kill() {
		// Taking the monitor keeps kill from running in the middle of a broadcast.
		synchronized (mCallbacks) {
			mCallbacks.kill();
		}		
	}
	
	@Override
	public boolean unregisterIMCallback(IRemoteServiceCallback cb) {
		boolean isRet = false;
		if(cb != null){
			synchronized (mCallbacks) {
				isRet = mCallbacks.unregister(cb);
				// notifyAll needs the monitor of mRequesLock, which is mCallbacks, so it must run
				// inside this block; it wakes senders blocked in lockObject, which then begin a
				// new broadcast.
				unlockObject();
			}	
		}
		return isRet;
	}
	@Override
	public boolean registerIMCallback(IRemoteServiceCallback cb) {
		boolean isRet = false;
		if(cb != null){
			synchronized (mCallbacks) {
				isRet = mCallbacks.register(cb);
				unlockObject();
			}
		}
		return isRet;
	}
	@Override
	public boolean sendProcessPacket(PAPacket p) {
		boolean isRet = false;
		synchronized (mCallbacks) {
			int N = callback_beginBroadcast(mCallbacks, 3);
            PALog.d(TAG, "sendProcessPacket 接收处理报文：" + p.getPacketID() + " p:" + Utils.class2Hex(p) +" N:" + N);
            for (int i = 0; i < N; i++) {
                try {
                    // A RemoteException from one client, such as one whose process has died, is
                    // logged and the loop moves on to the next client; isRet turns true on the
                    // first success.
                    mCallbacks.getBroadcastItem(i).processPacket(p);
                    isRet = true;
                } catch (RemoteException e) {
                	PALog.d(TAG, "sendProcessPacket 接收报文失败 p:" + Utils.class2Hex(p));
                }
            }
            // callback_beginBroadcast returns with a broadcast open even when N is 0, so this call
            // must follow; without it the next beginBroadcast on the list would fail.
            mCallbacks.finishBroadcast();
		}
		return isRet;
	}
	
	/*
	 * 分发状态变更报文
	 */
	@Override
	public boolean sendProcessStatusPacket(PAPacket p) {
		boolean isRet = false;
		synchronized (mCallbacks) {
			int N = callback_beginBroadcast(mCallbacks, 2);
            PALog.d(TAG, "sendProcessStatusPacket 进度状态报文：" + p +" p:"+ Utils.class2Hex(p) + " N:" + N);
            for (int i = 0; i < N; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).processStatusPacket(p);
                    isRet = true;
                } catch (RemoteException e) {
                    PALog.d(TAG, "sendProcessStatusPacket 进度状态报文失败 p:"+ Utils.class2Hex(p));
                }
            }
            mCallbacks.finishBroadcast();
		}
		return isRet;
	}
	
	/*
	 * 状态变更，状态变更：IMConnectState
	 */
	@Override
	public boolean sendProcessIMConnectState(IMConnectState p) {
		boolean isRet = false;
		synchronized (mCallbacks) {
			int N = callback_beginBroadcast(mCallbacks, 1);
            PALog.d(TAG, "sendProcessIMConnectState 发送连接报文：" + p +" p:"+ Utils.class2Hex(p) + " N:" + N);
            for (int i = 0; i < N; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).processIMConnectState(p);
                    isRet = true;
                } catch (RemoteException e) {
                    PALog.d(TAG, "sendProcessIMConnectState 发送连接状态报文失败 p:"+ Utils.class2Hex(p));
                }
            }
            mCallbacks.finishBroadcast();
		}
		return isRet;
	}
	@Override
	public boolean sendProcessOfflinePacket(PAPacket p) {
		boolean isRet = false;
		synchronized (mCallbacks) {
			int N = callback_beginBroadcast(mCallbacks, 3);
            PALog.d(TAG, "sendProcessPacket 接收处理报文：" + p.getPacketID() + " p:" + Utils.class2Hex(p) +" N:" + N);
            for (int i = 0; i < N; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).processOfflinePacket(p);
                    isRet = true;
                } catch (RemoteException e) {
                	PALog.d(TAG, "sendProcessPacket 接收报文失败 p:" + Utils.class2Hex(p));
                }
            }
            mCallbacks.finishBroadcast();
		}
		return isRet;
	}
	
    /** 尝试从RemoteCallbackList中获取回调，如果为空则启动服务并等待，最多重试requesMax次 */
    private int callback_beginBroadcast(RemoteCallbackList<IRemoteServiceCallback> callback,int requesMax) {
        // Every path out of this method returns right after a beginBroadcast that is left open, so
        // the caller owns the matching finishBroadcast. A count of 0 sends an explicit intent to
        // PAIMServiceReceiver, with an action built from the package name and the extra type set
        // to 1, before waiting.
        int error = 0;
        int count = 0;
        do{
        	count = callback.beginBroadcast();
            if(0 == count){
            	Intent intent = new Intent(mContext, PAIMServiceReceiver.class);
            	intent.setAction("action.com.pingan.imservice.IMServiceReceiver." + mContext.getApplicationInfo().packageName);
            	intent.putExtra("type", 1);
            	mContext.startService(intent);
            	PALog.d(TAG, "callback_beginBroadcast 等待进程连接！");
            	// The empty broadcast ends before the wait, so other senders can begin theirs, and a
            	// new one begins after it, for a client that registered meanwhile.
            	callback.finishBroadcast();
            	lockObject();
            	count = callback.beginBroadcast();
            }
        }while(++ error < requesMax && 0 == count);
        return count;
    }
    
    /**进入等待并休眠线程 */
    private void lockObject(){  
        try { 
        	synchronized (mRequesLock) {
        		// Returns on notifyAll, after 3000 ms, or on a spurious wakeup; no condition is
        		// checked, so the caller learns the outcome only from the next beginBroadcast
        		// count.
        		mRequesLock.wait(3*1000);  
        	}
        } catch (final InterruptedException e) {
        	// An interrupt ends the wait early and is only logged.
        	PALog.v(TAG,"lockObject:" + e.getMessage());
        } catch (final IllegalMonitorStateException e) {
        	PALog.v(TAG,"lockObject:" + e.getMessage());
        }
    } 
    /**取消线程等待进入唤醒 */
    private void unlockObject(){  
        try { 
        	// Every caller holds mCallbacks, which is this same object, so the monitor is owned
        	// here; the catch only logs a call made without it.
        	mRequesLock.notifyAll(); 
        } catch (final IllegalMonitorStateException e) { 
        	PALog.v(TAG,"notifyALL:" + e.getMessage());			
        }
    }
}
