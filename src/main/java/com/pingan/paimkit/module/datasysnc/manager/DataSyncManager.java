/*
 * Applies data-sync results from IMDataSyncController to local storage and notifies the app about
 * progress. Every public sync entry point gives the controller a listener that sends each callback
 * into handlerSyncResult. That method first refreshes progress and this instance's listeners.
 * Then, for result code 1, it parses the payload and routes it by IMDataSyncType to a processor
 * that writes contacts, public accounts or groups through DAOs. eventMessage starts these syncs
 * from framework events: a SyncBean starts a login sync, a connection-state JSON carrying version
 * numbers starts syncAll, and another event stops all syncs.
 */
package com.pingan.paimkit.module.datasysnc.manager;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountDao;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncController;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncProgress;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步数据实现
 * 
 */
public class DataSyncManager extends BaseManager {
	/**TAG*/
	private static final String TAG = DataSyncManager.class.getSimpleName();
	/** 用户信息版本号. */
	public static final String VERSION_USERINFO = "k1";
	/**第三方绑定版本号 */
	public static final String VERSION_THIRD_BIND = "k2";
	/**好友列表信息版本号. */
	public static final String VERSION_FRIENDS = "k3";
	/** 群成员信息版本号. */
	public static final String VERSION_GROUP_MEMBER = "k4";
	/** 群列表信息版本号. */
	public static final String VERSION_GROUP_LIST = "k5";
	/**公众号信息版本号*/
	public static final String VERSION_PUBLIC_INFO = "k6";
	/**全部关注公众号列表版本号*/
	public static final String VERSION_PUBLIC_ATTENTION = "k7";
	/** 关键字版本号. */
	public static final String VERSION_KEY_WORD = "k8";
	/** 可同步消息版本号. */
	public static final String VERSION_SYNC_MSG_HINT = "k9";
	/** 群聊同步 */
	public static final String VERSION_SYNC_GROUP = "k10";
	/**
	 * Shared instance handed out by getInstace. The constructor is public, so other instances can
	 * exist, and each one has its own listener list.
	 */
	private static DataSyncManager sDataSysnManager;
	/** JSON解析关键字. */
	private static final String BODY = "body";

	/**
	 * The null check and creation both run under the class lock, so concurrent first callers end
	 * up with a single shared instance.
	 */
	public static DataSyncManager getInstace() {
		synchronized (DataSyncManager.class) {
			if (sDataSysnManager == null) {
				sDataSysnManager = new DataSyncManager();
			}
		}
		return sDataSysnManager;
	}


	/**
	 * Every instance, whether built by getInstace or directly, gets a BaseProcessor over the
	 * shared PAConnectManager connection.
	 */
	public DataSyncManager() {
		// 此处请将连接对象传递给BaseProcessor
		super(new BaseProcessor(PAConnectManager.getInstace()));
	}

