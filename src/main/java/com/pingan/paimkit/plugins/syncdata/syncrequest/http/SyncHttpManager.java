/*
 * Builds the JSON POST requests for the data-sync endpoints and sends them through
 * HttpBasicMethod. The constructor resolves every endpoint URL from PAConfig and reads the current
 * username once. Each request method puts that username (except the k9 and k10 calls), any version
 * value under its k key and any paging fields into a JSONObject, sets a JSON Content-Type header
 * and sends it. The first three endpoints have two forms: an asynchronous one that delivers the
 * reply to a listener through a Handler, and a blocking one. The rest are blocking only, returning
 * the HttpResponse or null when an exception is caught.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.http;

import android.os.Handler;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.paimkit.common.userdata.PMDataManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * sync接口管理基类
 */
public class SyncHttpManager {
	
	/**
	 * These URLs are built once in the constructor, so config changes made later do not reach an
	 * existing instance.
	 */
	private String mVersionsUrl;
	private String mSyncBaseUserUrl;
	private String mThirdBindUrl; // 绑定的第三方的
	private String mFriendsUrl; // k3
	private String mKeywordUrl; // 同步关键字 k8
	private String mGroupMemberUrl; // k4
	private String mGroupListUrl; // k5
	private String mPublicAccountInfoUrl; // k6
	private String mAttentionPublicUrl; // k7
	private String mSyncMsgHintUrl; // k9
	private String mSynGroupAllChangeInfoUrl;//k10
	/**
	 * The username is read once at construction and sent in most request bodies. A later change of
	 * user needs a new instance.
	 */
	private String mUserName;
	
	public SyncHttpManager() {
		initSyncUrl();
		mUserName = PMDataManager.getInstance().getUsername();
	}
	
	/**
	 * 初始化同步相关的接口地址
	 */
	private void initSyncUrl() {
		// Each URL is a host setting plus a path setting. The two public-account endpoints use
		// PublicHost, and all the others use UserHost.
		String userHost = PAConfig.getConfig("UserHost");
		String publicHost = PAConfig.getConfig("PublicHost");
		
		mVersionsUrl = userHost + PAConfig.getConfig("GetVersionsURL");
		mSyncBaseUserUrl = userHost + PAConfig.getConfig("SyncBaseUserUrl");
		mThirdBindUrl = userHost + PAConfig.getConfig("SyncBaseSysrelativeUrl");
		mFriendsUrl = userHost + PAConfig.getConfig("SyncOfRosterUrl");
		mKeywordUrl = userHost + PAConfig.getConfig("SyncKeywordUrl");
		mGroupMemberUrl = userHost + PAConfig.getConfig("SyncGroupMemberUrl");
		mGroupListUrl = userHost + PAConfig.getConfig("SyncGroupBaseinfoUrl");
        mSyncMsgHintUrl = userHost + PAConfig.getConfig("syncMsgHintUrl");
		mPublicAccountInfoUrl = publicHost + PAConfig.getConfig("UpdatePublicInfoUrl");
		mAttentionPublicUrl = publicHost + PAConfig.getConfig("UpdatePublicAttentionUrl");
		mSynGroupAllChangeInfoUrl = userHost + PAConfig.getConfig("SynGroupAllChangeInfo");
	}
	
