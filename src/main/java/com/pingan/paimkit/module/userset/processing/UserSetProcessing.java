/*
 * Updates the signed-in user's own profile. Each field setter first writes the new value into the
 * user info that PMDataManager shares, then asks UserSetHttpManager to send it tagged with the
 * field's UserSetType, passing this object as the HTTP listener. onHttpFinish routes each reply by
 * request URL to one of two handlers. The field-update handler writes the cached user info to the
 * DB and reports to the SetUserListener. The profile-fetch handler rebuilds the user info from the
 * server body, stores it, and reports to both listeners. A photo is uploaded first, and its
 * download URL then takes the same field-update path; the phone update instead returns its result
 * directly.
 */
package com.pingan.paimkit.module.userset.processing;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;
import com.pingan.paimkit.module.userset.http.UserSetHttpManager;
import com.pingan.paimkit.module.userset.listener.PMGetUserInfoListener;
import com.pingan.paimkit.module.userset.listener.SetHeadPhotoListener;
import com.pingan.paimkit.module.userset.listener.SetUserListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies user profile edits and also acts as the HTTP listener for its own requests. Text fields
 * are changed in the in-memory user info and the server request is sent. The listener is told
 * the result once the server has answered and the own row of the DB is written.
 */
public class UserSetProcessing implements HttpSimpleListener {

    private final static String TAG = UserSetProcessing.class.getSimpleName();

    /**
     * Set only by the constructor. It must be non-null whenever a field setter or the photo update
     * is used, because doUserSetFinish calls it directly. doGetUserInfoFinish skips it when null.
     */
    private SetUserListener mSetUserListener;

    /**
     * One manager per instance. onHttpFinish compares its update and sync URLs against each reply
     * to decide which handler runs.
     */
    UserSetHttpManager mUserSetHttpManager = new UserSetHttpManager();

    //获取得到之后的回调
    private PMGetUserInfoListener mGetUserInfoListener;

    public UserSetProcessing(SetUserListener setUserListener) {
        mSetUserListener = setUserListener;
    }

    /****
     * @param nickName
     * @return 总是返回false，结果通过回调通知
     */
    public boolean updateNickName(String nickName) {
        // The cache is changed before the request is sent, so anything that reads the user info
        // right after this call already sees the new nickname.
        PMDataManager.getInstance().getUserInformation().setNickname(nickName);
        // The listener hears the server's answer in doUserSetFinish. If the server rejects the
        // change, the cache keeps the new value and the DB is not written.
        mUserSetHttpManager.sendUserSetHttp(nickName, SetUserListener.UserSetType.NICK_NAME, this);
        return false;
    }

    /***
     * 接口
     *
     * @param signature
     */
    public void updateSignature(String signature) {
        // 先改变本地的缓存内存
        PMDataManager.getInstance().getUserInformation().setSignContent(signature);
        mUserSetHttpManager.sendUserSetHttp(signature, SetUserListener.UserSetType.SIGNATURE, this);
    }

    /***
     * 接口
     *
     * @param region
     */
    public void updateRegion(String region) {
        // Same order as the other setters. Because doUserSetFinish saves the whole cached user
        // info, this value reaches the DB only through that later write.
        PMDataManager.getInstance().getUserInformation().setRegion(region);
        mUserSetHttpManager.sendUserSetHttp(region, SetUserListener.UserSetType.REGION, this);
    }

    @Override
    public void onHttpFinish(HttpResponse response) {
        // Replies are told apart only by the request URL, not by request type.
        String url = response.getHttpRequest().getUrl();

        // A reply whose URL matches neither manager URL is dropped, and no listener hears about
        // it.
        if (mUserSetHttpManager.getUpdateThirdInfoUrl().equals(url)) {
            doUserSetFinish(response);
        } else if (mUserSetHttpManager.getSyncBaseUserUrl().equals(url)) {
            doGetUserInfoFinish(response);
        }
    }

