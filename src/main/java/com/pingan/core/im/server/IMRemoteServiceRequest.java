/*
 * Client-side proxy that binds to the IM remote service, forwards connection, login and
 * packet-send requests to it over its AIDL interface, and relays the service's callbacks to the
 * PAIMApi singleton. init must supply a Context before any other call; startService then starts
 * and binds the service, and the ServiceConnection stores the remote interface and registers the
 * callback when the binding completes. Calls that touch mRemoteService take lockObject, and the
 * login and send methods bind on demand and wait up to one second for the connection to be
 * delivered. Remote failures and a still-missing service are logged rather than thrown, so callers
 * learn of failure only through boolean results.
 */
package com.pingan.core.im.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;

/**
 * PAIM远程服务请求
 * 
 */
public class IMRemoteServiceRequest {

	/**
	 * Log tag is taken from PAIMApi's class name, so this class's messages share that tag.
	 */
	private static final String TAG = PAIMApi.class.getSimpleName();

	private static IMRemoteServiceRequest s_instance;

	/**
	 * Lazy singleton; creation is guarded by the class monitor so concurrent first calls still
	 * yield one instance.
	 */
	public static IMRemoteServiceRequest getInstance() {
		synchronized (IMRemoteServiceRequest.class) {
			if (s_instance == null) {
				s_instance = new IMRemoteServiceRequest();
			}
		}
		return s_instance;
	}

	/**
	 * Must run before any other call: every other method dereferences this context, and
	 * startService throws if it is null.
	 */
	public void init(Context context) {
		applicationContext = context;
	}

	/**
	 * Builds an intent that names PAIMRemoteService explicitly, restricts it to this app's package
	 * and sets an action ending in that package name; startService and bindService both use it.
	 */
	private Intent getIMRemoteServiceIntent() {
		Intent intent = new Intent(applicationContext, PAIMRemoteService.class);
		PALog.d(TAG,
				"getIMRemoteServiceIntent package:"
						+ applicationContext.getApplicationContext()
								.getPackageName());
		intent.setPackage(applicationContext.getApplicationContext()
				.getPackageName());
		intent.setAction("action.com.pingan.core.im.client.push.PAIMRemoteService."
						+ applicationContext.getApplicationInfo().packageName);
		return intent;
	}

	private IRemoteServiceAidlInterface mRemoteService = null;

	/**
	 * Binding callbacks run under lockObject and end with notifyAll, which wakes any thread parked
	 * in checkAndBindService's timed wait.
	 */
	public ServiceConnection mRemoteConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			PALog.d(TAG, "onServiceConnected 绑定服务！！");
			synchronized (lockObject) {
				// Storing the interface before registering means that even if registerCallback
				// fails, checkService reports the service as present.
				mRemoteService = IRemoteServiceAidlInterface.Stub.asInterface(service);
				try {
					PALog.d(TAG, "onServiceConnected 注册服务！！");
					mRemoteService.registerCallback(mCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
					PALog.d(TAG, "onServiceConnected 注册失败！！");
				} catch (NullPointerException e) {
					PALog.d(TAG, "onServiceConnected 注册失败！！ 服务为空！");
				}

				unlockObject();
			}

		}

