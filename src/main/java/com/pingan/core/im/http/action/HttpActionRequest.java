/*
 * Builds an ordinary API request and turns the server's reply into an HttpActionResponse. The
 * parameter payload is a JSON object, a byte array or a string map. onDoingExecute reads the body
 * through DesecUtil.uncompressByteArrary, passing both the connection and this request. It then
 * shapes the bytes according to the result type set by setResultType: a raw string, raw bytes, or
 * a parsed JSON object. If JSON parsing fails it tries a PADataHandler map, then falls back to the
 * plain string. Result type, transfer type and key are plain fields, so they must be set before
 * the request runs.
 */
package com.pingan.core.im.http.action;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.datahandle.PADataHandler;
import com.pingan.core.im.http.util.DesecUtil;
import com.pingan.core.im.http.util.PAHashMap;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 普通接口请求task
 */
public class HttpActionRequest extends HttpRequest {
	private final String TAG = "HttpActionRequest";
	private Object mParamData;
	/**
	 * JSON parsing is the default, and any value other than RESULT_TYLE_STRING or
	 * RESULT_TYLE_BYTES also takes the JSON path.
	 */
	private int mResultType = RESULT_TYLE_NORMAL;
	private int mDataTransfersType = DATA_TRANSFERS_TYPE_NORMAL;
	/**
	 * Null until setDataTransfersType is called, and exposed only through getSecretKey.
	 */
	private String mSecretKey = null;
	/** 服务器返回的数据为任意字符串 **/
	public static final int RESULT_TYLE_STRING = 100;
	/** 服务器返回的数据默认为json对象 **/
	public static final int RESULT_TYLE_NORMAL = 200;
	/** 服务器返回的数据为byte数组 **/
	public static final int RESULT_TYLE_BYTES = 300;

	/** 上传和返回数据时是不压缩不加密的 **/
	public static final int DATA_TRANSFERS_TYPE_NORMAL = 100;
	/** 上传和返回数据时压缩和加密 **/
	public static final int DATA_TRANSFERS_TYPE_V1 = 200;
	/** 上传和返回数据时只加密,没压缩 **/
	public static final int DATA_TRANSFERS_TYPE_V2 = 300;

	public HttpActionRequest(String url, String requestMethod) {
		super(url, requestMethod);
	}

	@Override
	public int getFirstLevel() {
		return 2;
	}

	@Override
	public long getReadTimeout() {
		// 40 * 1000 gives 40000, the same value getConnectTimeout returns.
		return 40 * 1000;
	}

	@Override
	public long getConnectTimeout() {
		return 40 * 1000;
	}

	public int getDataTransfersType() {
		return mDataTransfersType;
	}

	public String getSecretKey() {
		return mSecretKey;
	}

	/**
	 * All three overloads write the same field, so the last call wins and getParamData hands it
	 * back as a plain Object.
	 */
	public void setParamData(JSONObject obj) {
		mParamData = obj;
	}

	public void setParamData(byte[] db) {
		mParamData = db;
	}

	public void setParamData(HashMap<String, String> map) {
		mParamData = map;
	}

	@Override
	public Object getParamData() {
		return mParamData;
	}

	@Override
	public HttpResponse onPreExecute() throws Exception {
		// This request type produces no early response before connecting.
		return null;
	}

	@Override
	public void onPreExecute(HttpURLConnection connection) throws Exception {
	}

	@Override
	public HttpResponse onDoingExecute(HttpURLConnection connection) throws Exception {
		InputStream is = connection.getInputStream();
		// The whole body is read into one byte array, and every branch below works from it.
		byte dataByte[] = DesecUtil.uncompressByteArrary(is, connection, this);

		// 服务器返回的数据为string
		if (mResultType == RESULT_TYLE_STRING) {
			// new String(byte[]) decodes with the platform default charset.
			String returnValue = new String(dataByte);
			return new HttpActionResponse(0, this,
					returnValue);
		}

		// 服务器返回的数据为byte数组
		if (mResultType == RESULT_TYLE_BYTES) {
			return new HttpActionResponse(0, this,
					dataByte);
		}

		// 服务器返回的数据需要解析为json
		String returnValue = new String(dataByte);
		JSONObject returnJsonObject = null;
		// Invalid JSON makes the JSONObject constructor throw, which is logged as a warning and
		// drops through to the XML attempt.
		try {
			returnJsonObject = new JSONObject(returnValue);
			return new HttpActionResponse(0, this,
					returnJsonObject);
		} catch (Exception e) {
			PALog.w(TAG, "httpFrame  " + this.getClass().getSimpleName()
					+ "  threadName:" + Thread.currentThread().getName()
					+ "  服务器返回的不是json数据", PALog.FILE_NAME_DEFAULT,
					Tools.getHttpFileLogName(this));
			e.printStackTrace();
		}

		// 不是json时尝试按XML解析
		try {
			PADataHandler paDataHandler = new PADataHandler();

			// The text is re-encoded with the default charset before parsing, and a null map falls
			// through without any log line.
			paDataHandler.parseData(returnValue.getBytes());
			PAHashMap<String, Object> mapObject = paDataHandler.getObjectMap();
			if (mapObject != null) {
				return new HttpActionResponse(0, this,
						mapObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
			PALog.w(TAG, "httpFrame  " + this.getClass().getSimpleName()
					+ "  threadName:" + Thread.currentThread().getName()
					+ "  服务器返回的不是XML数据", PALog.FILE_NAME_DEFAULT,
					Tools.getHttpFileLogName(this));
		}

		// The last resort returns the raw text with state code 0, so a caller that asked for JSON
		// may still receive a String from getResponseData.
		return new HttpActionResponse(0, this,
				returnValue);
	}

	@Override
	public void onPostExecute(boolean isCallBack) {
	}

	@Override
	public HttpResponse createErrorResponse(int errorCode, HttpRequest task) {
		// Error responses carry only the code, and their response data stays null.
		return new HttpActionResponse(errorCode, task);
	}

	@Override
	public HttpResponse createErrorResponse(int errorCode, String errorMsg,
			HttpRequest task) {
		return new HttpActionResponse(errorCode, errorMsg, task);
	}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	public boolean isComplete() {
		// The URL is the only thing checked, and false is returned after an error log.
		if (Tools.isEmpty(getUrl())) {
			PALog.e(TAG, "httpFrame " + "访问的地址不能为空");
			return false;
		}
		return true;
	}

	public void setResultType(int resultType) {
		this.mResultType = resultType;
	}

	/**
	 * Type and key are always replaced together, so passing a null key clears any earlier one.
	 */
	public void setDataTransfersType(int type, String skey) {
		this.mDataTransfersType = type;
		this.mSecretKey = skey;
	}

	public int getResultType() {
		return mResultType;
	}
}
