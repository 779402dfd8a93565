/*
 * Bootstraps the IM kit. initPAIMKit loads the chosen ConfigEnum into PAConfig, starts PALog,
 * copies the LOG_* config values into PALog's static switches and prepares HttpConnector. Only in
 * the process that Tools.isCurrentAppProcess accepts does it go on to set up the connection and
 * token managers and the chat, contact, conversation and data-sync managers. getVersion and
 * getDefalutConfig read build.version and build.config from PropertiesUtil's properties, with
 * fixed fallbacks.
 */
package com.pingan.paimkit;

import android.content.Context;

import com.pingan.core.im.ConfigEnum;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.util.ApplicationUtil;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.module.PropertiesUtil;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.contact.manager.PMContactManager;
import com.pingan.paimkit.module.conversation.manager.PMConversationManager;
import com.pingan.paimkit.module.datasysnc.manager.DataSyncManager;

import java.util.Properties;

public class PAIMKitInfo{

	public final static String TAG = PAIMKitInfo.class.getSimpleName();
	public final static String PAIMKIT_NAME = "PAIMKIT";
	public final static boolean IS_DEBUG = false;
	public static boolean isDebug(){
		return false;
	}

	/**
	 * PAConfig.init comes first because initLogConfig reads every log setting through
	 * PAConfig.getConfig, and PALog.initLog runs before initBySdk writes its first log line.
	 */
	public static void initPAIMKit(Context context, ConfigEnum config){
		
		PAConfig.init(context, config);
		PALog.initLog(context);
		initLogConfig(context.getPackageName());
		HttpConnector.init(context);
		// The rest runs only when Tools.isCurrentAppProcess is true; the four getInstance results
		// are not kept, so these calls only touch each manager singleton.
		if(Tools.isCurrentAppProcess(context)){
		    initBySdk(context);
		    PMChatBaseManager.getInstace();
		    PMContactManager.getInstance();
		    PMConversationManager.getInstance();
		    DataSyncManager.getInstace();
		}
	}
	
	private static void initBySdk(Context context) {
		// Example: with no build.version property the name passed to ApplicationUtil is
		// PAIMKIT_1.0.0.
		String versionName = PAIMKIT_NAME + "_" + getVersion(context);
		PALog.d(TAG, "initSdk versionName:" + versionName);
		ApplicationUtil.init(context,versionName);
		PAConnectManager.getInstace().init(context);
		PATokenManager.init(context);
	}

	public static String getVersion(Context context) {
		String version = "1.0.0";
		Properties pro = PropertiesUtil.getDefaultProperties(context);
		if (pro != null && pro.getProperty("build.version") != null) {
			version = pro.getProperty("build.version");
		}
		return version;
	}
	
	public static ConfigEnum getDefalutConfig(Context context) {
		ConfigEnum configTemp = ConfigEnum.STG2;
		Properties pro = PropertiesUtil.getDefaultProperties(context);
		if (pro != null && pro.getProperty("build.config") != null) {
			String version = pro.getProperty("build.config");
			// The value is upper-cased before valueOf, so build.config=stg2 selects STG2; a value
			// naming no constant makes valueOf throw IllegalArgumentException, which this method
			// does not catch.
			configTemp = ConfigEnum.valueOf(version.toUpperCase());
		}
		return configTemp;
	}

	private static void initLogConfig(String appPackageName)  {
		String LOG_DEBUG = PAConfig.getConfig("LOG_DEBUG");
		String LOG_LEVEL = PAConfig.getConfig("LOG_LEVEL");
		String LOG_TAG = PAConfig.getConfig("LOG_TAG");
		String IS_SECURITY_LOG = PAConfig.getConfig("IS_SECURITY_LOG");
		String LOG_SAVE_LEVEL = PAConfig.getConfig("LOG_SAVE_LEVEL");
		String LOG_DIR = PAConfig.getConfig("LOG_DIR");
		String LOG_SAVE_MODE = PAConfig.getConfig("LOG_SAVE_MODE");
		String IS_LOG_POSITION = PAConfig.getConfig("IS_LOG_POSITION");
		
		
		// equalsIgnoreCase returns false for a null argument, so a missing config key falls to the
		// else branch here and in the similar checks below.
		if("true".equalsIgnoreCase(LOG_DEBUG)){
			PALog.IS_DEBUG = true;
		}else{
			PALog.IS_DEBUG = false;
		}
		// Letters v, d, i, w, e map to levels 1 through 5; anything else, including a missing key,
		// gives 1, the same as v.
		if("v".equalsIgnoreCase(LOG_LEVEL)){
			PALog.DEBUG_LEVEL = 1;
		}else if("d".equalsIgnoreCase(LOG_LEVEL)){
			PALog.DEBUG_LEVEL = 2;
		}else if("i".equalsIgnoreCase(LOG_LEVEL)){
			PALog.DEBUG_LEVEL = 3;
		}else if("w".equalsIgnoreCase(LOG_LEVEL)){
			PALog.DEBUG_LEVEL = 4;
		}else if("e".equalsIgnoreCase(LOG_LEVEL)){
			PALog.DEBUG_LEVEL = 5;
		}else{
			PALog.DEBUG_LEVEL = 1;
		}

		
		if(LOG_TAG == null || "".equalsIgnoreCase(LOG_TAG.trim())){
			PALog.LOG_TAG = null;
		}else{
			PALog.LOG_TAG = LOG_TAG;
		}
		
		// The same flag also switches PAIMApi's catching of packet-processing exceptions on or
		// off.
		if("true".equalsIgnoreCase(IS_SECURITY_LOG)){
			PALog.IS_SECURITY_LOG = true;
			PAIMApi.setIS_CATCH_PROCESS_PACKET_EXCEPTION(true);
		}else{
			PALog.IS_SECURITY_LOG = false;
			PAIMApi.setIS_CATCH_PROCESS_PACKET_EXCEPTION(false);
		}
		
		// Same letter-to-level mapping as DEBUG_LEVEL, except that an unknown or missing value
		// gives 0 instead of 1.
		if("v".equalsIgnoreCase(LOG_SAVE_LEVEL)){
			PALog.setLogSaveLevel(1);
		}else if("d".equalsIgnoreCase(LOG_SAVE_LEVEL)){
			PALog.setLogSaveLevel(2);
		}else if("i".equalsIgnoreCase(LOG_SAVE_LEVEL)){
			PALog.setLogSaveLevel(3);
		}else if("w".equalsIgnoreCase(LOG_SAVE_LEVEL)){
			PALog.setLogSaveLevel(4);
		}else if("e".equalsIgnoreCase(LOG_SAVE_LEVEL)){
			PALog.setLogSaveLevel(5);
		}else{
			PALog.setLogSaveLevel(0);
		}
		
		// A blank directory falls back to the package name plus _log, e.g. com.example.app_log.
		if(LOG_DIR == null || "".equalsIgnoreCase(LOG_DIR.trim())){
			PALog.LOG_DIR = appPackageName+"_log";
		}else{
			PALog.LOG_DIR = LOG_DIR;
		}
		
		// Only the word day, trimmed and in any case, selects mode 2; everything else, including
		// null, selects mode 1.
		if(LOG_SAVE_MODE == null || !"day".equalsIgnoreCase(LOG_SAVE_MODE.trim())){
			PALog.SAVE_MODE = 1;
		}else{
			PALog.SAVE_MODE = 2;
		}
		
		if("true".equalsIgnoreCase(IS_LOG_POSITION)){
			PALog.IS_LOG_POSITION = true;
		}else{
			PALog.IS_LOG_POSITION = false;
		}
		
	}

}
