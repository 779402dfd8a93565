/*
 * Reports the device's network state through Android's ConnectivityManager and reads the JVM HTTP
 * proxy settings. Every method is static and keeps no state. netType resolves its own Context from
 * the IM API or from the app-global holder, while the two connectivity checks take a Context from
 * the caller.
 */
package com.pingan.core.im.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.log.PALog;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * 网络状态监测
 * 
 */
public class NetworkTool {

	private static final String TAG = NetworkTool.class.getSimpleName();

	public static enum NetType {
		WIFI, CMWAP, CMNET, CTWAP, CTNET, WAP_3G, NET_3G, UNIWAP, UNINET, UNKNOWN
	}

	/**
	 * Builds a proxy address from the http.proxyHost and http.proxyPort system properties and
	 * returns null unless both are set. A non-numeric port makes Integer.parseInt throw
	 * NumberFormatException to the caller.
	 */
	public static SocketAddress newProxy() {
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");

		PALog.i(TAG, " proxy [" + host + ":" + port + "]");

		SocketAddress proxyADD = null;
		if (host != null && port != null) {
			proxyADD = new InetSocketAddress(host, Integer.parseInt(port));
		}
		return proxyADD;
	}

	/*
	 * 获取网络类型
	 */
	public static NetType netType() {
		try {
			// Falls back to the app-global context when the IM API has none. If both are null, the
			// next call throws and the method returns UNKNOWN.
			Context context = PAIMApi.getInstance().getApplicationContext();
			if (context == null) {
				context = AppGlobal.getInstance().getApplicationContext();
			}
			ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network this is null, so the following call throws and control
			// reaches the catch, which gives UNKNOWN.
			NetworkInfo info = cManager.getActiveNetworkInfo();
			String NetTypeName = info.getTypeName().toLowerCase();
			PALog.i(TAG, "nettype typeName:" + NetTypeName);
			if (NetTypeName.equals("wifi")) {
				return NetType.WIFI;
			}

			else if (NetTypeName.equals("mobile")) {
				// For mobile links the extra info is the access point name, matched in lower case.
				// A name outside the eight listed, or a null extra info, ends in UNKNOWN.
				NetTypeName = info.getExtraInfo().toLowerCase();
				PALog.i(TAG, "nettype extrainfo:" + NetTypeName);
				if (NetTypeName.equals("3gnet")) {
					return NetType.NET_3G;
				} else if (NetTypeName.equals("3gwap")) {
					return NetType.WAP_3G;
				} else if (NetTypeName.equals("uninet")) {
					return NetType.UNINET;
				} else if (NetTypeName.equals("uniwap")) {
					return NetType.UNIWAP;
				} else if (NetTypeName.equals("cmnet")) {
					return NetType.CMNET;
				} else if (NetTypeName.equals("cmwap")) {
					return NetType.CMWAP;
				} else if (NetTypeName.equals("ctnet")) {
					return NetType.CTNET;
				} else if (NetTypeName.equals("ctwap")) {
					return NetType.CTWAP;
				}
			}
		} catch (Exception e) {
			PALog.d(TAG, "nettype:" + e.getMessage());
		}
		return NetType.UNKNOWN;
	}

	/**
	 * 功能描述：检查网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				// Counts a network that is still connecting as available, unlike isConnected.
				return info.isConnectedOrConnecting();
			}
		}
		return false;

	}

	/**
	 * 功能描述：检查网络是否已连接
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cManager == null) {
			return false;
		} else {
			NetworkInfo info = cManager.getActiveNetworkInfo();
			// Requires a fully connected active network, so states that are still connecting give
			// false.
			if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
			return false;
		}
	}

}
