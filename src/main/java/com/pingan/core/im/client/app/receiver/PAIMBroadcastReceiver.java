/*
 * Handles two kinds of broadcast: packet deliveries addressed to this application and network
 * connectivity changes. A packet arrives either as a path to a serialized file, which is read and
 * then deleted, or as a parcelable extra, and is passed to the API singleton. Connectivity changes
 * trigger disconnect or reconnect requests, each throttled separately to at most one per
 * ten-second window.
 */
package com.pingan.core.im.client.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.utils.NetworkTool;
import com.pingan.core.im.utils.SerializableTool;

public class PAIMBroadcastReceiver extends BroadcastReceiver {
	
	private static final String TAG = PAIMBroadcastReceiver.class.getSimpleName();
	
	public static final String ACTION_COM_PINGAN_IM_RECPACKET = "action.com.pingan.core.im.client.app.PAIMBroadcastReceiver";
	public static final String INTENT_KEY_PAPACKET = "PAPacket";
	public static final String INTENT_KEY_PAPACKET_SERIALIZABLE_PATH = "PAPacketSerializablePath";
	
	private String actionName = null; 
	/**
	 * Throttle window in uptime milliseconds, shared by both checks.
	 */
	private static long keepRequestReconnectionTime = 10000;
	/**
	 * Static, so throttling holds across receiver instances within one process.
	 */
	private static long lastRequestReconnection = 0;
	private static long lastRequestDisconnect = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The expected action is the base action plus the application's package name, so each app
		// reacts only to packets aimed at it.
		if(actionName==null){
			actionName = ACTION_COM_PINGAN_IM_RECPACKET + "." + context.getApplicationInfo().packageName;
		}
		// Initializes the API with the broadcast's context when no application context has been
		// set yet, since dispatch below depends on it.
		if (PAIMApi.getInstance().getApplicationContext() == null) {
			PAIMApi.getInstance().init(context);
		}
		PALog.i(TAG, "onReceive："+intent.getAction());
		if(actionName.equals(intent.getAction())) {//收到包广播
			PAPacket packet = null;
			String serPath = intent.getStringExtra(INTENT_KEY_PAPACKET_SERIALIZABLE_PATH);
			// The file path takes priority over the parcelable extra when both are present.
			if(serPath != null) {
				packet = (PAPacket) SerializableTool.getSerializable(serPath);
				SerializableTool.deleteFile(serPath);
			} else {
				packet = (PAPacket) intent.getParcelableExtra(INTENT_KEY_PAPACKET);
			}
			
			PALog.i(TAG, "onReceive："+packet);
			PAIMApi.getInstance().processPacket(packet);
		} else {
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {//收到网络发生变化广播
				if (!NetworkTool.isNetworkAvailable(context)) {
					PALog.i(TAG, "监听器到网络断开......");
					if(checkLastRequestDisconnect()) {
						PALog.i(TAG, "监听器到网络断开  requestDisconnect");
						PAIMApi.getInstance().requestDisconnect();
					}
				}else {
					PALog.i(TAG, "监听器到网络打开......");
					if(checkLastRequestReconnection()) {
						PALog.i(TAG, "监听器到网络打开  requestReconnection");
						PAIMApi.getInstance().requestConnection();
					}
				}
			}else if("android.intent.action.PACKAGE_RESTARTED".equals(intent.getAction())) {
				PALog.i(TAG, "监听android.intent.action.PACKAGE_RESTARTED......");
			}
			
		}
	}
	
	private boolean checkLastRequestReconnection(){
		long currentREquestUptime = SystemClock.uptimeMillis();
		// Uptime excludes deep sleep. For example, with the last request at 5000 ms, a call at
		// 14000 ms is refused, while a call at 15001 ms is allowed and becomes the new mark.
		if(currentREquestUptime - lastRequestReconnection > keepRequestReconnectionTime) {
			lastRequestReconnection = currentREquestUptime;
			return true;
		}
		return false;
	}
	
	private boolean checkLastRequestDisconnect(){
		long currentREquestUptime = SystemClock.uptimeMillis();
		if(currentREquestUptime - lastRequestDisconnect > keepRequestReconnectionTime) {
			lastRequestDisconnect = currentREquestUptime;
			return true;
		}
		return false;
	}
	
}
