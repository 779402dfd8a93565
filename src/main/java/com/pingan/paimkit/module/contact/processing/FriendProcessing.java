/*
 * Carries out friend operations against the local FriendsDao and the remote FriendsHttpManager.
 * List and single-record reads query the DAO directly and return synchronously. Add, delete and
 * profile lookups run on the shared thread pool through AsyncTask, while blacklist, remark and
 * search calls hand a callback to the HTTP manager. Add, delete, blacklist and remark change the
 * database only after a reply with code 200, then notify the optional ContactManagerListener with
 * the affected contact, then report to the caller's FriendProcessListener. In the callback
 * handlers for delete, blacklist and remark, a state code of 1 is reported as a 500 network error.
 */
package com.pingan.paimkit.module.contact.processing;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.contact.http.FriendsHttpManager;
import com.pingan.paimkit.module.contact.http.UserUtil;
import com.pingan.paimkit.module.contact.listener.ContactManagerListener;
import com.pingan.paimkit.module.contact.listener.ContactProcessingType;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendProcessing {
    private static final String TAG = FriendProcessing.class.getSimpleName();
    /**
     * Built by every constructor against the default database helper. All DAO access in this class
     * goes through it, except in queryUserByCustomID, which opens its own DAO.
     */
    private FriendsDao friendsDao = null;

    /**
     * Null when the no-arg constructor is used. In that case successful changes are not broadcast,
     * and only the per-call listener hears about them.
     */
    private ContactManagerListener managerListener;

    public FriendProcessing() {
        friendsDao = new FriendsDao(PMDataManager.defaultDbHelper(), null, null);
    }
    
    /**
     * Calls this() first so the DAO exists before the listener is stored.
     */
    public FriendProcessing(ContactManagerListener managerListener) {
        this();
        this.managerListener = managerListener;
    }
    
    /*
     * ************************************ 好友管理部分 **********************************************
     */

    /**
     * 获取好友列表
     * 
     * @return 好友联系人列表
     */
    public List<FriendsContact> getFriendsContactList() {
        // Direct DAO read on the caller's thread, with no server request.
        return friendsDao.getFriendsList();
    }

    /**
     * 获取包含搜索关键字的好友联系人
     * 
     * @param key
     * @return
     */
    public List<FriendsContact> getFriendsListByKey(String key,boolean hasMyself) {
        List<FriendsContact> contacts = friendsDao.getFriendsListByKey(key,hasMyself);
        return contacts;
    }
    
    
    /**
     * 获取好友黑名单列表
     *
     * @return 好友黑名单列表，无值是为空
     */
    public List<FriendsContact> getBlackFriendsList() {
        return friendsDao.getBlackList();
    }
    
    /**
     * 添加好友
     * 
     * @param userName
     *            用户名
     * @param friendListener
     *            FriendProcessListener
     */
    public void addFriend(String userName, FriendProcessListener friendListener) {

        // The lookup, the request and the DB write run on ThreadPools.THREAD_POOL_EXECUTOR instead
        // of AsyncTask's default serial executor, so several adds can proceed at once. Both
        // listeners are called from that worker thread.
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                UserUtil userUtil = new UserUtil();
                String username = params[0];
                // Any stored record is reused so that its contact group goes with the request. An
                // unknown user gets a fresh contact holding only the username.
                FriendsContact addContact = friendsDao.getUserInfoByUsername(username);
                if (null == addContact) {
                    addContact = new FriendsContact();
                    addContact.setUsername(username);
                }
                HttpResponse httpResponse = FriendsHttpManager.getInstance().addFriend(addContact.getUserName(), null,
                        addContact.getContactGroup(), null, null, null);
                // addContact is handed to the response processor before it is saved, so the saved
                // row holds whatever that step leaves in it.
                ContactProcessResult resultBean = userUtil.processAddFriendResponse(httpResponse, addContact, null,
                        null, null);
                // Only a processed result of 200 saves the contact and broadcasts
                // FRIEND_ADD_FRIEND. friendListener is told in every case, whether or not the add
                // succeeded.
                if (resultBean.getmResultCode() == 200) {
                    PALog.v("addfriend", "addContact:" + addContact.toString());
                    friendsDao.updateOrInsertFriendContact(addContact);
                    if (managerListener != null) {
                        managerListener.onUpdateContact(addContact, ContactProcessingType.FRIEND_ADD_FRIEND);
                    }
                }
                if (null != friendListener) {
                    friendListener.onFinishFriend(ContactProcessingType.FRIEND_ADD_FRIEND, resultBean);
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR, userName);
    }

    /**
     * 删除好友
     * 
     * @param fromUsername
     *            username
     * @param friendListener
     *            FriendProcessListener
     */
    public void deleteFriend(final String fromUsername, final FriendProcessListener friendListener) {
        // The background task only issues the request. The result is built in the HTTP callback,
        // not in doInBackground, so the task can return before the outcome is known.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                FriendsHttpManager.getInstance().removeFriend(fromUsername, new HttpSimpleListener() {
                    @Override
                    public void onHttpFinish(HttpResponse response) {
                        // 默认失败
                        ContactProcessResult resultBean = new ContactProcessResult();
                        // 说明访问成功,进行进一步的判断!
                        if (response instanceof HttpActionResponse && response.getStateCode() == 0) {
                            // State code 0 with an action response means the request completed. A
                            // non-String body or a code other than 200 leaves the default result,
                            // state code 1 becomes a network error, and any other state code also
                            // keeps the default.
                            HttpActionResponse httpResponse = (HttpActionResponse) response;
                            try {
                                if (httpResponse.getResponseData() instanceof String) {
                                    String data = String.valueOf(httpResponse.getResponseData());
                                    JSONObject jsonObject = new JSONObject(data);
                                    // Example: a body of {"code":200} sets the row's subscription
                                    // to "7", broadcasts a contact carrying only the username, and
                                    // reports 200. A missing code counts as 0 and falls through.
                                    if (null != jsonObject && jsonObject.optInt("code", 0) == 200) {
                                        friendsDao.upadteSubscriptionByUsername(fromUsername,
                                                String.valueOf(7));
                                        if (managerListener != null) {
                                            // Only the username is set on the broadcast contact,
                                            // and no DB re-read is done.
                                            FriendsContact del = new FriendsContact();
                                            del.setUsername(fromUsername);
                                            managerListener.onUpdateContact(del, ContactProcessingType.FRIEND_DELETE_FRIEND);
                                        }
                                        resultBean.setmResultCode(200);
                                        resultBean.setmMassage("删除成功");
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while parsing or updating, including one thrown from
                                // the DAO, yields 500 with a data error message.
                                e.printStackTrace();
                                resultBean.setmResultCode(500);
                                resultBean.setmMassage("服务器返回的数据出问题");
                            }
                        } else if (response.getStateCode() == 1) {
                            // 网络原因
                            resultBean.setmResultCode(500);
                            resultBean.setmMassage("您的网络出了问题，请检查您的网络");
                        }
                        // Reached for every outcome, so each completed request produces exactly
                        // one FRIEND_DELETE_FRIEND callback.
                        if (null != friendListener) {
                            friendListener.onFinishFriend(ContactProcessingType.FRIEND_DELETE_FRIEND, resultBean);
                        }
                    }
                });
                return null;
            }
        }.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }

    /**
     * 对附近的人进行请求
     * 
     * @param longitude
     *            longitude
     * @param latitude
     *            latitude
     */
    public void getNearbyFriends(String longitude, String latitude) {

    }

    // --------------------删除附近的人类型------------------///

    /**
     * 删除附近的人数据
     */
    public void clearTrace() {

    }
    
    
    
    // --------------------推荐联系人------------------///

    /**
     * 请求推荐联系人数据
     */
    public void getRecommendFriendsList() {

    }

    /**
     * 删除推荐联系人的某个数据
     *
     * @param username
     *            联系人的用户名
     */
    public void deleteCommendFriend(String username) {

    }

    /**
     * 删除所有推荐联系
     */
    public void cleanCommendFriend() {
    }
    



    /**
     * 添加到黑名单
     * 
     * @param fromUsername
     *            username
     * @param friendListener
     *            FriendProcessListener
     */
    public void addToBlackList(final String fromUsername, final FriendProcessListener friendListener) {
        // There is no AsyncTask here. The HTTP manager gets this callback together with the
        // username and the value 2, and the whole result path runs inside onHttpFinish.
        FriendsHttpManager.getInstance().editRosterGroup(new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                ContactProcessResult resultBean = new ContactProcessResult();
                // 后台请求访问基本成功
                if (response instanceof HttpActionResponse && response.getStateCode() == 0) {
                    try {
                        HttpActionResponse httpResponse = (HttpActionResponse) response;
                        // String.valueOf turns a null body into the text "null". That text makes
                        // new JSONObject throw, and the JSONException is handled below.
                        String data = String.valueOf(httpResponse.getResponseData());
                        JSONObject jsonObject = new JSONObject(data);
                        if (null != jsonObject && jsonObject.optInt("code", 0) == 200) {
                            // 这里需要进行数据库处理,直接进行处理
                            boolean result = friendsDao.addToBlackList(fromUsername);
                            // The contact is re-read after the DAO change. It is broadcast as
                            // FRIEND_MOVE_TO_BLACKLIST even when the DAO call reported failure.
                            FriendsContact contact = friendsDao.getUserInfoByUsername(fromUsername);
                            if (managerListener != null) {
                                managerListener.onUpdateContact(contact, ContactProcessingType.FRIEND_MOVE_TO_BLACKLIST);
                            }
                            // The result code and message are only filled in when a caller
                            // listener exists, because nothing else reads resultBean.
                            if (null != friendListener) {
                                if (result) {
                                    resultBean.setmResultCode(200);
                                    resultBean.setmMassage("加入黑名单成功");
                                } else {
                                    // 数据库操作错误
                                    resultBean.setmMassage("操作DB失败");
                                    resultBean.setmResultCode(500);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultBean.setmMassage("后台返回的数据解析失败");
                        resultBean.setmResultCode(500);
                    }
                } else if (response.getStateCode() == 1) {
                    resultBean.setmResultCode(500);
                    resultBean.setmMassage("您的网络出了问题，请检查您的网络");
                }
                // One FRIEND_MOVE_TO_BLACKLIST callback for every outcome. A 200 reply with a
                // failed DAO write reports 500.
                if (null != friendListener) {
                    friendListener.onFinishFriend(ContactProcessingType.FRIEND_MOVE_TO_BLACKLIST, resultBean);
                }
            }
        }, fromUsername, 2);
    }

    /**
     * 移除黑名单
     * 
     * @param fromUsername
     *            username
     * @param friendListener
     *            FriendProcessListener
     */
    public void removeBlackList(final String fromUsername, final FriendProcessListener friendListener) {
        // Mirrors addToBlackList, but passes the value 1 to the HTTP manager. Here the result code
        // is set regardless of friendListener, and the broadcast uses FRIEND_MOVE_TO_FRIEND.
        FriendsHttpManager.getInstance().editRosterGroup(new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                ContactProcessResult resultBean = new ContactProcessResult();
                // 后台请求访问成功
                if (response instanceof HttpActionResponse && response.getStateCode() == 0) {
                    try {
                        HttpActionResponse httpResponse = (HttpActionResponse) response;
                        String data = String.valueOf(httpResponse.getResponseData());
                        JSONObject jsonObject = new JSONObject(data);
                        if (null != jsonObject && jsonObject.optInt("code", 0) == 200) {
                            // 这里需要进行数据库处理,直接进行处理,进行更新用户数据库
                            boolean result = friendsDao.removeToBlackList(fromUsername);
                            // Re-read after the DAO change so the broadcast contact reflects the
                            // updated row. It is sent whether or not the DAO reported success.
                            FriendsContact contact = friendsDao.getUserInfoByUsername(fromUsername);
                            if (result) {
                                resultBean.setmResultCode(200);
                                resultBean.setmMassage("移除黑名单成功");
                            } else {
                                // 数据库操作错误
                                resultBean.setmMassage("DB操作失败");
                                resultBean.setmResultCode(500);
                            }
                            if (managerListener != null) {
                                managerListener.onUpdateContact(contact, ContactProcessingType.FRIEND_MOVE_TO_FRIEND);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultBean.setmMassage("后台返回的数据解析失败");
                        resultBean.setmResultCode(500);
                    }
                } else if (response.getStateCode() == 1) {
                    // 网络原因
                    resultBean.setmResultCode(500);
                    resultBean.setmMassage("您的网络出了问题，请检查您的网络");
                }
                if (null != friendListener) {
                    // Reported as FRIEND_MOVE_TO_FRIEND, the same type that is used when the
                    // request fails.
                    friendListener.onFinishFriend(ContactProcessingType.FRIEND_MOVE_TO_FRIEND, resultBean);
                }
            }
        }, fromUsername, 1);
    }





    /**
     * 根据用户名查询联系人信息；可能直接从数据库读取，也可能从服务器检查获取
     *
     * @param username
     *            username
     * @param friendListener
     *            FriendProcessListener
     */
    public void getUserInfo(String username, FriendProcessListener friendListener, boolean onlyServer) {
        // Runs on the shared pool, and both listener callbacks come from the worker thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                UserUtil userUtil = new UserUtil();
                FriendsContact friendsContact = null;
                // When onlyServer is true, friendsContact stays null, so the server branch below
                // always runs.
                if (onlyServer == false) {
                    friendsContact = friendsDao.getUserInfoByUsername(username);
                }
                // Example: a cached row whose nickname is "" is treated like no row at all. The
                // server is asked, and its answer overwrites the row in the database.
                if (null == friendsContact || TextUtils.isEmpty(friendsContact.getNickname())) {
                    HttpResponse response = FriendsHttpManager.getInstance().queryUserByUsername(username);
                    // The server answer is filled into a fresh contact instead of the cached one.
                    friendsContact = new FriendsContact();
                    ContactProcessResult processResult = userUtil.processingSelectContact(response, friendsContact);
                    // Only code 500 aborts, reporting FRIEND_UPDATE through onFinishFriend and
                    // skipping onQueryFinish. Any other code is saved and broadcast.
                    if (processResult.getmResultCode() == 500) {
                        if (null != friendListener) {
                            friendListener.onFinishFriend(ContactProcessingType.FRIEND_UPDATE, processResult);
                        }
                        return null;
                    }
                    if (friendsContact != null) {
                        friendsDao.updateOrInsertFriendContact(friendsContact);
                        if (managerListener != null) {
                            managerListener.onUpdateContact(friendsContact, ContactProcessingType.FRIEND_UPDATE);
                        }
                    }

                }
                // The caller gets onQueryFinish with either the local row or the server result,
                // never both.
                if (null != friendListener) {
                    friendListener.onQueryFinish(friendsContact);
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.THREAD_POOL_EXECUTOR);
    }

    /**
     * 从本地数据库查询联系人信息
     *
     * @param username
     *            对应的用户名
     * @return 对应的联系人信息
     */
    public FriendsContact getUserInfoFromDB(String username) {
        FriendsContact contact = friendsDao.getUserInfoByUsername(username);
        return contact;
    }

    /**
     * 添加备注昵称
     * 
     * @param userName
     *            用户名
     * @param remarkName
     *            备注名
     * @param friendListener
     *            FriendProcessListener
     */
    public void setRemarkNmae(String userName, final String remarkName, final FriendProcessListener friendListener) {
        // The callback gets the original request back through the response, and the saved remark
        // is taken from it below.
        FriendsHttpManager.getInstance().editRosterNick(new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                ContactProcessResult resultBean = new ContactProcessResult();
                if (response instanceof HttpActionResponse && response.getStateCode() == 0) {
                    try {
                        // A body that is not a String throws ClassCastException on the next cast.
                        // The catch below turns that into a 500 parse error.
                        HttpActionResponse httpActionResponse = (HttpActionResponse) response;
                        // 解析post返回的请求
                        String json = (String) httpActionResponse.getResponseData();
                        JSONObject jsonObject = new JSONObject(json);
                        if (null != jsonObject && jsonObject.optInt("code", 0) == 200) {// 服务器端返回了正确的数据，需要更新数据库
                            // The remark written to the DB is the "nickname" value echoed from the
                            // request parameters, not the remarkName argument, which the local
                            // below shadows. A missing key saves an empty string.
                            JSONObject paramData = (JSONObject) httpActionResponse.getHttpRequest().getParamData();
                            // 获取到的Remakrname
                            String remarkName = paramData.optString("nickname", "");
                            // 保存到数据库中
                            boolean result = friendsDao.setRemarkNmae(userName, remarkName);
                            // Re-read so the FRIEND_UPDATE broadcast carries the stored remark.
                            // Unlike the blacklist handlers, nothing is broadcast when the DAO
                            // write fails.
                            FriendsContact contact = friendsDao.getUserInfoByUsername(userName);
                            if (result) {
                                resultBean.setmResultCode(200);
                                resultBean.setmMassage("更改成功");
                                if (managerListener != null) {
                                    managerListener.onUpdateContact(contact, ContactProcessingType.FRIEND_UPDATE);
                                }

                            } else {
                                // 数据库更新错误
                                resultBean.setmResultCode(500);
                                resultBean.setmMassage("DB操作失败");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultBean.setmResultCode(500);
                        resultBean.setmMassage("后台返回的数据解析失败");
                    }
                } else if (response.getStateCode() == 1) {
                    // 网络原因
                    resultBean.setmResultCode(500);
                    resultBean.setmMassage("您的网络出了问题，请检查您的网络");
                }
                if (null != friendListener) {
                    // One FRIEND_REMARKNAME callback per response, the same type the manager uses
                    // for its emoji rejection.
                    friendListener.onFinishFriend(ContactProcessingType.FRIEND_REMARKNAME, resultBean);
                }
            }
        }, userName, remarkName);
    }

    /**
     * 根据手机号、邮件、账号、昵称模糊查询
     * 
     * @param searchContent
     *            关键词
     * @param friendListener
     *            FriendProcessListener
     */
    public void queryUserByMix(String searchContent, final FriendProcessListener friendListener) {
        // The search runs entirely in the HTTP callback, and results are parsed into a list
        // created for this call alone.
        FriendsHttpManager.getInstance().queryUserByMix(searchContent, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                UserUtil userUtil = new UserUtil();
                List<FriendsContact> friendsContacts = new ArrayList<FriendsContact>();
                // UserUtil fills friendsContacts and returns the status. The list is only handed
                // over when that status is 200.
                ContactProcessResult beanResult = userUtil.processQueryUserByMix(response, friendsContacts);
                if (beanResult.getmResultCode() == 200) {
                    // 查询成功
                    if (null != friendListener) {
                        friendListener.onQueryByMixFinish(friendsContacts);
                    }
                } else {
                    if (null != friendListener) {
                        // Any non-200 status arrives through onFinishFriend with FRIEND_SELECT_ANY
                        // instead of a list.
                        friendListener.onFinishFriend(ContactProcessingType.FRIEND_SELECT_ANY, beanResult);
                    }
                }
            }
        });

    }

    /**
     * 从行内进行查询
     * 
     * @param customID
     *            客户的ID
     * @param sourcesys
     *            渠道码
     * @param friendListener
     *            FriendProcessListener
     */
    public void queryUserByCustomID(String customID, String sourcesys, final FriendProcessListener friendListener) {
        // Arguments go to the HTTP manager as sourcesys first and then customID, the reverse of
        // this method's parameter order.
        FriendsHttpManager.getInstance().queryUserByCustomID(sourcesys, customID, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {
                UserUtil userUtil = new UserUtil();
                FriendsContact friendsContact = new FriendsContact();
                // 服务器返回的数据
                ContactProcessResult beanResult = userUtil.processQueryUserByCustomID(response, friendsContact);
                // 进行判断
                if (beanResult.getmResultCode() == 200) {
                    // 进行数据查询如果有则返回数据
                    if (null != friendsContact) {
                        // A local DAO shadows the field here. If the server's username matches a
                        // stored row, the stored record replaces the server one in the reply.
                        FriendsDao friendsDao = new FriendsDao(PMDataManager.defaultDbHelper(), null, null);
                        FriendsContact cont = friendsDao.getUserInfoByUsername(friendsContact.getUserName());
                        if (cont != null) {
                            friendsContact = cont;
                        }
                    }

                    // Nothing is written to the database on this path, and the caller just gets
                    // the chosen contact.
                    if (null != friendListener) {
                        friendListener.onQueryFinish(friendsContact);
                    }
                } else {
                    if (null != friendListener) {
                        friendListener.onFinishFriend(ContactProcessingType.FRIEND_SELECT_ANY, beanResult);
                    }
                }
            }
        });

    }

}
