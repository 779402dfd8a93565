/*
 * Runs the third-party register-or-login request over HTTP and turns the encrypted reply into a
 * result for the caller's listener. registerFromThird checks the required arguments, stores the
 * listener and starts the request with this object as the HTTP callback. onHttpFinish passes the
 * login reply to doFinishForRSALogin, which decrypts it with 3DES and parses the JSON. It then
 * calls onLoginSuccess with session and sync data, or onLoginError with a numeric code. The stored
 * listener is shared state, so a second call made before the first reply arrives replaces the
 * listener that receives that first reply.
 */
package com.pingan.paimkit.module.login.processing;

import android.text.TextUtils;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.module.PMStringUtil;
import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.bean.LoginInfoBean;
import com.pingan.paimkit.module.login.http.LoginHttpManager;
import com.pingan.core.im.client.http.desede.PM3DesCoder;
import com.pingan.paimkit.module.login.listener.OnLoginListener;
import com.pingan.paimkit.module.login.listener.OnLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PM登录处理类
 *
 */
public class LoginProcessing implements HttpSimpleListener {

    /**
     * Created once in the constructor; it sends the requests and also supplies the login URL used
     * to match replies.
     */
    private LoginHttpManager mHttpManager;

    /**
     * Set by registerFromThird and read in every result branch; a rejected call leaves the earlier
     * listener in place.
     */
    private OnLoginListener mLoginListener;
    private OnLogoutListener mLogoutListener;

    public LoginProcessing() {
        mHttpManager = new LoginHttpManager();
    }

    /**
     * 注册或登录
     *
     * @param token     token
     * @param customId  用户标识
     * @param sourcesys 来源
     * @param nikeName  昵称
     * @param timestamp 时间戳
     * @return 除昵称外参数都不能为空，否则返回false
     */
    public boolean registerFromThird(String token, String customId, String sourcesys, String nikeName, String timestamp, OnLoginListener listener) {
        // The nickname is left out of the check, so an empty nickname is still sent.
        if (PMStringUtil.StringsHasEmpty(token, customId, sourcesys, timestamp)) {
            return false;
        }
        mLoginListener = listener;
        // Passing this routes the reply back to onHttpFinish.
        mHttpManager.loginOrRegisterByByte(token, customId, sourcesys, nikeName, timestamp, this);
        return true;
    }

    @Override
    public void onHttpFinish(HttpResponse httpResponse) {
        // Responses whose request URL differs are ignored, so no listener is called for them.
        if (mHttpManager.getLoginRSAByByte().equals(httpResponse.getHttpRequest().getUrl())) {
            doFinishForRSALogin(httpResponse);
        }
    }

    public HttpResponse logoutUser() {
        return mHttpManager.logoutUser();
    }

    /**
     * 用户登录会将session key返回
     *
     * @param httpResponse
     */
    private void doFinishForRSALogin(HttpResponse httpResponse) {
        String result = null;
        HttpActionResponse respose = (HttpActionResponse) httpResponse;
        // State code 0 means data arrived and 1 means a transport failure; any other code produces
        // no callback at all.
        if (respose.getStateCode() == 0) {
            try {
                result = PM3DesCoder.decryptThreeDESECB((byte[]) respose.getResponseData(), "3DES_KEY_PLACEHOLDER_24B");
            } catch (Exception e1) {
                // When decryption throws, the raw bytes are read as text in the platform default
                // charset and reported as error 10001, treating the body as a plain error message.
                String errorString = new String((byte[]) respose.getResponseData());
                LoginErrorBean errorBean = new LoginErrorBean(10001, errorString);
                PALog.v("login",errorBean.toString());
                mLoginListener.onLoginError(errorBean);
                e1.printStackTrace();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Example: {"code":"200","body":{...}} leads to success, while
                // {"code":"401","message":"x"} gives error 10003 with the message "401:x".
                if ("200".equals(jsonObject.getString("code"))) {
                    JSONObject body = jsonObject.getJSONObject("body");
                    String username = body.getString("un");
                    String accesstoken = body.getString("at");
                    String encryptkey = body.getString("et");
                    String jsession = body.getString("ls");
                    Boolean pull = body.getBoolean("pull");
                    LoginInfoBean infoBean = new LoginInfoBean(username, accesstoken, jsession,
                            encryptkey, pull);

                    // Each key from k1 to k10 must be present; a missing one, like any missing
                    // body field, throws JSONException and becomes error 10002, so a partial login
                    // never reaches onLoginSuccess.
                    JSONObject mapOfv = body.getJSONObject("mapOfv");
                    SyncBean bean = new SyncBean();
                    bean.setK1(mapOfv.getLong("k1"));
                    bean.setK2(mapOfv.getLong("k2"));
                    bean.setK3(mapOfv.getLong("k3"));
                    bean.setK4(mapOfv.getLong("k4"));
                    bean.setK5(mapOfv.getLong("k5"));
                    bean.setK6(mapOfv.getLong("k6"));
                    bean.setK7(mapOfv.getLong("k7"));
                    bean.setK8(mapOfv.getLong("k8"));
                    bean.setK9(mapOfv.getLong("k9"));
                    bean.setK10(mapOfv.getLong("k10"));

                    mLoginListener.onLoginSuccess(infoBean, bean);
                } else {
                    LoginErrorBean errorBean = new LoginErrorBean(10003, jsonObject.getString("code") + ":" + jsonObject.getString("message"));
                    PALog.v("login", errorBean.toString());
                    mLoginListener.onLoginError(errorBean);
                }
            } catch (JSONException e) {
                LoginErrorBean errorBean = new LoginErrorBean(10002, "解析数据失败");
                PALog.v("login", errorBean.toString());
                mLoginListener.onLoginError(errorBean);
            }
        } else if (respose.getStateCode() == 1) {
            LoginErrorBean errorBean = new LoginErrorBean(0, "网络异常");
            // The default "网络异常" text is kept only when the response carries no error message of
            // its own.
            if (!TextUtils.isEmpty(respose.getErrorMsg()))
                errorBean.setErrorMassage(respose.getErrorMsg());
            PALog.v("login", errorBean.toString());
            mLoginListener.onLoginError(errorBean);
        }
    }
}