    /**
     * Success needs HTTP state 0, JSON response data, a "code" of "200" and a DB update that
     * returns true. Any other outcome, including a JSONException from a missing "code", ends in
     * the single 500 report at the bottom.
     */
    private void doUserSetFinish(HttpResponse response) {

        SetUserListener.UserSetType type = null;
        HttpActionResponse actionResponse = (HttpActionResponse) response;

        // The request data carries the UserSetType given when the request was sent, which the
        // listener is told with the result.
        Object obj = actionResponse.getHttpRequest().getData();
        if (obj instanceof SetUserListener.UserSetType) {
            type = (SetUserListener.UserSetType) obj;
        }

        PALog.v(TAG, "更改一个用户信息成功：" + type.toString());

        if (actionResponse.getStateCode() == 0) {
            Object responseData = actionResponse.getResponseData();
            if (responseData instanceof JSONObject) {
                JSONObject json = (JSONObject) responseData;
                try {
                    String code = json.getString("code");
                    if ("200".equals(code)) {
                        // 更新DB
                        FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());

                        // Writes the entire cached user info, not only the changed field, so any
                        // other cache edit made since the last save is stored too.
                        boolean flag = dao.updateFriendContact(PMDataManager.getInstance().getUserInformation());
                        if (flag) {
                            PALog.v(TAG, "修改类型：" + type.toString() + "  " + "存入DB成功");
                            mSetUserListener.onSetUserResult(type, new InfoUpdateResultBean(200, "成功"));
                            // Returning here keeps the failure report below from running, so the
                            // listener hears exactly one result per reply.
                            return;
                        } else {
                            PALog.v(TAG, "修改类型：" + type.toString() + "  " + "存入DB失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached on a non-zero state, non-JSON data, a code other than "200", a JSON error or a
        // failed DB update. The cached value is left as the setter changed it.
        mSetUserListener.onSetUserResult(type, new InfoUpdateResultBean(500, "服务器修改失败"));
    }

    /**
     * Sets flag only after the cache and DB have been refreshed. The fetch listener is told in
     * every case, but the set-user listener is told only on success.
     */
    private void doGetUserInfoFinish(HttpResponse response) {

        HttpActionResponse actionResponse = (HttpActionResponse) response;

        boolean flag = false;
        if (actionResponse.getStateCode() == 0) {
            Object obj = actionResponse.getResponseData();
            if (obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;
                try {
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        // 跟新自己的基本信息
                        JSONObject body = jsonObject.getJSONObject("body");
                        FriendsContact perInfo = new FriendsContact();
                        // optString with "" means every key the body omits becomes an empty
                        // string, so the rebuilt profile blanks those fields instead of keeping
                        // the old values.
                        perInfo.setImagePath(body.optString("albumurl", ""));
                        perInfo.setEmail(body.optString("email", ""));
                        perInfo.setHeartid(body.optString("heartid", ""));
                        perInfo.setMobilePhone(body.optString("mobilephone", ""));
                        perInfo.setNickname(body.optString("name", ""));
                        perInfo.setRemarkName(body.optString("realname", ""));
                        perInfo.setRegion(body.optString("region", ""));
                        perInfo.setSex(body.optString("sex", ""));
                        perInfo.setSignContent(body.optString("signature", ""));
                        perInfo.setUsername(body.optString("username", ""));
                        perInfo.setAuthInfo(body.optString("authInfo", ""));
                        perInfo.setAuthImgUrl(body.optString("authImgUrl", ""));
                        // The contact group and subscription are fixed values, not taken from the
                        // body.
                        perInfo.setContactGroup("self");
                        perInfo.setSubscription(String.valueOf(-1));

                        // Replaces the cached user info, so later field setters edit this new
                        // object.
                        PMDataManager.getInstance().updateUserInformation(perInfo);

                        // 保存一份到DB中
                        FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());
                        // Uses update-or-insert here, while the field-update path only updates the
                        // existing row.
                        dao.updateOrInsertFriendContact(perInfo);

                        flag = true;
                        if (mSetUserListener != null) {
                            InfoUpdateResultBean resultBean = new InfoUpdateResultBean(200,
                                "全都更新");
                            mSetUserListener.onSetUserResult(SetUserListener.UserSetType.ALL, resultBean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both branches pass the cached user info. On failure that is whatever was cached before
        // the fetch, paired with a 500 result.
        if (mGetUserInfoListener != null) {
            if (flag) {
                InfoUpdateResultBean resultBean = new InfoUpdateResultBean(200,
                    "全都更新");
                mGetUserInfoListener.getUserInfo(resultBean, PMDataManager.getInstance().getUserInformation());
            } else {
                InfoUpdateResultBean resultBean = new InfoUpdateResultBean(500,
                    "服务器拉取失败");
                mGetUserInfoListener.getUserInfo(resultBean, PMDataManager.getInstance().getUserInformation());
            }
        }

    }

    /***
     * @param sex
     */
    public void updateSex(String sex) {
        PMDataManager.getInstance().getUserInformation().setSex(sex);
        mUserSetHttpManager.sendUserSetHttp(sex, SetUserListener.UserSetType.SEX, this);
    }

    /**
     * @param photo
     * @param listener
     */
    public void updteUserPhoto(String photo, final SetHeadPhotoListener listener) {

        PALog.v(TAG, "updteUserPhoto:获取到上传的路径：" + photo);

        // If the token manager has no instance, nothing is uploaded and the photo listener, if
        // any, gets a 500 at once.
        if (PATokenManager.getInstance() == null) {
            InfoUpdateResultBean bean = new InfoUpdateResultBean(500,
                "上传七牛的token未初始化");
            if (listener != null) {
                listener.OnUpdatePhotoFinish(bean);
            }
            return;
        }

        // This listener handles only the upload reply. The later field update is routed through
        // this object's own onHttpFinish.
        mUserSetHttpManager.updateUserPhoto(photo, new HttpSimpleListener() {
            @Override
            public void onHttpFinish(HttpResponse response) {

                if (response.getStateCode() == 0) {
                    // A state of 0 with a response that is not an HttpUploadResponse gives no
                    // callback to the photo listener.
                    if (response instanceof HttpUploadResponse) {
                        HttpUploadResponse bitmapResponse = (HttpUploadResponse) response;
                        String portraiturl = bitmapResponse.getDownloadUrl();

                        PALog.v(TAG, "updteUserPhoto:获取到七牛的地址：" + portraiturl);

                        // Unlike the text setters, this one checks the cached user info for null
                        // before setting the image path.
                        if (null != PMDataManager.getInstance().getUserInformation()) {
                            PMDataManager.getInstance().getUserInformation().setImagePath(portraiturl);
                        }
                        // The server's reply to this request comes back through onHttpFinish and
                        // is handled in doUserSetFinish, which tells mSetUserListener. The photo
                        // listener is told now that the upload is done.
                        mUserSetHttpManager.sendUserSetHttp(portraiturl, SetUserListener.UserSetType.ALBUMURL, UserSetProcessing.this);
                        InfoUpdateResultBean resultBean = new InfoUpdateResultBean(200, "上传成功");
                        if (listener != null) {
                            listener.OnUpdatePhotoFinish(resultBean);
                        }

                    }
                } else {
                    if (listener != null) {
                        InfoUpdateResultBean bean = new InfoUpdateResultBean(500,
                            "无网络或者服务器出现问题");
                        listener.OnUpdatePhotoFinish(bean);
                    }
                }
            }
        });
    }

    /***
     * 更改电话号码
     *
     * @param moblePhone
     */
    public InfoUpdateResultBean updateMoblePhone(String moblePhone) {
        // Returns the result instead of using a listener, because the manager call hands back the
        // response itself. If the state is 0 but the data is not a JSONObject, bean stays null and
        // null is returned.
        InfoUpdateResultBean bean = null;

        HttpResponse response = mUserSetHttpManager.updateUserMoberlPhone(moblePhone);
        HttpActionResponse actionResponse = (HttpActionResponse) response;

        if (actionResponse.getStateCode() == 0) {
            Object responseData = actionResponse.getResponseData();
            if (responseData instanceof JSONObject) {
                JSONObject json = (JSONObject) responseData;
                try {
                    // optInt yields 0 when "code" is missing or not a number. That case falls to
                    // the default branch, so the result is code 0 with the "message" text, or ""
                    // if there is none.
                    int code = json.optInt("code");
                    switch (code) {
                        case 200:
                            // Unlike the other setters, the cache changes only after the server
                            // accepts the number. A rejected number leaves the cached phone
                            // untouched.
                            PMDataManager.getInstance().getUserInformation().setMobilePhone(moblePhone);
                            FriendsDao dao = new FriendsDao(PMDataManager.defaultDbHelper());
                            boolean flag = dao.updateFriendContact(PMDataManager.getInstance().getUserInformation());
                            if (flag) {
                                PALog.v(TAG, "修改类型手机号： " + "存入DB成功");
                                bean = new InfoUpdateResultBean(200, "成功");
                            } else {
                                PALog.v(TAG, "修改类型手机号：" + "存入DB失败");
                                bean = new InfoUpdateResultBean(500, "存DB失败");
                            }
                            break;
                        case 608:
                            bean = new InfoUpdateResultBean(608,
                                "电话号码格式非法, 不能绑定");
                            break;
                        case 1001:
                            bean = new InfoUpdateResultBean(1001,
                                "此号码已经被别人占用, 不能再次绑定");
                            break;
                        case 1005:
                            bean = new InfoUpdateResultBean(1005,
                                "此号码已经被自己绑定, 不能重复绑定");
                            break;
                        default:
                            bean = new InfoUpdateResultBean(code, json.optString("message"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catching Exception also covers failures from the DAO inside the switch,
                    // which are reported as a 500 parse error.
                    bean = new InfoUpdateResultBean(500, "解析出现异常");
                }
            }
        } else {
            // A non-zero HTTP state is reported as 500 without the response body being looked at.
            bean = new InfoUpdateResultBean(500, "网络请求失败");
        }

        return bean;
    }

    public void getUserInfoFromServer(PMGetUserInfoListener infoListener) {
        // Held in a field, so a second call made before the first reply arrives replaces the
        // listener, and both replies then go to the newer one.
        mGetUserInfoListener = infoListener;
        mUserSetHttpManager.sendGetUserInfo(this);
    }
}
