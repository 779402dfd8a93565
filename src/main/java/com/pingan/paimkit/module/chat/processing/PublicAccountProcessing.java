/*
 * Manages a user's public accounts by combining local database access with server calls. Plain
 * reads run directly against the DAOs on the calling thread: message pages, message deletion, the
 * stored contact list and keyword lookups. Follow, batch follow, unfollow, remote lookup and
 * search each start an AsyncTask on the shared ThreadPools executor. Those tasks call the HTTP
 * manager, turn the response into contacts, and for the three subscription operations update the
 * DAO fields built in the constructor. Results reach the listener from the background thread,
 * tagged with an operation number and, on error, a numeric code.
 */
package com.pingan.paimkit.module.chat.processing;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.ChatUtil;
import com.pingan.paimkit.module.chat.bean.ChatProcessResult;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatSettingDao;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountDao;
import com.pingan.paimkit.module.chat.http.PublicAccountHttpManager;
import com.pingan.paimkit.module.chat.listener.PublicAccountListener;
import com.pingan.paimkit.module.chat.listener.PublicAccountResponseListener;
import com.pingan.paimkit.module.conversation.dao.ConversationDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublicAccountProcessing {

	/**
	 * These DAO fields are used both by the synchronous getters and by the background tasks, so
	 * one instance serves every thread.
	 */
	PublicAccountDao publicAccountDao;
    ChatSettingDao chatSettingDao;
    ConversationDao conversationDao;

    /**
     * All three DAOs are bound to PMDataManager's default database helper, which must therefore be
     * usable when this object is constructed.
     */
    public PublicAccountProcessing(){
        publicAccountDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
        chatSettingDao = new ChatSettingDao(PMDataManager.defaultDbHelper());
        conversationDao = new ConversationDao(PMDataManager.defaultDbHelper());
    }

    /**
     * The message DAO is tied to a single conversation username, so a fresh one is built for each
     * call instead of being kept as a field. Paging arguments go to it unchanged.
     */
    public List<BaseChatMessage> getMessageList(String username, int pageSize, int offset, boolean isDesc) {
        ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(),username);
        return chatMessgeDao.getMessageList(pageSize, offset, isDesc);
    }
    
    /**
     * This builds a per-conversation DAO as getMessageList does, then removes the one message with
     * this packet id and returns the DAO's result.
     */
    public boolean deleteChatMessage(String username, String packetId) {
        ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(),username);
        return chatMessgeDao.deleteChatMessage(packetId);
    }
    
    /**
     * This reads only the local table and makes no network call.
     */
    public List<PublicAccountContact> getPublicAccountContactList() {
        return publicAccountDao.getPublicAccountList();
    }
    
    //关注公众号
    public void attentionPublicAccount(final String username, final PublicAccountListener publicAccountListener) {
        // An empty username is rejected with code 250 under operation tag 0 before any background
        // work starts.
        if (TextUtils.isEmpty(username) && null != publicAccountListener) {
            publicAccountListener.onExecuteError(
                    0,
                    new ChatProcessResult(250, "username不能为空！"));
            return;
        }
        
        // The task first makes sure the account exists in the local table, fetching and storing
        // its details when it is missing. Only then does it send the follow request, so that the
        // enable flag can later be set on a stored row.
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... arg0) {
                // This DAO uses the same default helper as the field used further down, so a row
                // written here is visible to that later read.
                PublicAccountDao publicAccountDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
                PublicAccountContact account = publicAccountDao.getPublicAccount(username);
                // Only a local miss triggers the info query. An account that is already stored
                // goes straight to the follow request.
                if(null == account){
                    //该公众号不在本地数据库，需要请求服务器获取
                    HttpResponse httpResponse = PublicAccountHttpManager.getInstance().queryPublicAccountInfo(username);
                    // State code 0 is the only accepted outcome. Any other state reports 101 and
                    // ends the task before the follow request is sent.
                    if(0 ==  httpResponse.getStateCode()){
                        ChatUtil chatUtil = new ChatUtil();
                        PublicAccountContact contact = chatUtil.getPublicAccountContact(httpResponse); 
                        // A null contact means ChatUtil could not build one from the response. The
                        // task reports 251 and stops, so no follow is sent for an account that was
                        // never stored.
                        if(null != contact){
                            //存入本地数据库
                            publicAccountDao.updatePublicAccount(contact);
                        }else{
                            //填充公众号实体时，发生错误
                            if(null != publicAccountListener){
                                ChatProcessResult result = new ChatProcessResult(
                                        251,
                                        "获取该公众号信息时出现错误");
                                
                                publicAccountListener.onExecuteError(0, result);
                            }
                            return null;
                        }
                    }else{
                        if(null != publicAccountListener){
                            publicAccountListener.onExecuteError(
                                    0,
                                    new ChatProcessResult(101,
                                            "网络不可用"));
                        }
                        return null;
                    }
                }
                //发送关注http请求
                HttpResponse httpResponse = PublicAccountHttpManager.getInstance().publicAssociate(username, "1");
                if(0 == httpResponse.getStateCode()){
                    try{
                        // The casts assume an HttpActionResponse carrying a JSONObject. A
                        // ClassCastException here falls into the catch below and is reported as
                        // 251.
                        JSONObject json = (JSONObject) ((HttpActionResponse)httpResponse).getResponseData();
                        if (null != json) {
                            // Both resultCode 0 and 2 count as success. A missing resultCode
                            // defaults to -1 and, like any other value, gives 253. For example,
                            // {"resultCode":2} enables the account, while {"resultCode":5} reports
                            // 253.
                            if (json.optInt("resultCode", -1) == 0 || json.optInt("resultCode", -1) == 2) {
                            	// The row is re-read here so that an account inserted earlier in
                            	// this task is picked up. Setting enable to 1 and writing it back
                            	// marks the account as followed before the success callback fires.
                            	PublicAccountContact account_ = PublicAccountProcessing.this.publicAccountDao.getPublicAccount(username);
                            	if(account_ != null){
                            		account_.setEnable(1);
                                	PublicAccountProcessing.this.publicAccountDao.updatePublicAccount(account_);
                                    if (null != publicAccountListener){
                                        publicAccountListener.onExecuteSuccess(0);
                                    }
                            	}else if(null != publicAccountListener){
                                    publicAccountListener.onExecuteError(0,
                                            new ChatProcessResult(251,"查询本地数据出错"));
                            	}
                            }else if(null != publicAccountListener){
                                publicAccountListener.onExecuteError(0,
                                        new ChatProcessResult(253,"服务器返回结果为失败"));
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        if (null != publicAccountListener) {
                            publicAccountListener.onExecuteError(
                                    0,
                                    new ChatProcessResult(251,
                                            "服务器返回成功，但在处理返回值时出现异常"));
                        }
                    }
                }else{
                    if (null != publicAccountListener) {
                        publicAccountListener.onExecuteError(
                                0,
                                new ChatProcessResult(101, "网络不可用"));
                    }
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }
    
    //批量关注公众号
    public void batchSubscribePublicAccount(final String publicAccountId,
            final PublicAccountListener publicAccountListener) {
        // Batch follow uses tag 3 for every callback, and an empty id string stops here with code
        // 250.
        if (TextUtils.isEmpty(publicAccountId)) {
            if (null != publicAccountListener) {
                publicAccountListener.onExecuteError(
                        3,
                        new ChatProcessResult(250, "publicAccountId不能为空！"));
            }
            return;
        }
        
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                // The comma-separated id string is sent unchanged. The same string is split
                // locally below to read the per-id results.
                HttpResponse httpResponse = PublicAccountHttpManager.getInstance().batchSubscribePublicAccount(publicAccountId);
                // The whole response is logged before its state is checked.
                PALog.i("batchSubscribePublicAccount", "response:"+httpResponse.toString());
                if (0 == httpResponse.getStateCode()) {
                    try {
                        JSONObject json = (JSONObject) ((HttpActionResponse) httpResponse)
                                .getResponseData();
                        int code;
                        if (null != json) {
                            // Only 0 counts as success here. Any other code, including -1 when the
                            // key is missing, is passed to the listener together with the
                            // resultMessage text.
                            code = json.optInt("resultCode", -1);
                            if (code == 0) {
                                // getJSONObject throws when resultMessage is missing or is not an
                                // object. That lands in the catch below as 251.
                                JSONObject resultMessageObject = json
                                        .getJSONObject("resultMessage");
                                // For example, "a,b" yields ids "a" and "b". resultMessage must
                                // then hold boolean keys "a" and "b", and, for each id that is
                                // true, an object under "a:accountInfo" or "b:accountInfo".
                                String[] publicAccountIdArr = publicAccountId.split(",");
                                
                                PublicAccountContact publicAccount = null;
                                boolean isSuccess = false;
                                List<PublicAccountContact> publicAccountList = new ArrayList<PublicAccountContact>();
                                for(String value : publicAccountIdArr){
                                    // getBoolean throws JSONException when an id's key is absent.
                                    // That ends the loop through the catch, and earlier ids may
                                    // already have been written by the update below.
                                    isSuccess = resultMessageObject.getBoolean(value);
                                    if (isSuccess) {
                                        JSONObject detailJSON = resultMessageObject
                                                .getJSONObject(value+":accountInfo");
                                        publicAccount = new PublicAccountContact();
                                        String username = detailJSON.optString("userName");
                                        publicAccount.setUsername(username);
                                        publicAccount.setNickname(detailJSON
                                                .optString("name"));
                                        // The full JID is the userName joined to the public space
                                        // name with "@". For example, user "abc" and space "pub"
                                        // give "abc@pub".
                                        publicAccount.setFullJid(username
                                                + "@"
                                                + PMDataManager.getInstance().getPublicSpaceName());
                                        // isNull is true for both a JSON null and a missing key,
                                        // so either case stores an empty description.
                                        publicAccount
                                                .setCompendium(detailJSON.isNull("description") ? ""
                                                        : detailJSON.optString("description"));
                                        publicAccount.setImagePath(detailJSON
                                                .optString("albumUrl"));
                                        publicAccount.setHeartID(detailJSON
                                                .optString("heartID"));
                                        publicAccount.setHideable(detailJSON
                                                .optInt("hideable", 0));
                                        publicAccount.setMenus(detailJSON
                                                .optString("menu"));
                                        publicAccount.setAuthInfo(detailJSON
                                                .optString("verificationContent"));
                                        publicAccount.setVerificationType(detailJSON
                                                .optString("verificationType"));
                                        // A defaultLink of 1 marks the account as cancelable. A
                                        // missing key defaults to -1, which gives false.
                                        publicAccount.setisCancelable(detailJSON
                                                .optInt("defaultLink", -1) == 1 ? true
                                                : false);

                                        String operation = detailJSON
                                                .optString("operate");
                                        // An operate value of "D" stores the account disabled (0).
                                        // Any other value, including a missing one, stores it
                                        // enabled (1).
                                        if ("D".equals(operation)) {
                                            publicAccount
                                                    .setEnable(0);
                                        } else {
                                            publicAccount
                                                    .setEnable(1);
                                        }
                                        PALog.i("batchSubscribePublicAccount", "publicAccount:"+publicAccount.toString());
                                        // Ids whose flag is false add nothing to the list and
                                        // produce no callback of their own.
                                        publicAccountList.add(publicAccount);
                                    }
                                    // This runs once per id, each time passing every contact
                                    // collected so far.
                                    publicAccountDao.updatePublicAccountList(publicAccountList);
                                }
                                
                                // 更新完本地数据库后回调
                                if (null != publicAccountListener) {
                                    publicAccountListener
                                            .onExecuteSuccess(3);
                                }
                            }else {
                                if (null != publicAccountListener) {
                                    publicAccountListener
                                            .onExecuteError(
                                                    3,
                                                    new ChatProcessResult(json.optInt("resultCode",-1),
                                                            json.optString("resultMessage")));
                                }
                            }
                        } else {

                            // A null JSON body is reported as 251, the same as a parse exception.
                            if (null != publicAccountListener) {
                                publicAccountListener.onExecuteError(
                                        3,
                                        new ChatProcessResult(251,
                                                "服务器返回成功，但在处理返回值时出现异常"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != publicAccountListener) {
                            publicAccountListener.onExecuteError(
                                    3,
                                    new ChatProcessResult(251,
                                            "服务器返回成功，但在处理返回值时出现异常"));
                        }
                    }
                } else {
                    // A non-zero HTTP state code reports 101.
                    if (null != publicAccountListener) {
                        publicAccountListener.onExecuteError(
                                3,
                                new ChatProcessResult(101, "网络不可用"));
                    }
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }
    
    //取消关注公众号
    public void unsubscribePublicAccount(final String username, final PublicAccountListener publicAccountListener) {
        // Unfollow reports under tag 1, and an empty username gives code 250.
        if (TextUtils.isEmpty(username) && null != publicAccountListener) {
            publicAccountListener
                    .onExecuteError(1,
                            new ChatProcessResult(250, "username不能为空"));
            return;
        }
        
        // When the server accepts, the task removes the account, its chat messages and its
        // conversation from local storage.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                HttpResponse httpResponse = null;
                //发送取消关注http请求
                httpResponse = PublicAccountHttpManager.getInstance().publicAssociate(username, "0");
                // This guard protects the cast in the try block. For any other response type, the
                // task ends without a callback.
                if(httpResponse instanceof HttpActionResponse){
                    if(0 == httpResponse.getStateCode()){
                        try{
                            JSONObject json = (JSONObject) ((HttpActionResponse)httpResponse).getResponseData();
                            if(null != json){
                                // The same rule as follow applies: resultCode 0 or 2 is success,
                                // and anything else, including a missing code, gives 253.
                                if (json.optInt("resultCode", -1) == 0 || json.optInt("resultCode", -1) == 2) {
                                    PublicAccountContact account_ = publicAccountDao.getPublicAccount(username);
                                    // Local cleanup runs only when the account is stored. It
                                    // removes the contact row first, then the message table for
                                    // this username, then the conversation entry. A missing row
                                    // reports 251.
                                    if(account_ != null){
                                    	publicAccountDao.deletePublicAccount(username);
                                    	ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(),username);
                                        chatMessgeDao.deleteAllChatMessage();
                                        conversationDao.deleteConversationByUsername(username);
                                        if( null != publicAccountListener){
                                            publicAccountListener.onExecuteSuccess(1);
                                        }
                                    }else{
                                        if(null != publicAccountListener){
                                            publicAccountListener.onExecuteError(1,
                                                    new ChatProcessResult(251,"查询本地数据出错"));
                                        }
                                    }
                                }else{
                                    if(null != publicAccountListener){
                                        publicAccountListener.onExecuteError(
                                                1, 
                                                new ChatProcessResult(253,"服务器返回结果为失败"));
                                    }
                                }
                            }else {
                                // Here a null JSON body is reported as server failure 253.
                                if (null != publicAccountListener) {
                                    publicAccountListener.onExecuteError(
                                            1,
                                            new ChatProcessResult(253,"服务器返回结果为失败"));
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            if( null != publicAccountListener){
                                publicAccountListener.onExecuteError(
                                        1,
                                        new ChatProcessResult(251,
                                        "数据解析出现异常"));
                            }
                        }
                    }else{
                        // A non-zero HTTP state code reports 101.
                        if(null != publicAccountListener){
                            publicAccountListener.onExecuteError(
                                    1,
                                    new ChatProcessResult(101,"网络不可用"));
                        }
                    }
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * This is a remote lookup for a single account, and nothing is written locally. It uses tag 2,
     * and error callbacks carry only an integer code: 250 for an empty id, 251 when no contact
     * results.
     */
    public void queryPublicAccountInfo(String publicAccountId, 
            PublicAccountResponseListener publicAccountResponseListener){
        if(TextUtils.isEmpty(publicAccountId) && null != publicAccountResponseListener){
            publicAccountResponseListener.onExecuteError(
                    2, 
                    250);
            return;
        }
        
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                // The state code is not checked here. ChatUtil receives the response directly, and
                // any null result is reported as 251.
                HttpResponse httpResponse = PublicAccountHttpManager.getInstance()
                        .queryPublicAccountInfo(publicAccountId);
                ChatUtil chatUtil = new ChatUtil();
                PublicAccountContact contact = chatUtil.getPublicAccountContact(httpResponse);
                if(null != contact){
                    if(null != publicAccountResponseListener){
                        // The single contact is wrapped in a one-element list, so the listener
                        // receives the same list type as search results.
                        List<PublicAccountContact> accountList = new ArrayList<PublicAccountContact>();
                        accountList.add(contact);
                        publicAccountResponseListener.onExecuteSuccess(
                                2,
                                accountList);
                    }
                }else{
                    if(null != publicAccountResponseListener){
                        publicAccountResponseListener.onExecuteError(
                                2,
                                251);
                    }
                }
                return null;
            };
        }.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * This is a server search reported under tag 1, and its results are never stored. An empty
     * keyword string gives 250.
     */
    public void searchPublicAccountList(final String keywords, final int fetchCount, 
            final PublicAccountResponseListener publicAccountResponseListener){
        if (TextUtils.isEmpty(keywords) && null != publicAccountResponseListener) {
            publicAccountResponseListener.onExecuteError(
                    1,
                    250);
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {

                HttpResponse httpResponse = null;
                httpResponse = PublicAccountHttpManager.getInstance().publicSearch(keywords, 0,
                       fetchCount);

                ChatUtil chatUtil = new ChatUtil();
                // A null list from ChatUtil reports 251. An empty but non-null list still counts
                // as success.
                List<PublicAccountContact> lists = chatUtil.changePublicSearchList(httpResponse);
                if(null != lists){
                    if(null != publicAccountResponseListener){
                        publicAccountResponseListener.onExecuteSuccess(
                                1,
                                lists);
                    }
                }else{
                    if(null != publicAccountResponseListener){
                        publicAccountResponseListener.onExecuteError(
                                1,
                                251);
                    }
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }
    /**
     * This is a synchronous keyword lookup over the stored contacts and makes no network call.
     */
    public List<PublicAccountContact> getPublicAccountListByKey(final String key) {
	return publicAccountDao.getPublicAccountListByKey(key);
    }
    /**
     * This reads the stored contact. The follow and unfollow tasks treat a null from this same DAO
     * call as meaning the account is not stored locally.
     */
    public PublicAccountContact getPublicAccount(final String username){
	return publicAccountDao.getPublicAccount(username);
    }
}