	/**
	 * 接口数据回来在回调中
	 */
	public void getVersions(HttpSimpleListener httpSimpleListener, Handler handler,Object... params) {
		// Posts only the username, and extra params are passed on to the request unchanged. The
		// reply goes to httpSimpleListener through handler. If an exception is caught here it is
		// only printed, and the catch block does not notify the listener.
		JSONObject postParam = new JSONObject();
		
		try {
			postParam.put("username", mUserName);
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			
			HttpBasicMethod
			.Factory
			.create()
			.sendAsyncHttpRequest("POST", mVersionsUrl, headMap, httpSimpleListener, 200, 300, postParam, handler, params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 同步方式、此接口是同步通过返回值
	 * 
	 * @return null for error
	 */
	public HttpResponse getVersions(Object... params) {
		// Sends the same body as the asynchronous overload but blocks for the response. Any
		// exception yields null, so callers must check for null before reading the response.
		JSONObject postParam = new JSONObject();
		
		try {
			postParam.put("username", mUserName);
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			HttpResponse httpResponse = HttpBasicMethod
					.Factory
					.create()
					.sendSyncHttpRequest("POST", mVersionsUrl, headMap,  200,
							300, postParam, params);
			return httpResponse;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends the same username-only body as getVersions to the base-user endpoint, forwarding extra
	 * params and replying through the listener.
	 */
	public void syncBaseUser(HttpSimpleListener httpSimpleListener, Handler handler,Object... params) {
		JSONObject postParam = new JSONObject();
		try {
			postParam.put("username", mUserName);
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			
			HttpBasicMethod
			.Factory
			.create()
			.sendAsyncHttpRequest("POST", mSyncBaseUserUrl, headMap, httpSimpleListener, 200, 300, postParam, handler, params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 同步方式、此接口是同步通过返回值
	 * 
	 * @return null for error
	 */
	public HttpResponse syncBaseUser(Object... params) {
	    // The blocking form of syncBaseUser: it returns the response or null on any caught
	    // exception.
	    JSONObject postParam = new JSONObject();
        try {
            postParam.put("username", mUserName);
            
            HashMap<String, Object> headMap = new HashMap<String, Object>();
            headMap.put("Content-Type", "application/json");
            HttpResponse httpResponse = HttpBasicMethod
                    .Factory
                    .create()
                    .sendSyncHttpRequest("POST", mSyncBaseUserUrl, headMap,  200,
                            300, postParam, params);
            return httpResponse;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
	public void syncBaseSysrelative(HttpSimpleListener httpSimpleListener, Handler handler,Object... params) {
		// Sends the same username-only body to the endpoint configured under
		// SyncBaseSysrelativeUrl, replying through the listener.
		JSONObject postParam = new JSONObject();
		
		try {
			postParam.put("username", mUserName);
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			
			HttpBasicMethod
			.Factory
			.create()
			.sendAsyncHttpRequest("POST", mThirdBindUrl, headMap, httpSimpleListener, 200, 300, postParam, handler, params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 同步方式、此接口是同步通过返回值
	 * 
	 * @return null for error
	 */
	public HttpResponse syncBaseSysrelative(Object... params) {
		// The blocking form of syncBaseSysrelative: it returns the response or null on any caught
		// exception.
		JSONObject postParam = new JSONObject();
		
		try {
			postParam.put("username", mUserName);
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			HttpResponse httpResponse = HttpBasicMethod
					.Factory
					.create()
					.sendSyncHttpRequest("POST", mThirdBindUrl, headMap,  200,
							300, postParam, params);
			return httpResponse;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 同步方式、此接口是 简洁通过返回值
	 * @param pc
	 * @param localVer
	 * @param nPageNo 当前的页码
	 * @param nPageSize 分页大小
	 * @return null for error
	 */
	public HttpResponse syncOfRoster(String pc, String localVer, int nPageNo,
			int nPageSize) {
		// k3 carries the local version and pc is passed through unchanged. Paging uses lowercase
		// pageno and pagesize as JSON numbers. Unlike the calls above, no extra params are
		// forwarded.
		JSONObject postParam = new JSONObject();
		try {
			postParam.put("username", mUserName);
			postParam.put("k3", localVer);
			postParam.put("pc", pc);
			postParam.put("pageno", nPageNo);
			postParam.put("pagesize", nPageSize);
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			HttpResponse httpResponse = HttpBasicMethod.Factory
					.create().sendSyncHttpRequest("POST", mFriendsUrl, headMap, 200,
							300, postParam);
			return httpResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 同步方式、此接口是 简洁通过返回值
	 * @return null for error
	 */
	public HttpResponse syncGroupMember(int nPageNo,
			int nPageSize, String localVer) {
		// The arguments come in the order page number, page size, then version, unlike
		// syncOfRoster. The version goes under k4, and paging uses lowercase keys as numbers.
		JSONObject postParam = new JSONObject();
		try {
			postParam.put("username", mUserName);
			postParam.put("k4", localVer);
			postParam.put("pageno", nPageNo);
			postParam.put("pagesize", nPageSize);
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			HttpResponse httpResponse = HttpBasicMethod.Factory
					.create().sendSyncHttpRequest("POST", mGroupMemberUrl, headMap, 200,
							300, postParam);
			return httpResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 同步方式、此接口是 简洁通过返回值
	 * @param clientVersion
	 * @param pageNo
	 * @param pageSize
	 */
	public HttpResponse syncGroupList(String clientVersion, int pageNo, int pageSize) {
		// This endpoint's paging keys are camel-case pageNo and pageSize, unlike the lowercase
		// keys used elsewhere. The client version goes under k5.
		JSONObject postParam = new JSONObject();
		try {
			postParam.put("username", mUserName);
			postParam.put("k5", clientVersion);
			postParam.put("pageNo", pageNo);
			postParam.put("pageSize", pageSize);
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			HttpResponse httpResponse = HttpBasicMethod.Factory
					.create().sendSyncHttpRequest("POST", mGroupListUrl, headMap, 200,
							300, postParam);
			return httpResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 同步 公众号的基本信息
	 * @param pageSize 分页大小
	 * @param versionKey
	 * @return
	 */
	public HttpResponse syncPublicAccountInfo(int pageSize, String versionKey) {
		// The page size is sent as a string and no page number is sent. This call and
		// syncPublicAttention pass 100 where the other calls pass 300.
		JSONObject postParam = new JSONObject();
		try {
			postParam.put("username", mUserName);
			postParam.put("k6", versionKey);
			postParam.put("pagesize", String.valueOf(pageSize));
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			HttpResponse httpResponse = HttpBasicMethod
					.Factory
					.create()
					.sendSyncHttpRequest("POST", mPublicAccountInfoUrl, headMap,  200,
							100, postParam);
			return httpResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 同步 关注公众号
	 * @param pageSize
	 * @param versionKey
	 * @return
	 */
	public HttpResponse syncPublicAttention(int pageSize, String versionKey) {
		// Same shape as syncPublicAccountInfo, but the version key goes under k7 and the request
		// goes to the attention endpoint.
		JSONObject postParam = new JSONObject();
		try {
			postParam.put("username", mUserName);
			postParam.put("k7", versionKey);
			postParam.put("pagesize", String.valueOf(pageSize));
			
			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			HttpResponse httpResponse = HttpBasicMethod
					.Factory
					.create()
					.sendSyncHttpRequest("POST", mAttentionPublicUrl, headMap,  200,
							100, postParam);
			return httpResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * sync同步关键字
	 * @param pageSize
	 * @param pageNO
	 * @param versionKey
	 */
	public HttpResponse syncKeyWord(int pageSize, int pageNO, String versionKey) {
		// Both page number and page size are sent as strings. Note the argument order: size first,
		// then number.
		JSONObject postParam = new JSONObject();
		try {
			postParam.put("username", mUserName);
			postParam.put("k8", versionKey);
			postParam.put("pageno", String.valueOf(pageNO));
			postParam.put("pagesize", String.valueOf(pageSize));

			HashMap<String, Object> headMap = new HashMap<String, Object>();
			headMap.put("Content-Type", "application/json");
			HttpResponse httpResponse = HttpBasicMethod
					.Factory
					.create()
					.sendSyncHttpRequest("POST", mKeywordUrl, headMap,  200,
							300, postParam);
			return httpResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * sync 提示消息
     */
    public HttpResponse syncMsgHint(String clientVersion, int pageNo, int pageSize) {
        // Unlike most calls, this body carries no username. The version goes under k9, and paging
        // is sent as strings.
        JSONObject postParam = new JSONObject();
        try {
            postParam.put("k9", clientVersion);
            postParam.put("pageno", String.valueOf(pageNo));
            postParam.put("pagesize", String.valueOf(pageSize));

            HashMap<String, Object> headMap = new HashMap<String, Object>();
            headMap.put("Content-Type", "application/json");
            HttpResponse httpResponse = HttpBasicMethod
                    .Factory
                    .create()
                    .sendSyncHttpRequest("POST", mSyncMsgHintUrl, headMap,  200,
                            300, postParam);
            return httpResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * syncall同步全量的群信息
     */
	public HttpResponse synGroupAllChangeInfo(String clientVersion, int pageNo,
			boolean isEnd) {
		// There is no username and no page size. isEnd is sent as the string "true" or "false",
		// and the version goes under k10.
		JSONObject postParam = new JSONObject();
        try {
            postParam.put("k10", clientVersion);
            postParam.put("pageno", String.valueOf(pageNo));
            postParam.put("isEnd", isEnd+"");

            HashMap<String, Object> headMap = new HashMap<String, Object>();
            headMap.put("Content-Type", "application/json");
            HttpResponse httpResponse = HttpBasicMethod
                    .Factory
                    .create()
                    .sendSyncHttpRequest("POST", mSynGroupAllChangeInfoUrl, headMap,  200,
                            300, postParam);
            return httpResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
	}
	
}
