/*
 * Sends the profile requests to the UserHost server: update one field, fetch one's own profile,
 * upload a head photo and bind a mobile number. JSON bodies start from createParams with the
 * logged-in username; the two profile calls answer through an HttpSimpleListener, the photo upload
 * goes through HttpConnector, and the mobile binding returns its HttpResponse directly.
 */
package com.pingan.paimkit.module.userset.http;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpJSONObject;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.userset.listener.SetUserListener.UserSetType;

import java.util.HashMap;

/**
 * 个人资料的接口（UserHost 上），应答为 JSONObject
 */
public class UserSetHttpManager {

    private static final String URL_HOST = PAConfig.getConfig("UserHost");

    public String getUpdateThirdInfoUrl() {
        return URL_HOST + PAConfig.getConfig("UpdateThirdInfoUrl");
    }

    public String getSyncBaseUserUrl() {
        return URL_HOST + PAConfig.getConfig("SyncBaseUserUrl");
    }

    /**
     * 修改一项资料，请求的 data 为修改的资料项
     */
    public void sendUserSetHttp(String value, UserSetType type, HttpSimpleListener listener) {
        HttpJSONObject params = createParams();
        // The key is the enum name in lower case, so SEX sends "sex", NICK_NAME sends "nick_name"
        // and ALL sends "all".
        params.put(type.name().toLowerCase(), value);
        // The type is also passed as trailing data after the null argument.
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", getUpdateThirdInfoUrl(), createHeads(),
                listener, 200, 300, params, null, type);
    }

    /**
     * 从服务器获取自己的资料
     */
    public void sendGetUserInfo(HttpSimpleListener listener) {
        // The body holds only the username, and no trailing data follows the null argument.
        HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", getSyncBaseUserUrl(), createHeads(), listener,
                200, 300, createParams(), null);
    }

    /**
     * 上传头像图片（公共资源），结果为 HttpUploadResponse
     */
    public void updateUserPhoto(String path, HttpSimpleListener listener) {
        HttpUploadRequest request = new HttpUploadRequest(PMDataManager.getInstance().getContext(), path,
                HttpUploadRequest.FILE_TYPE_IMAGE, HttpUploadRequest.BIZ_TYPE_COMM, PATokenManager.getInstance());
        // The listener is attached before the request is handed to HttpConnector.
        request.setHttpListener(listener);
        HttpConnector.sendHttpRequest(request);
    }

    /**
     * 绑定手机号（同步）
     */
    public HttpResponse updateUserMoberlPhone(String mobilePhone) {
        HttpJSONObject params = createParams();
        params.put("mobilephone", mobilePhone);
        // Unlike the other calls this URL is built inline from UpdateMobilePhoneUrl, and the body
        // key mobilephone is written literally.
        return HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST",
                URL_HOST + PAConfig.getConfig("UpdateMobilePhoneUrl"), createHeads(), 200, 300, params);
    }

    private HttpJSONObject createParams() {
        HttpJSONObject params = new HttpJSONObject();
        params.put("username", PMDataManager.getInstance().getUsername());
        return params;
    }

    private HashMap<String, Object> createHeads() {
        HashMap<String, Object> heads = new HashMap<String, Object>();
        // Header name and value are literals here rather than shared constants.
        heads.put("Content-Type", "application/json");
        return heads;
    }
}