		public void onServiceDisconnected(ComponentName className) {
			PALog.d(TAG, "onServiceDisconnected 断开服务！！");
			synchronized (lockObject) {
				// Clearing the reference makes later checkService calls fail, so login and send
				// calls will try to bind again.
				mRemoteService = null;
				unlockObject();
			}
		}

	};
	private Context applicationContext;
	private Object lockObject = new Object();
	/**
	 * True only after bindService got a successful bind result; unbindService uses it to release a
	 * binding whose connection never arrived.
	 */
	private boolean mBound = false;

	private boolean checkService() {
		if (mRemoteService != null) {
			return true;
		}
		PALog.d(TAG, "checkService 没有服务！");
		return false;
	}

	public boolean isBindService() {
		return checkService();
	}

	/**
	 * Callers must already hold lockObject, since wait requires its monitor; the wait releases the
	 * lock so onServiceConnected can run and notify. After one second the method returns even if
	 * no connection came, leaving mRemoteService null, which the caller's NullPointerException
	 * handler then logs.
	 */
	private void checkAndBindService() {
		if (checkService()) {
			return;
		} else {
			bindService();
			try {
				lockObject.wait(1000);
			} catch (InterruptedException e) {
			} catch (IllegalMonitorStateException e) {
				e.printStackTrace();
			}
		}
	}

	private void unlockObject() {
		try {
			lockObject.notifyAll();
		} catch (IllegalMonitorStateException e) {
			e.printStackTrace();
		}
	}

	/** 请求服务连接 */
	public void requestConnection() {
		assert (this.applicationContext != null);
		synchronized (lockObject) {
			if (!checkService()) {
				return;
			}
			try {
				PALog.d(TAG, "requestConnection 连接请求！");
				mRemoteService.requestConnection();
			} catch (RemoteException e) {
				e.printStackTrace();
				PALog.d(TAG, "requestConnection 连接请求调用失败！！");
			} catch (NullPointerException e) {
				PALog.d(TAG, "requestConnection 服务为空！");
			}
		}
	}

	/** 请求服务断开连接 */
	public void requestDisconnect() {
		assert (this.applicationContext != null);
		synchronized (lockObject) {
			if (!checkService()) {
				return;
			}
			try {
				PALog.d(TAG, "requestDisconnect 断开连接");
				mRemoteService.requestDisconnect();
			} catch (RemoteException e) {
				PALog.d(TAG, "requestDisconnect 断开连接请求调用失败！");
				e.printStackTrace();
			} catch (NullPointerException e) {
				PALog.d(TAG, "requestDisconnect 服务为空！");
			}
		}
	}

	/** 请求查询连接状态 */
	public boolean isSocketConnection() {
		assert (this.applicationContext != null);
		synchronized (lockObject) {
			if (!checkService()) {
				return false;
			}
			boolean isRet = false;
			try {
				PALog.d(TAG, "isSocketConnection 请求连接状态");
				isRet = mRemoteService.isSocketConnection();
			} catch (RemoteException e) {
				PALog.d(TAG, "isSocketConnection 无法获取连接状态");
				e.printStackTrace();
			} catch (NullPointerException e) {
				PALog.d(TAG, "isSocketConnection 服务为空");
				e.printStackTrace();
			} catch (Exception e) {
				PALog.d(TAG, "isSocketConnection 未知错误");
				e.printStackTrace();
			}
			return isRet;
		}
	}

	/** 请求持续登录 */
	public void requestLoginAccesstoken() {
		assert (this.applicationContext != null);
		synchronized (lockObject) {
			checkAndBindService();
			try {
				PALog.d(TAG, "requestLoginAccesstoken 持续登录！！");
				mRemoteService.requestLoginAccesstoken();
			} catch (RemoteException e) {
				e.printStackTrace();
				PALog.d(TAG, "requestLoginAccesstoken 持续登录失败！");
			} catch (NullPointerException e) {
				PALog.d(TAG, "requestLoginAccesstoken 服务为空！");
			}
		}
	}

	/** 请求正常登录 */
	public void requestLoginSuccess() {
		assert (this.applicationContext != null);
		synchronized (lockObject) {
			checkAndBindService();
			try {
				PALog.d(TAG, "requestLoginSuccess 正常登录！！");
				mRemoteService.requestLoginSuccess();
			} catch (RemoteException e) {
				e.printStackTrace();
				PALog.d(TAG, "requestLoginSuccess 正常登录失败！！");
			} catch (NullPointerException e) {
				PALog.d(TAG, "requestLoginSuccess 服务为空!");
			}
		}
	}

	/** 请求停止服务 */
	public void stopService() {
		assert (this.applicationContext != null);
		PALog.i(TAG, "stopService context=" + applicationContext);
		// The service is only unbound and stopped if Tools reports it running for this package
		// name; unbinding first keeps the later stop from being held back by this client's own
		// binding.
		if (Tools.isServiceRunning(applicationContext,
				PAIMRemoteService.class.getPackage().getName())) {
			unbindService();
			Intent intent = new Intent(applicationContext,
					PAIMRemoteService.class);
			applicationContext.stopService(intent);
		}
		PALog.i(TAG, "PAIMRemoteService is dead");
	}

	/**
	 * Starting the service before binding lets it outlive this binding; a connection request
	 * follows only when the bind call succeeds, and is skipped inside requestConnection if the
	 * connection has not yet been delivered.
	 */
	public void startService() {
		if (applicationContext == null) {
			throw new RuntimeException("please init IMServiceAPI.init()");
		}

		PALog.d(TAG, "startService 启动服务！");
		try {
			Intent service = getIMRemoteServiceIntent();
			applicationContext.startService(service);
		} catch (Exception e) {
			e.printStackTrace();
			PALog.d(TAG, "startService 启动服务失败！");
		}

		boolean isbind = bindService();
		if (isbind) {
			PALog.d(TAG, "startService 请求连接！");
			requestConnection();
		}
	}

	/** 启动服务 */
	public boolean bindService() {
		// Returns true immediately when a connection already exists, so repeated calls do not
		// create extra bindings. Otherwise the result only says the bind was accepted; the
		// interface arrives later through mRemoteConnection.
		if (checkService()) {
			return true;
		}
		PALog.d(TAG, "bindService 启动服务！");
		Intent service = getIMRemoteServiceIntent();
		boolean isbind = applicationContext.bindService(service, mRemoteConnection,
				Context.BIND_AUTO_CREATE);
		if (isbind) {
			mBound = true;
		}
		PALog.d(TAG, "bindService bind:");
		return isbind;
	}

	/** 解除绑定 */
	public void unbindService() {
		assert (this.applicationContext != null);
		PALog.d(TAG, "unbindService 解除绑定");
		synchronized (lockObject) {
			// With no connected service there is no callback to unregister; a pending or
			// disconnected binding is still released.
			if (!checkService()) {
				if (mBound) {
					mBound = false;
					applicationContext.unbindService(mRemoteConnection);
				}
				return;
			}

			try {
				PALog.d(TAG, "stopService 停止服务,解除回调！！");
				mRemoteService.unregisterCallback(mCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
				PALog.d(TAG, "stopService 停止服务,解除回调失败");
			} catch (NullPointerException e) {
				PALog.d(TAG, "unbindService 服务为空！");
			}
			// Explicit unbinding does not trigger onServiceDisconnected, so the reference and flag
			// are reset here.
			mRemoteService = null;
			mBound = false;
		}
		// Unbinding a connected service happens outside the lock.
		applicationContext.unbindService(mRemoteConnection);
	}
	

	/**
	 * 发送报文命令
	 */
	public boolean doSend(PAPacket packet) {
		PALog.i("AppClient", "Send To Push Service : " + packet.getPacketID());
		synchronized (lockObject) {
			checkAndBindService();
			try {
				PALog.d(TAG, "doSend 发送报文：" + packet.getPacketID());
				mRemoteService.doSend(packet);
				return true;
			} catch (RemoteException e) {
				e.printStackTrace();
				PALog.d(TAG, "doSend 发送报文失败：" + packet.getPacketID());
			} catch (NullPointerException e) {
				PALog.d(TAG, "doSend 服务为空！");
			}
			return false;
		}
	}

	/**
	 * Same flow and return rule as doSend, calling the service's doSendNew instead.
	 */
	public boolean doSendNew(PAPacket packet) {
		PALog.i("AppClient", "new Send To Push Service : " + packet.getPacketID());
		synchronized (lockObject) {
			checkAndBindService();
			try {
				PALog.d(TAG, "doSendNew 发送报文：" + packet.getPacketID());
				mRemoteService.doSendNew(packet);
				return true;
			} catch (RemoteException e) {
				e.printStackTrace();
				PALog.d(TAG, "doSendNew 发送报文失败：" + packet.getPacketID());
			} catch (NullPointerException e) {
				PALog.d(TAG, "doSendNew 服务为空！");
			}
			return false;
		}
	}

	/**
	 * Registered with the service on connect and unregistered in unbindService; every method
	 * forwards to PAIMApi, and status packets are first converted with
	 * StatusPacket.changeToStatusPacket.
	 */
	private IRemoteServiceCallback.Stub mCallback = new IRemoteServiceCallback.Stub() {

		@Override
		public void processPacket(PAPacket packet) throws RemoteException {
			PALog.d(TAG, "processPacket 回调方法：" + packet.getPacketID());
			PAIMApi.getInstance().processPacket(packet);
		}

		@Override
		public void processStatusPacket(PAPacket packet)
				throws RemoteException {
			PALog.d(TAG, "processStatusPacket 回调方法：" + packet);
			StatusPacket statusPacket = StatusPacket
					.changeToStatusPacket(packet);
			PAIMApi.getInstance().processStatusPacket(statusPacket);

		}

		@Override
		public void processIMConnectState(IMConnectState packet)
				throws RemoteException {
			PALog.d(TAG, "processIMConnectState 回调方法：" + packet);
			PAIMApi.getInstance().processIMConnectState(packet);
		}

		@Override
		public void processOfflinePacket(PAPacket packet)
				throws RemoteException {
			PALog.d(TAG, "processOfflinePacket 回调方法：" + packet);
			PAIMApi.getInstance().processOfflinePacket(packet);
		}
	};
}
