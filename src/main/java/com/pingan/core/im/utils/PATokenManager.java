/*
 * Obtains and caches the access tokens that storage uploads and downloads need, requesting them
 * from the server through HttpUtilsManager. A single instance exists once init has been called,
 * and getInstance returns null before that. The TokenCallback methods turn an HTTP request or a
 * thumbnail size into token parameters and pass them to one of the two getTokenByIQ overloads.
 * Those check the shared map cache before making a synchronous server call, whose JSON reply
 * Token.parseIQ turns into a Token. Cached entries expire by age, four minutes for downloads and
 * fourteen for uploads, and expired entries are purged on every cache lookup.
 */
package com.pingan.core.im.utils;

import android.content.Context;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.http.HttpUtilsManager;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.download.HttpDownloadRequest;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.upload.HttpUploadContinueRequest;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.log.PALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * token管理类
 * 
 */
public class PATokenManager implements TokenCallback {
	private static final String TAG = "PATokenManager";
	private static PATokenManager mInstance;

	public static PATokenManager getInstance() {
		return mInstance;
	}

	/**
	 * 初始化tokenManager
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		// Only the first call creates the instance; later calls keep the first context.
		if (mInstance == null) {
			mInstance = new PATokenManager(context);
		}
	}

	/************************** 七牛参数: ***********************/
	private String provider = "qiniu"; // 空间提供商,现在为七牛

	/**
	 * Passed only to the server request of the style-name overload of getTokenByIQ.
	 */
	private Context mContext;
	private Token mTempToken;

	/**
	 * Holds a token, its companion Etc value and the upload URLs. It is stamped with its creation
	 * time so that isValid can age it out according to its operation type.
	 */
	public static class Token {

		/****** opType标签 *******/
		/**操作类型 */
		public static final String OPERATION_TYPE_UPLOAD = "0";
		public static final String OPERATION_TYPE_DOWNLOAD  = "1";
		/**资源类型 */
		public static final String UPLOAD_BIZ_TYPE_PRIVATE = "0";
		public static final String UPLOAD_BIZ_TYPE_COMM = "1";
		

		/** 文件类型 */
		public static final String UPLOAD_FILE_TYPE_OTHER = "0";
		public static final String UPLOAD_FILE_TYPE_IMAGE = "1";
		public static final String UPLOAD_FILE_TYPE_SOUND = "2";
		public static final String UPLOAD_FILE_TYPE_VIDEO = "3";


		/** 支持的服务提央商 */
		public static final String PROVIDER_QI_NIU = "qiniu";
		public static final String PROVIDER_YU_POO = "yupoo";

		/**
		 * 240000 ms, which is four minutes; the upload limit below is 840000 ms, which is fourteen
		 * minutes.
		 */
		private final long VALID_DOWNLOAD_TIME = 1000 * 60 * 4;
		private final long VALID_UPLOAD_TIME = 1000 * 60 * 14;

		private final long mBuildTime;
		private final String mToken, mEtc;
		private final String mOPType;

		private String uploadUrl; // 直接上传url
		private String durativeUploadUrl; // 断点续上传url
		private String finishUploadUrl; // 完成上传通知url



		private Token(String token, String etc, String oPType) {
			mToken = token;
			mEtc = etc;
			mBuildTime = System.currentTimeMillis();
			mOPType = oPType;
		}

		private Token(String token, String etc, String oPType, String durativeUploadUrl, String finishUploadUrl, String url) {
			this(token, etc, oPType);
			uploadUrl = url;
			this.durativeUploadUrl = durativeUploadUrl;
			this.finishUploadUrl = finishUploadUrl;
		}

		/**
		 * Measures age from mBuildTime. A token whose op type is neither upload nor download is
		 * logged and never expires.
		 */
		private boolean isValid() {
			long curTime = System.currentTimeMillis();
			if (OPERATION_TYPE_DOWNLOAD.equals(mOPType)) {
				if ((curTime - mBuildTime) > VALID_DOWNLOAD_TIME) {
					return false;
				}
			} else if (OPERATION_TYPE_UPLOAD.equals(mOPType)) {
				if ((curTime - mBuildTime) > VALID_UPLOAD_TIME) {
					return false;
				}
			}
			else{
				PALog.e(TAG, "httpFrame  isValid  位置的token标示   mOPType："+mOPType);
			}
			return true;
		}

