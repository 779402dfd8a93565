/*
 * Fetches the live-room list page by page, stores it in a local database through LiveRoomDao, and
 * refreshes online and subscriber counts. parserLiveRoomInfo(listener) starts or continues a
 * fetch: on page 1 it clears the gathered lists and loads cached version strings, then the
 * four-argument overload requests that page and its callback hands the reply to
 * parserLiveRoomInfoFromStr. That parser appends the page's rooms and subscriptions to shared
 * lists, writes the rooms to the database and, while pages come back full, raises PAGE_NUM and
 * requests the next one. On a short page it applies subscription states, saves the versions for
 * the user and returns the database contents; each error given to the listener first resets
 * PAGE_NUM to 1.
 */
package com.pingan.paimkit.module.liveroom.processing;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchor;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;
import com.pingan.paimkit.module.liveroom.dao.LiveRoomDao;
import com.pingan.paimkit.module.liveroom.http.LiveRoomHttpManager;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomListListener;
import com.pingan.paimkit.module.liveroom.listener.LiveRoomUpdateNumberListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 直播房间解析类
 */
public class LiveRoomListProcessing {
	// 访问网络的类
	private LiveRoomHttpManager mLiveHttpManager;
	/**
	 * Rooms gathered across all pages of the current fetch; reset on page 1 and replaced with the
	 * database contents by refurbishNumbers.
	 */
	List<LiveRoomInfo> liveRoomInfoList = new ArrayList<LiveRoomInfo>();
	private String liveListVersion;
	private String userSubscribeVersion;
	/**
	 * Read once at construction, so the version keys stay tied to the user logged in when this
	 * object was created.
	 */
	private String username = PMDataManager.getInstance().getUsername(); // 当前登录的用户名
	/**
	 * Subscription entries from every page of the fetch, applied to the database only once the
	 * last page arrives.
	 */
	List<LiveRoomInfo> subList = new ArrayList<LiveRoomInfo>();
	String jsonStr = null;
	/**
	 * Next page to request: starts at 1, grows by one after each full page and returns to 1 when a
	 * fetch ends or fails.
	 */
	public int PAGE_NUM = 1;
	/**
	 * Version strings are cached here under keys formed from the version name followed by the
	 * username.
	 */
	SharedPreferences sp  = PMDataManager.getInstance().getContext().getSharedPreferences("liveroom_list_sp",
			Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = sp.edit();
	LiveRoomDao dao = new LiveRoomDao(PMDataManager.defaultDbHelper()); // 直播间数据操作类
	/**
	 * Recomputed from each page: true when the page held fewer rooms than pageSize.
	 */
	boolean isEnd = false; // 是否处理完数据
	/**
	 * Kept so the chained next-page request reports to the same listener as the first.
	 */
	LiveRoomListListener liveRoomListListener = null; // 请求数据的侦听器

	public LiveRoomListProcessing() {
		this.mLiveHttpManager = new LiveRoomHttpManager();
	}

	/**
	 * 从数据库中获取直播间的数据
	 * 
	 * @return
	 */
	public List<LiveRoomInfo> getRoomListFromDB() {
		return dao.getAllRoomInfo();
	}
	/***
	 * 解析获取的数据
	 */
	public void parserLiveRoomInfoFromStr(String data) {

		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject != null && 200 == jsonObject.optInt("code", 0)) {
				LiveRoomInfo roomInfo = null;
				LiveRoomAnchor anchor = null;
				// 存储直播间数据
				boolean result = false;
				int pageSize = 5;
				JSONObject js = new JSONObject(jsonObject.optString("body"));
				// A pageSize in the reply replaces the default of 5; without one the default stays.
				pageSize = js.optInt("pageSize", pageSize);
				PALog.i("TAG", "pageSize:"+ pageSize);
				if (js.optJSONArray("liveList") != null) {
					JSONArray liveList = js.optJSONArray("liveList");
					PALog.i("TAG", js.toString());
					PALog.i("TAG", "liveList.length():" + liveList.length());
					// With the default pageSize of 5, a page of 3 rooms ends the fetch, while a
					// page of 5 leads to a request for page PAGE_NUM+1.
					isEnd = liveList.length() < pageSize ? true : false;
					for (int i = 0; i < liveList.length(); i++) {
						roomInfo = new LiveRoomInfo();
						try {
							// A bad entry is logged and skipped, and the rest of the page is still
							// read.
							JSONObject obj = liveList.getJSONObject(i);
							// Both the room image and the anchor picture below come from
							// anchorAlbumurl.
							roomInfo.setRoomImage(obj.optString(
									"anchorAlbumurl").trim());// 直播间图片
							roomInfo.setRoomTopic(obj.optString("liveTopic").trim());// 直播间主题
							roomInfo.setRoomAnnouncement(obj.optString(
									"notice").trim());// 直播间公告
							roomInfo.setRoomDescription(obj.optString(
									"introduction").trim());// 直播间主题描述
							roomInfo.setRoomID(obj.optString("liveId")
									.trim());// 直播间ID
							roomInfo.setRoomMark(obj.optString("mark")
									.trim());// 直播间标签
							roomInfo.setRoomName(obj.optString("liveName")
									.trim());// 直播间名称
							roomInfo.setRoomOnline(obj.optInt("onlineNumber"));// 在线人数
							roomInfo.setRoomSubscriber(obj.optInt(
									"subscribeNumber"));// 订阅人数
							roomInfo.setUpdateTime(obj.optLong(
									"updateTime"));// 更新时间

							anchor = new LiveRoomAnchor();
							anchor.setTitle(obj.optString("anchorTitle").trim());// 主播头衔
							anchor.setUsername(obj.optString("anchorUsername").trim());// 主播账号
							anchor.setCritique(obj.optString("anchorCritique").trim());// 点评内容
							anchor.setAlumurl(obj.optString("anchorAlbumurl").trim());// 主播头像地址
							anchor.setNickName(obj.optString("anchorNickName").trim());// 主播昵称

							roomInfo.setAnchor(anchor);
							liveRoomInfoList.add(roomInfo);
						} catch (JSONException e) {
							PALog.e("liveroom", e.getStackTrace() + "");
						}
					}
				}

				// 可能有订阅的直播间，可能没有。更新
				if (js.optJSONArray("subLiveList") != null) {
					JSONArray subLiveList = js
							.optJSONArray("subLiveList");
					LiveRoomInfo subInfo = null;
					for (int j = 0; j < subLiveList.length(); j++) {
						subInfo = new LiveRoomInfo();
						try {
							JSONObject obj = subLiveList.getJSONObject(j);
							subInfo.setRoomID(obj.optString("liveId"));
							// getString throws when subscribe or subscribeTime is absent, which
							// drops that entry; each if guards only the setter on the line after
							// it.
							if(!TextUtils.isEmpty(obj.getString("subscribe")))
							subInfo.setRoomStatus(obj.optInt("subscribe"));// 是否订阅
							if(!TextUtils.isEmpty(obj.getString("subscribeTime")))
							subInfo.setRoomLastOpttime(obj.optLong("subscribeTime"));
							subList.add(subInfo);
						} catch (JSONException e) {
							PALog.e("liveroom", e.getStackTrace() + "");
						}
					}
				}

				// 将直播间列表存储到数据库，最后一页时再更新订阅状态
				result = dao.insertRoomList(liveRoomInfoList);
				// Subscription states are applied only on the last page and only to rooms in the
				// gathered list; ids are compared ignoring case, and the first match ends the
				// inner search.
				if (isEnd) {
					int listSize = liveRoomInfoList.size();
					for (int i = 0; i < subList.size(); i++) {
						LiveRoomInfo subInfo = subList.get(i);
						String roomID = subInfo.getRoomID();
						for (int j = 0; j < listSize; j++) {
							LiveRoomInfo info = liveRoomInfoList.get(j);
							String temp = info.getRoomID();
							if (roomID.equalsIgnoreCase(temp)) {
								// 进行操作更新
								ContentValues contentValues = new ContentValues();
								contentValues.put(
										"room_status",
										subInfo.getRoomStatus());
								contentValues.put("room_id",
										roomID);
								contentValues.put(
										"room_subscribe_time",
										subInfo.getRoomLastOpttime());
								dao.updateRoomInfo(contentValues);
								break;
							}
						}
					}
				}
				liveListVersion = js.optString("liveListVersion");
				userSubscribeVersion = js.optString("userSubscribeVersion");
				// 当解析完最后一页的时候保存的版本号，以版本名+用户名为key值
				if (result & isEnd) {
					if (!TextUtils.isEmpty(liveListVersion)) {
						editor.putString("liveListVersion"+username, liveListVersion);
					}
					if (!TextUtils.isEmpty(userSubscribeVersion)) {
						editor.putString("userSubscribeVersion"+username, userSubscribeVersion);
					}
					editor.commit();
					PAGE_NUM = 1;
					//返回从数据库读取
					if (liveRoomListListener != null) {
						// The listener receives what the database now holds rather than the
						// in-memory list.
						liveRoomListListener
								.onResult(dao.getAllRoomInfo());
					}
				} else {
					if (result) {
						// Because PAGE_NUM is no longer 1, the single-argument overload keeps the
						// gathered lists and the versions already held.
						PAGE_NUM++;
						PALog.i("TAG", "PAGE_NUM++:" + PAGE_NUM);
						parserLiveRoomInfo(liveRoomListListener);
					} else {
						// Reached whenever the insert failed, whether or not this was the last
						// page, giving code 252.
						PAGE_NUM = 1;
						if (liveRoomListListener != null) {
							liveRoomListListener.onError(new LiveRoomProcessResult(
									252, "数据存储错误"));
						}
					}
				}
			} else {
				PAGE_NUM = 1;
				if (liveRoomListListener != null) {
					// 服务器返回错误
					liveRoomListListener.onError(new LiveRoomProcessResult(
							253, "服务器错误"));
				}
			}
		} catch (JSONException e) {
			// An unreadable reply or body ends the fetch with code 251.
			PAGE_NUM = 1;
			if (liveRoomListListener != null) {
				// 请求错误
				liveRoomListListener.onError(new LiveRoomProcessResult(
						251, "请求处理错误"));
			}
			e.printStackTrace();
		}
	}

	/**
	 * 解析直播间数据数据
	 * 
	 * @param liveRoomListListener
	 *            结果侦听器
	 */
	public void parserLiveRoomInfo(LiveRoomListListener liveRoomListListener) {
		// Only a fresh fetch reads the cached versions and clears the gathered lists; later pages
		// reuse the versions held in the fields.
		if(PAGE_NUM==1){
			//第一次进来，去缓存中获取
			//key值中包含了当前登录的用户名
			liveListVersion = sp.getString("liveListVersion"+username, "100");
			userSubscribeVersion = sp.getString("userSubscribeVersion"+username, "100");
			liveRoomInfoList = new ArrayList<LiveRoomInfo>();
			subList = new ArrayList<LiveRoomInfo>();
		}
		PALog.i("TAG", "userSubscribeVersion:sp:" + userSubscribeVersion);
		PALog.i("TAG", "liveListVersion:sp:" + liveListVersion);
		parserLiveRoomInfo(liveListVersion, PAGE_NUM, userSubscribeVersion, liveRoomListListener);
	}
	/***
	 * 解析直播间数据数据
	 * @param liveListVersion
	 *            直播间列表版本号
	 * @param pageno
	 *            当前页码
	 * @param userSubscribeVersion
	 *            用户订阅版本号
	 * @param liveRoomListListener 结果侦听器
	 */
	public void parserLiveRoomInfo(String liveListVersion, int pageno,
			String userSubscribeVersion,final LiveRoomListListener liveRoomListListener) {
		// Stored in the field because parserLiveRoomInfoFromStr, running inside the callback, uses
		// it to report results and to chain the next page.
		this.liveRoomListListener = liveRoomListListener;
		mLiveHttpManager.getRoomList(liveListVersion, pageno,
				userSubscribeVersion, new HttpSimpleListener() {
					@Override
					public void onHttpFinish(HttpResponse response) {
						// 调用网络获取是否成功
						if (response instanceof HttpActionResponse) {
							if (0 == response.getStateCode()) {
								jsonStr = (String) ((HttpActionResponse) response)
										.getResponseData();
								parserLiveRoomInfoFromStr(jsonStr);
							} else {
								PAGE_NUM = 1;
								if (liveRoomListListener != null) {
									liveRoomListListener
											.onError(new LiveRoomProcessResult(
													101,
													"网络错误"));
								}
							}
						}
					}
				});
	}

	/**
	 * 刷新直播间，热度和在线人数
	 */
	public void refurbishNumbers(final LiveRoomUpdateNumberListener listener) {
		List<String> list = new ArrayList<String>();
		// Room ids are read from the database, and this also replaces the in-memory list used by
		// paging.
		liveRoomInfoList = dao.getAllRoomInfo();
		for (LiveRoomInfo info : liveRoomInfoList) {
			list.add(info.getRoomID());
		}
		mLiveHttpManager.refurbishNumbers(list, new HttpSimpleListener() {
			@Override
			public void onHttpFinish(HttpResponse response) {

				// A state code of 0 is taken to mean an HttpActionResponse; the listener is called
				// without a null check, so callers must pass one.
				if ((0 == response.getStateCode())) {
					jsonStr = (String) ((HttpActionResponse) response)
							.getResponseData();
					LiveRoomDao dao = new LiveRoomDao(
							PMDataManager.defaultDbHelper());
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						PALog.i("TAG", "jsonStr:" + jsonStr);
						if (jsonObject != null
								&& jsonObject.optInt("code", 0) == 200) {
							// The body is an array of objects with liveId, onlineNumber and
							// subscribeNumber; optInt turns a missing count into 0.
							JSONArray rooms = new JSONArray(jsonObject.optString("body"));
							PALog.i("TAG","rooms::" + rooms.toString() + "===siez="+ rooms.length());
							JSONObject obj = null;
							String liveID = "";
							int onlineNumber = -1;
							int subscribeNumber = -1;
							HashMap<String, int[]> map = new HashMap<String, int[]>();
							for (int i = 0; i < rooms.length(); i++) {
								obj = rooms.getJSONObject(i);
								// An entry without liveId throws here and ends the loop; rooms
								// updated before it keep their new database counts and the
								// listener gets code 102.
								liveID = obj.getString("liveId");
								onlineNumber = obj.optInt("onlineNumber");
								subscribeNumber = obj.optInt("subscribeNumber");
								// Each array holds online then subscriber count; if a liveId
								// repeats in the reply, the map keeps its last counts.
								map.put(liveID, new int[] { onlineNumber,
										subscribeNumber });
								dao.upadateNumbers(liveID, onlineNumber,
										subscribeNumber);
							}
							listener.onExecuteSuccess(map);
						} else {
							// Non-200 replies pass the server's own code and message on to the
							// listener.
							listener.onExecuteError(jsonObject.optInt("code"),jsonObject.optString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						listener.onExecuteError(102, "parser data exception! "+ e.getStackTrace());
					}
				} else {
					listener.onExecuteError(103, "server error!");
				}
			}
		});
	}
}