	/**
	 * 启动网络同步
	 */
	public void loadNetSync() {
		// Each result callback goes to handlerSyncResult, and its boolean is handed back to the
		// controller.
		IMDataSyncController.getInstance().syncNetAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType type, String data, int code, boolean isEnd) {
				return DataSyncManager.this.handlerSyncResult(type, data, code, isEnd);
			}
		});
	}

	/**
	 * 启动本地同步
	 */
	public void syncLocalAll() {
		// Same routing as loadNetSync, but it starts the controller's local sync pass.
		IMDataSyncController.getInstance().syncLocalAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType type, String data, int code, boolean isEnd) {
				return DataSyncManager.this.handlerSyncResult(type, data, code, isEnd);
			}
		});
	}
	
	/**
	 * 获取需要同步的数据的最大版本号
	 * @param k1 初始最大版本号
	 * @param k2 初始最大版本号
	 * @param k3 初始最大版本号
	 * @param k4 初始最大版本号
	 * @param k5 初始最大版本号
	 * @param k6 初始最大版本号
	 * @param k7 初始最大版本号
	 * @param k8 初始最大版本号
	 * @param k9 初始最大版本号
	 * @param k10 初始最大版本号
	 */
	public void syncAll(long k1, long k2, long k3, long k4, long k5, long k6, long k7, long k8, long k9, long k10){
		// The values are packed in k1..k10 order. eventMessage fills them from the VERSION_* keys
		// in that same order, so the position in the array decides which data type each version
		// belongs to.
		long[] serverVersion = { k1, k2, k3, k4, k5, k6, k7, k8, k9, k10 };
		IMDataSyncController.getInstance().syncAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType type, String data, int code, boolean isEnd) {
				return DataSyncManager.this.handlerSyncResult(type, data, code, isEnd);
			}
		}, serverVersion);
		
	}
	
	/**
	 * 登录时同步或长连接同步，以及同步所有数据
	 */
	public void loginSync(long k1, long k2, long k3, long k4, long k5, long k6, long k7, long k8, long k9, long k10){
		long[] serverVersion = { k1, k2, k3, k4, k5, k6, k7, k8, k9, k10 };
		// Same array layout as syncAll, but it calls the controller's LoginSyncAll entry instead
		// of syncAll.
		IMDataSyncController.getInstance().LoginSyncAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType type, String data, int code, boolean isEnd) {
				return DataSyncManager.this.handlerSyncResult(type, data, code, isEnd);
			}
		}, serverVersion);
		
	}

	/**
	 * 登录时同步或长连接同步，以及同步所有数据
	 * @param syncBean
	 */
	public void loginSync(SyncBean syncBean) {
		// Builds the same k1..k10 layout as the long-argument overload, read from the bean's
		// getters in order.
		long[] serverVersion = { syncBean.getK1(), syncBean.getK2(), syncBean.getK3(), syncBean.getK4(), syncBean.getK5(),
				syncBean.getK6(), syncBean.getK7(), syncBean.getK8(), syncBean.getK9(), syncBean.getK10() };
		IMDataSyncController.getInstance().LoginSyncAll(new IMDataSyncListener() {

			@Override
			public boolean onIMDataSyncResult(IMDataSyncType type,
					String data, int code, boolean isEnd) {
				return DataSyncManager.this.handlerSyncResult(type, data, code, isEnd);
			}
		}, serverVersion);
	}
	
	
	/**
	 * 同步结果处理
	 * @return
	 */
	public boolean handlerSyncResult(IMDataSyncType type,String data, int code, boolean isEnd) {
		// Progress is updated and listeners are notified on every callback, before the code is
		// checked, so failing and empty results still drive progress updates.
		onUpdate();
		// Only code 1 carries data to apply. Codes 0 and 2 are acknowledged with true and touch
		// nothing, and any other code returns false.
		switch (code) {
		case 1:{
			boolean isRust = false;
			// Each type picks its parser. User-module types unwrap the "body" envelope through
			// toJsonFromUMData, while both public-account types parse the raw string through
			// toJsonFromPublicData. A type with no case leaves isRust false.
			switch (type) {
			case userinfo:
				isRust = processUserInfo(toJsonFromUMData(data));
				break;
			case thirdBind:
				isRust = processThirdBind(toJsonFromUMData(data));
				break;
			case friends:
				isRust = processFriends(toJsonFromUMData(data));
				break;
			case groupMember:
				isRust = processGroupMember(toJsonFromUMData(data));
				break;
			case groupList:
				isRust = processGroupList(toJsonFromUMData(data));
				break;
			case publicAccountInfo:
				isRust = processPublicAccountInfo(toJsonFromPublicData(data));
				break;
			case attentionPublicList:
				isRust = processAttentionPublic(toJsonFromPublicData(data));
				break;
			case keyword:
				isRust = updateKeyWordEffectsData(toJsonFromUMData(data));
				break;
			case syncMsgHint:
				isRust = processChatSupport(toJsonFromUMData(data));
				break;
			case synGroupAllChangeInfo:
				isRust = processGroupAllChangeInfo(toJsonFromUMData(data));
				break;
			default:
				break;
			}
			// Processors that check for null input return false here when parsing failed, because
			// both parsers return null on a JSONException.
			return isRust;
		}
		case 2:
			return true;
		case 0:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Expects an envelope whose "body" is itself JSON, either as a string or as a nested object
	 * that optString renders as text before it is parsed again. A missing body yields "", which
	 * fails to parse, so the method returns null.
	 */
	private JSONObject toJsonFromUMData(String data){
		JSONObject root = null;
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject != null) {
				root = new JSONObject(jsonObject.optString(BODY));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * No envelope: the whole string is parsed as one object. Malformed input gives null.
	 */
	private JSONObject toJsonFromPublicData(String data){
		JSONObject root = null;
		try {
			root = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}
	
	/**
	 * 处理用户信息数据
	 * 
	 * @param data_json
	 *            用户信息JSON对象
	 * @return
	 */
	boolean processUserInfo(JSONObject data_json) {
		// Null input is the only case that returns false. Otherwise the logged-in user's own
		// record is stored and true is returned.
		if (data_json == null) {
			return false;
		}
		FriendsContact perInfo = new FriendsContact();
		// A missing key becomes an empty string, so an update can clear a field the server leaves
		// out.
		perInfo.setImagePath(data_json.optString("albumurl", ""));
		perInfo.setEmail(data_json.optString("email", ""));
		perInfo.setHeartid(data_json.optString("heartid", ""));
		perInfo.setMobilePhone(data_json.optString("mobilephone", ""));
		// Here "name" maps to nickname and "realname" to remark name. processFriends instead maps
		// "nickname" to remark name.
		perInfo.setNickname(data_json.optString("name", ""));
		perInfo.setRemarkName(data_json.optString("realname", ""));
		perInfo.setRegion(data_json.optString("region", ""));
		perInfo.setSex(data_json.optString("sex", ""));
		perInfo.setSignContent(data_json.optString("signature", ""));
		perInfo.setUsername(data_json.optString("username", ""));
		perInfo.setAuthInfo(data_json.optString("authInfo", ""));
		perInfo.setAuthImgUrl(data_json.optString("authImgUrl", ""));
		// Group "self" and subscription "-1" mark this row as the user's own entry in the shared
		// friends table. processFriends skips the user's own username, so list syncs leave this
		// row alone.
		perInfo.setContactGroup("self");
		perInfo.setSubscription(String.valueOf(-1));
		// The cache and the database are both written before the notification, so receivers of
		// command message 2 see stored data.
		PMDataManager.getInstance().updateUserInformation(perInfo);
		FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());
		dao.updateOrInsertFriendContact(perInfo);
		
		MessageBean message = new CommandMessage(
				2, perInfo);
		sendNotifiMessage(message);
		return true;
	}
	
	boolean processThirdBind(JSONObject data){
		return true;
	}
	
	/**
	 * 处理好友列表数据
	 * 
	 * @param data_json
	 *            好友列表JSON对象
	 * @return
	 */
	boolean processFriends(JSONObject data_json) {
		// Null input returns false. A payload without a "list" array returns true and writes
		// nothing.
		if (data_json == null) {
			return false;
		}
		PALog.v("updateOrInsertFriendContact", data_json.toString());
		FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());		
		JSONArray jsonArray = data_json.optJSONArray("list");
		if (jsonArray != null) {
			JSONObject item = null;
			FriendsContact contact = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				// Entries that are not JSON objects are skipped without affecting the rest.
				item = jsonArray.optJSONObject(i);
				if (item != null) {
					PALog.d(TAG, item.toString());
					// isNull is true both for an absent key and for JSON null, so either case
					// gives an empty subscription.
					String sub = item.isNull("sub") ? "" : item
							.optString("sub");
					contact = new FriendsContact();
					contact.setImagePath(item.isNull("albumurl") ? "" : item
							.optString("albumurl", ""));
					contact.setContactGroup(item.isNull("groupName") ? ""
							: item.optString("groupName", ""));
					contact.setHeartid(item.isNull("heartid") ? "" : item
							.optString("heartid", ""));
					// The username is parsed out of "jid", so the self check below compares parsed
					// usernames rather than raw JIDs.
					contact.setUsername(JidManipulator.Factory.create().getUsername(
							item.optString("jid", "")));
					// A phone value of "0" is stored as empty. For example, "0" becomes "" and a
					// missing key also becomes "".
					contact.setMobilePhone("0".equals(item.optString(
							"mobilephone", "")) ? "" : item.optString(
							"mobilephone", ""));
					contact.setRemarkName(item.isNull("nickname") ? "" : item
							.optString("nickname", ""));
					contact.setNickname(item.isNull("name") ? "" : item
							.optString("name", ""));
					contact.setRegion(item.isNull("region") ? "" : item.optString("region", ""));
					// Sex defaults to "2" when absent or null, unlike processUserInfo, which
					// defaults to "".
					contact.setSex(item.isNull("sex") ? "2" : item.optString("sex", "2"));
					contact.setSignContent(item.isNull("signature") ? ""
							: item.optString("signature", ""));
					contact.setSource(item.isNull("source") ? "" : item
							.optString("source", ""));
					contact.setSubscription(sub);
					contact.setAuthInfo(item.isNull("authInfo") ? "" : item.optString("authInfo", ""));
					contact.setAuthImgUrl(item.isNull("authImgUrl") ? "" : item.optString("authImgUrl", ""));
					//忽略掉自己
					if(!PMDataManager.getInstance().getUsername().equals(contact.getUserName())){
						// The DAO's return code picks what follows. 2 sends command message 1 and
						// 1 sends command message 2. 3 writes the contact again without a
						// notification, and any other value does nothing further.
						int  flag = dao.updateOrInsertFriendContact(contact);
						if(flag == 2){
							MessageBean message = new CommandMessage(
									1, contact);
							sendNotifiMessage(message);
						}else if(flag == 1){
							MessageBean message = new CommandMessage(
									2, contact);
							sendNotifiMessage(message);
						}else if(flag == 3){
							//更新资料
							dao.updateOrInsertFriendContact(contact);							
						}						
					}
				}
			}
		}
		// Returns true for any non-null input, whatever the per-item DAO results were.
		return true;
	}
	
	/**
	 * 处理群聊成员数据
	 * 
	 * @param data_json
	 *            群成员JSON对象
	 * @return
	 */
	boolean processGroupMember(JSONObject data_json) {
		return true;
	}
	/**
	 * 处理群聊列表数据
	 */
	boolean processGroupList(JSONObject data){
		return true;
	}
	/**
	 * 处理订阅公众号信息
	 * @param data
	 * @return
	 */
	boolean processPublicAccountInfo(JSONObject data){
		// Items are collected and saved in one updatePublicAccountList call after the loop. An
		// entry that getJSONObject rejects is logged and left out, and the others are still saved.
		PublicAccountDao publicAccountDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
		JSONArray jsonArray = data.optJSONArray("list");
		if (jsonArray != null) {
			PublicAccountContact publicAccount = null;
			List<PublicAccountContact> publicAccountList = new ArrayList<PublicAccountContact>();
			for (int i = 0; i < jsonArray.length(); i++) {
				publicAccount = new PublicAccountContact();
				try {
					JSONObject obj = (JSONObject) jsonArray.getJSONObject(i);
					String username = obj.optString("username");
					publicAccount.setUsername(username);
					publicAccount.setNickname(obj.optString("name"));
					// The full JID joins username and public space name with "@". For example,
					// username "u1" with space "ps" gives "u1@ps".
					publicAccount.setFullJid(username +  "@" + PMDataManager.getInstance().getPublicSpaceName());
					publicAccount.setCompendium(obj.isNull("description") ? ""
							: obj.optString("description"));
					publicAccount.setImagePath(obj.optString("albumUrl"));
					publicAccount.setHeartID(obj.optString("heartID"));
					publicAccount.setHideable(obj.optInt("hideable", 0));
					publicAccount.setMenus(obj.optString("menu"));
					publicAccount.setAuthInfo(obj.optString("verificationContent"));
					publicAccount.setVerificationType(obj.optString("verificationType"));
					// Cancelable only when defaultLink is exactly 1. A missing key (default -1) or
					// any other value gives false.
					publicAccount.setisCancelable((obj.optInt("defaultLink", -1) == 1) ? true : false);
					String operate = obj.optString("operate");
					// Operate "D" stores the account disabled (0). Any other value, including
					// none, stores it enabled (1). So one batch can both add and disable accounts.
					if ("D".equals(operate)) {
						publicAccount.setEnable(0);
					} else {
						publicAccount.setEnable(1);
					}
					publicAccountList.add(publicAccount);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			publicAccountDao.updatePublicAccountList(publicAccountList);
		}
		return true;
	}
	
	/**
	 * 处理全部关注公众号列表
	 * @param data
	 * @return
	 */
	boolean processAttentionPublic(JSONObject data){
		// Parsing here mirrors processPublicAccountInfo field for field. A change to the mapping
		// in one should be made in the other to keep both sync types consistent.
		PublicAccountDao publicAccountDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
		JSONArray jsonArray = data.optJSONArray("list");
		if (jsonArray != null) {
			PublicAccountContact publicAccount = null;
			List<PublicAccountContact> publicAccountList = new ArrayList<PublicAccountContact>();
			for (int i = 0; i < jsonArray.length(); i++) {
				publicAccount = new PublicAccountContact();
				try {
					JSONObject obj = (JSONObject) jsonArray.getJSONObject(i);
					String username = obj.optString("username");
					publicAccount.setUsername(username);
					publicAccount.setNickname(obj.optString("name"));
					publicAccount.setFullJid(username +  "@" + PMDataManager.getInstance().getPublicSpaceName());
					publicAccount.setCompendium(obj.isNull("description") ? ""
							: obj.optString("description"));
					publicAccount.setImagePath(obj.optString("albumUrl"));
					publicAccount.setHeartID(obj.optString("heartID"));
					publicAccount.setHideable(obj.optInt("hideable", 0));
					publicAccount.setMenus(obj.optString("menu"));
					publicAccount.setAuthInfo(obj.optString("verificationContent"));
					publicAccount.setVerificationType(obj.optString("verificationType"));
					publicAccount.setisCancelable((obj.optInt("defaultLink", -1) == 1) ? true : false);
					String operate = obj.optString("operate");
					if ("D".equals(operate)) {
						publicAccount.setEnable(0);
					} else {
						publicAccount.setEnable(1);
					}
					publicAccountList.add(publicAccount);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			publicAccountDao.updatePublicAccountList(publicAccountList);
		}
		return true;
	}
	
	/**
	 *  关键字同步
	 * @param data
	 * @return
	 */
	boolean updateKeyWordEffectsData(JSONObject data){
		return true;
	}
	
	/**
	 * 可同步消息同步
	 * @param data
	 * @return
	 */
	boolean processChatSupport(JSONObject data){
		return true;
	}
	/**处理同步所有的数据*/
	public boolean processGroupAllChangeInfo(JSONObject data){
		if (data == null) {
			return false;
		}
		try{
			GroupDao groupDao = new GroupDao(PMDataManager.defaultDbHelper());
			// The group list is read as text and parsed again. A JSON array renders as its text,
			// while a missing key gives "", which throws and jumps to the catch before anything is
			// written.
			String groupList = data.optString("groupList");
			JSONArray jsonArray = new JSONArray(groupList);
			List<GroupContact> groupContactList = new ArrayList<GroupContact>();
			for (int j = 0; j < jsonArray.length(); j++) {
				
				GroupContact contact = new GroupContact();
				JSONObject jsonObject = jsonArray.optJSONObject(j);
				contact.setGroupId(jsonObject.optString("groupId"));
				contact.setNickname(jsonObject.optString("name"));
				// The two flags have opposite polarity. addressBook is true when adrBookStatus is
				// "0", but namestatus is false when nameStatus is "0". For example, both "0" gives
				// addressBook true and namestatus false.
				contact.setAddressBook("0".equals(jsonObject.optString("adrBookStatus")));
				contact.setNamestatus("0".equals(jsonObject.optString("nameStatus")) ? false : true);
				contact.setMaxNumber(jsonObject.optInt("maxUsers"));
				contact.setGroupType(CommonUtils.getGroupType(jsonObject.optString("groupType")));
				contact.setImagePath(jsonObject.optString("portraitUrl"));
				// local is true only for mark "A". msgswitch is true only for "1", ignoring case.
				contact.setLocal("A".equals(jsonObject.optString("mark")));
				contact.setMsgswitch("1".equalsIgnoreCase(jsonObject.optString("msgRendSwitch")) ? true : false);
				groupContactList.add(contact);
			}
			// Groups are inserted before versions are applied, so each gversion update targets a
			// row this batch may just have written. The insert's outcome becomes the return value.
			boolean result  = groupDao.insertGroupList(groupContactList);
			String gvList = data.optString("gvList");
			// Each gvList entry sets the gversion column of the group named by its groupId.
			jsonArray = new JSONArray(gvList);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				groupDao.updateGroupByColumnName(jsonObject.optString("groupId"), "gversion", jsonObject.optString("gversion"));
			}
			// If gvList fails to parse, the groups are already inserted and the catch path returns
			// true.
			return result;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void eventMessage(int pack_type, int event_id, int event_type, String to_jid, final Object data, boolean isUpdate) {
		// A SyncBean always goes to the singleton's loginSync, even when the event reaches a
		// different instance.
		if (event_type == 5) {
			if (data instanceof SyncBean) {
				PALog.d(TAG, "拉取同步：" + data);
				SyncBean syncBean = (SyncBean)data;
				getInstace().loginSync(syncBean);
			}
		}else if (event_type == 7){
			// Stops every sync currently running in the controller.
			IMDataSyncController.getInstance().stopAll();			
		}else if (event_type == 9) {
			if (data instanceof IMConnectState) {
				IMConnectState connectState = (IMConnectState) data;
				switch (connectState.getType()) {
				case 9:
					PALog.v(TAG, "持续登录成功，拉取同步：" + connectState.getMsg());
					String strline = connectState.getMsg();
					// A connection state without a message ends event handling.
					if (strline == null)
						return;
					try {
						JSONObject jsonObject = new JSONObject(strline);
						PALog.d(TAG, " json Object:" + jsonObject.toString());
						if (jsonObject != null) {
							// Only code 200 goes on. A missing code defaults to 0 and is ignored
							// without logging an error.
							int statuCode = jsonObject.optInt("code",0);
							if (statuCode == 200) {
								JSONObject localJsonObject = jsonObject.optJSONObject("body");
								PALog.d(TAG, "body:" + localJsonObject);
								// getJSONObject throws when mapOfv is missing or not an object,
								// and the catch below logs it.
								JSONObject mapOfv = localJsonObject
										.getJSONObject("mapOfv");
								if (mapOfv != null) {
									// Each version defaults to -1 when its key is absent. For
									// example, mapOfv {"k1":5,"k3":7} gives userinfo 5, friends 7,
									// and -1 for the other eight.
									long userinfo = mapOfv.optLong(
											VERSION_USERINFO, -1);
									long thirdBind = mapOfv.optLong(
											VERSION_THIRD_BIND, -1);
									long friends = mapOfv.optLong(
											VERSION_FRIENDS, -1);
									long groupMember = mapOfv.optLong(
											VERSION_GROUP_MEMBER, -1);
									long groupList = mapOfv.optLong(
											VERSION_GROUP_LIST, -1);
									long publicAccountInfo = mapOfv.optLong(
											VERSION_PUBLIC_INFO, -1);
									long attentionPublicList = mapOfv.optLong(
											VERSION_PUBLIC_ATTENTION, -1);
									long keyword = mapOfv.optLong(
											VERSION_KEY_WORD, -1);
									long syncMsgHint = mapOfv.optLong(
											VERSION_SYNC_MSG_HINT, -1);
									// The arguments are passed to syncAll in k1..k10 order,
									// matching the array positions that syncAll builds.
									long syncGroup = mapOfv.optLong(VERSION_SYNC_GROUP,-1);
									// 所有数据的最大版本号
									syncAll(userinfo, thirdBind, friends, groupMember,
											groupList, publicAccountInfo, attentionPublicList, keyword,
											syncMsgHint, syncGroup);
								} else {
									PALog.e(TAG, "同步联系人失败！");
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						PALog.e(TAG, "error:" + e.getMessage());
					}
					break;
				case 11:
					PALog.v(TAG, " 长连接成功，拉取同步");
					// This state runs the local sync pass, which takes no version numbers.
					syncLocalAll();
					break;
				default:
					break;
				}
			}
		}
	}

	public int getSyncProgress(){
		// Read from the shared IMDataSyncProgress, so the value reflects updates made through
		// onUpdate on any instance.
		return IMDataSyncProgress.getInstance().getProgress();
	}
	
	public boolean isShowProgress(){
		return IMDataSyncProgress.getInstance().isShowProgress();
	}
	
	/**
	 * Guarded by this instance's lock, since addListener, removeListener and onUpdate are all
	 * synchronized on it.
	 */
	protected List<IDataSyncListener> mListeners = new ArrayList<IDataSyncListener>();
	
	public synchronized void addListener(IDataSyncListener listener){
		mListeners.add(listener);
		// A new listener gets a callback right away, and the shared progress is also advanced
		// because onUpdate calls updateProgress.
		onUpdate();
	}
	public synchronized void  removeListener(IDataSyncListener  listener){
		mListeners.remove(listener);
	}
	
	/**
	 * Runs on whatever thread delivered the sync result and holds the instance lock while calling
	 * listeners, so adds and removes from other threads wait until all callbacks finish.
	 */
	private synchronized void onUpdate(){
		IMDataSyncProgress.getInstance().updateProgress();
		for(IDataSyncListener listener : mListeners){
			// Null entries are accepted by addListener and skipped here.
			if(null != listener){
				listener.onUpdate();
			}
		}
	}
	
	/**
	 * The callback carries no arguments. Implementers read getSyncProgress or isShowProgress to
	 * learn the current state.
	 */
	public interface IDataSyncListener{
		public  void onUpdate();
	}
}