		/**
		 * Accepts only a reply whose code is 200 and reads the fields from its body object.
		 * optString yields an empty string for a missing field, so a missing or empty Token or Etc
		 * gives null, as does any exception while parsing; the URL fields may stay empty.
		 */
		public static Token parseIQ(JSONObject data, String oPType) {
			try {

				int code = data.getInt("code");
				if (code != 200) {
					return null;
				}

				data = data.getJSONObject("body");

				String token = data.optString("Token");
				String etc = data.optString("Etc");
				String url = data.optString("uploadurl");
				data.optString("bucket");
				String durativeUploadUrl = data.optString("durativeUploadUrl");
				String finishUploadUrl = data.optString("finishUploadUrl");

				if (token == null || etc == null || "".equals(token) || "".equals(etc)) {
					PALog.e(TAG, "httpFrame 找不到相应的iq");
					return null;
				}
				PALog.i(TAG, "httpFrame token信息  token："+token+"   etc:"+etc);
				return new Token(token, etc, oPType, durativeUploadUrl, finishUploadUrl, url);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		// 获取token
		public String getToken() {
			return mToken;
		}

		// 获取token 和 etc 组成的map
		public HashMap<String, String> getTokenMap(String objid) {
			HashMap<String, String> hashMap = new HashMap<String, String>();

			hashMap.put("jid", objid);
			hashMap.put("Etc", mEtc);
			hashMap.put("Token", mToken);
			hashMap.put("finishUploadUrl", finishUploadUrl);
			hashMap.put("durativeUploadUrl", durativeUploadUrl);
			hashMap.put("uploadUrl", uploadUrl);

			return hashMap;
		}

		public String getEtc() {
			return mEtc;
		}
	}

	/**
	 * Maps the concatenated request parameters to a Token; every access synchronizes on the map
	 * itself.
	 */
	private HashMap<String, Token> mTokenSaveMap;

	private PATokenManager(Context context) {
		mTokenSaveMap = new HashMap<String, Token>();
		mContext = context;
	}

	/**
	 * 打印参数的含义 便于调试
	 * 
	 * @param logHead
	 *            打印log的前缀标签
	 * @param opType
	 *            操作类型 上传/下载
	 * @param isSynchronized
	 *            线程类别异步/同步
	 * @param filetype
	 *            上传文件的类型
	 * @param biztype
	 *            资源类型
	 * @param key
	 *            下载文件的key
	 * @param stylename
	 *            样式名称:缩略图等
	 */
	private void printDebuggerLog(String logHead, String opType, boolean isSynchronized, String filetype, String biztype, String key, String stylename) {
		// Set when a download has no key, or when an upload's file or resource type matches none
		// of the constants; it raises the log to error level.
		boolean Error = false;
		String logStr = "";
		if (isSynchronized) {
			logStr += "同步线程  ";
		} else {
			logStr += "异步线程  ";
		}
		if (opType == Token.OPERATION_TYPE_DOWNLOAD) { // 下载
			if (key == null || "".equals(key)) Error = true;
			logStr += "下载Token  " + "文件名：" + key + "  资源样式：" + stylename;
		} else if (opType == Token.OPERATION_TYPE_UPLOAD) { // 上传
			logStr += "上传token";
			if (filetype == Token.UPLOAD_FILE_TYPE_IMAGE) {
				logStr += "  上传文件类型：图片";
			} else if (filetype == Token.UPLOAD_FILE_TYPE_OTHER) {
				logStr += "  上传文件类型：其他";
			} else if (filetype == Token.UPLOAD_FILE_TYPE_SOUND) {
				logStr += "  上传文件类型：音频";
			} else if (filetype == Token.UPLOAD_FILE_TYPE_VIDEO) {
				logStr += "  上传文件类型：视频";
			} else {
				Error = true;
				logStr += "  上传文件类型：未知";
			}
			if (biztype == Token.UPLOAD_BIZ_TYPE_COMM) {
				logStr += "  上传资源类型：公共";
			} else if (biztype == Token.UPLOAD_BIZ_TYPE_PRIVATE) {
				logStr += "  上传资源类型：私有";
			} else {
				Error = true;
				logStr += "  上传资源类型：未知";
			}
		} else { // 其他  待扩展
			logStr += "未知token";
		}
		if (Error) {
			PALog.e("PATokenManager", logHead + logStr);
		} else {
			PALog.i("PATokenManager", logHead + logStr);
		}
	}
	

	/**
	 * 获取token
	 * 
	 * @param saveMapKey
	 *            缓存的Token的Map的key
	 * @return
	 */
	private Token getTokenFromCache(String saveMapKey) {
		// Purges expired entries first, then rechecks the hit. This rejects a token that expires
		// between the purge and the lookup.
		synchronized (mTokenSaveMap) {
			removeAllIsValidToken(); // 清除所有过期token
			Token token = mTokenSaveMap.get(saveMapKey);
			if (token != null && token.isValid()) return token;
			return null;
		}
	}
	/**
	 * 清除所有过期token
	 */
	private void removeAllIsValidToken() {
		synchronized (mTokenSaveMap) {
			// Keys are copied to a list before removal, because removing from a HashMap while
			// iterating its key set would throw ConcurrentModificationException.
			Iterator<String> it = mTokenSaveMap.keySet().iterator();
			List<String> keyList = new ArrayList<String>();
			while (it.hasNext()) {
				String key = it.next();
				keyList.add(key);
			}
			for (int i = 0; i < keyList.size(); i++) {
				String key = keyList.get(i);
				Token token = mTokenSaveMap.get(key);
				if (!token.isValid()) mTokenSaveMap.remove(key);
			}
		}
	}

	/**
	 * 获取具体token
	 * 
	 * @param opType
	 *            操作类型,上传还是下载,
	 * @param isSynchronized
	 *            是异步线程用还是同步线程用
	 * @param filetype
	 *            上传文件类型
	 * @param biztype
	 *            资源类型：公共||私有
	 * @param key
	 *            key：文件名,当上传时为空
	 * @param stylename
	 *            资源样式名称
	 * @return 返回一个带token的Token的实例
	 */
	public Token getTokenByIQ(String opType, boolean isSynchronized, String filetype, String biztype, String key, String stylename) {
		// isSynchronized only changes the debug log text and has no effect on how the token is
		// fetched.
		if (PALog.IS_DEBUG) {
			printDebuggerLog("httpFrame Token正在请求  ", opType, isSynchronized, filetype, biztype, key, stylename);
		}
		// Null parts become the text "null" in concatenation. For example, an image upload to
		// private storage (opType "0", filetype "1", biztype "0", null key and style) gives
		// "010nullnull". A download of "a.jpg" with style "s" and empty types gives "1a.jpgs".
		String saveMapKey = opType + "" + filetype + biztype + key + stylename;
		Token token = getTokenFromCache(saveMapKey);
		if (token != null) {
			PALog.i(TAG, "httpFrame Token已经从缓存中拿取");
			return token;
		}
		// The synchronous network call runs outside the lock, so threads that miss the cache
		// together each send a request and the last put wins. A null file type or style name is
		// sent as an empty string, and the version "2.0" is fixed.
		JSONObject data = HttpUtilsManager.Factory.create().syncGetQiNiuToken(opType, provider, filetype == null ? "" : filetype, biztype, key, stylename == null ? "" : stylename,
				"2.0", this.mContext);
		PALog.i(TAG, "token data:" + data);
		if (data != null) {
			if (PALog.IS_DEBUG) {
				printDebuggerLog("httpFrame Token返回处理  ", opType, isSynchronized, filetype, biztype, key, stylename);
			}
			// A null reply skips this block, and a failed parse stores nothing; both return null.
			synchronized (mTokenSaveMap) {
				token = Token.parseIQ(data, opType);
				if (token != null) mTokenSaveMap.put(saveMapKey, token);
				return token;
			}
		}

		return null;
	}

	/**
	 * 获取具体token
	 * 
	 * @param opType
	 *            操作类型,上传还是下载,
	 * @param isSynchronized
	 *            是异步线程用还是同步线程用
	 * @param filetype
	 *            上传文件类型
	 * @param biztype
	 *            资源类型：公共||私有
	 * @param key
	 *            key：文件名,当上传时为空
	 * @param width
	 *            裁剪，压缩图片的宽
	 * @param height
	 *            裁剪，压缩图片的高
	 * @param isCenterCrop
	 *            裁剪方式 0为非居中裁剪,1为居中裁剪,默认为0
	 * @return 返回一个带token的Token的实例
	 */
	public Token getTokenByIQ(String opType, boolean isSynchronized, String filetype, String biztype, String key, int width, int height, int isCenterCrop) {
		// Shares the cache with the style-name overload, with width, height and crop mode taking
		// the place of the style name. For example, "1", empty types, "a.jpg", 100, 100 and 0 give
		// "1a.jpg1001000".
		String saveMapKey = opType + "" + filetype + biztype + key + width + height + isCenterCrop;
		Token token = getTokenFromCache(saveMapKey);
		if (token != null) {
			PALog.i(TAG, "httpFrame Token已经从缓存中拿取");
			return token;
		}
		// Unlike the other overload, this sends no Context and writes no debug logs.
		JSONObject data = HttpUtilsManager.Factory.create().syncGetQiNiuToken(opType, provider, filetype == null ? "" : filetype, biztype, key, width, height, "2.0", isCenterCrop);
		if (data != null) {
			synchronized (mTokenSaveMap) {
				token = Token.parseIQ(data, opType);
				if (token != null) mTokenSaveMap.put(saveMapKey, token);
				return token;
			}
		}
		return null;
	}

	/**
	 * 获取上传或下载token的具体方法
	 */
	@Override
	public HashMap<String, String> getToken(HttpRequest httpRequest) {
		mTempToken = null;
		String opType = null;
		String filetype = null;
		String biztype = null;
		String key = null;
		String stylename = null;
		// Downloads are keyed by file name and style name with empty types. Both upload kinds send
		// no key or style, so all uploads of one file and resource type share one cached token.
		if (httpRequest instanceof HttpDownloadRequest) { // 下载请求
			HttpDownloadRequest tempRequest = (HttpDownloadRequest) httpRequest;
			opType = Token.OPERATION_TYPE_DOWNLOAD;
			key = tempRequest.getFileName();
			stylename = tempRequest.getStyleName();
			filetype = "";
			biztype = "";
		} else if (httpRequest instanceof HttpUploadRequest) { // 直传上传
			HttpUploadRequest tempRequest = (HttpUploadRequest) httpRequest;
			opType = Token.OPERATION_TYPE_UPLOAD;
			filetype = tempRequest.getFileType();
			// Only direct uploads replace the sound type "2" with "spx". Continued uploads send
			// the type unchanged, so the two kinds get separate cache entries.
			if (filetype.equals(Token.UPLOAD_FILE_TYPE_SOUND)) {
				filetype = "spx";
			}
			biztype = tempRequest.getBizType();
			key = null;
			stylename = null;
		} else if (httpRequest instanceof HttpUploadContinueRequest) { // 断点上传
			HttpUploadContinueRequest tempRequest = (HttpUploadContinueRequest) httpRequest;
			opType = Token.OPERATION_TYPE_UPLOAD;
			filetype = tempRequest.getFileType();
			biztype = tempRequest.getBizType();
			key = null;
			stylename = null;
		}
		// Always fetches through the style-name overload with isSynchronized true. The returned
		// map carries the configured user name as jid.
		Token token = getTokenByIQ(opType, true, filetype, biztype, key, stylename);
		if (token != null) {
			String jid = IMClientConfig.getInstance().getUsername();
			return token.getTokenMap(jid);
		}
		return null;
	}

	/**
	 * 此方法用来拼接缩略图的DownloadUrl
	 */
	@Override
	public String getDownloadUrl(String fileName, int width, int height, int isCenterCrop) {
		mTempToken = null;
		String opType = null;
		String filetype = null;
		String biztype = null;
		String key = null;
		// 下载请求
		filetype = "";
		biztype = "";
		key = fileName; // 文件名
		// Non-positive sizes default to 100; for example, width 0 and height 200 request 100 by
		// 200.
		width = (width <= 0) ? 100 : width;
		height = (height <= 0) ? 100 : height;
		opType = Token.OPERATION_TYPE_DOWNLOAD;
		PALog.e("LoadImageUrl", width + ":" + height);
		Token token = getTokenByIQ(opType, true, filetype, biztype, key, width, height, isCenterCrop);
		if (token != null) { // 通过token找出真实路径
			// The download token string itself is returned as the URL of the resized image.
			return token.getToken();
		}
		return null;
	}
}
