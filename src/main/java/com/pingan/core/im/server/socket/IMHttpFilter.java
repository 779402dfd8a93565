/*
 * Rewrites request URLs for VIP users and decides whether a failed request should be resent after
 * the server reports an expired login session. Before a request is sent, the standard user host is
 * swapped for the VIP host when the stored VIP flag is set, and the finish hook swaps it back. On
 * a reply, onRepeatFilter parses the business payload as JSON and treats codes 611, 606 and 1111
 * as offline. It then compares the session the request used with the current global session, and
 * either resets cookies or logs in again through the token manager. Returning true asks the caller
 * to resend; every other path returns false.
 */
package com.pingan.core.im.server.socket;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.http.IMHttpTokenManager;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpFilterListener;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * HTTP请求过滤器：VIP用户切换主机地址，登录会话失效时决定是否重试请求
 */
public class IMHttpFilter implements HttpFilterListener {
    
    /**
     * Log tag used by the retry diagnostics below.
     */
    private final String TAG = IMHttpFilter.class.getSimpleName();
    
    @Override
    public void onBeginFilter(HttpRequest request) {
        // The VIP flag is read from shared preferences on each call and defaults to false when
        // unset, so a change applies from the next request.
        boolean isvip = (Boolean)SharedPreferencesUtil.getValue(AppGlobal.getInstance().getApplicationContext(),"user_info_", "key_isvip", false);
        if(isvip) {
            String oldUrl = request.getUrl();
            String um_host = PAConfig.getConfig("UM_HOST");
            if (!Tools.isEmpty(oldUrl)
                    && oldUrl.contains(um_host)) {
                String newUrl = oldUrl.replace(um_host,
                        PAConfig.getConfig("UM_HOST_VIP"));
                PALog.d("onUrlFilter", "newUrl:" + newUrl);
                request.setUrl(newUrl);
            }
        }
    }
    
    @Override
    public void onFinishFilter(HttpRequest request) {
        boolean isvip = (Boolean)SharedPreferencesUtil.getValue(AppGlobal.getInstance().getApplicationContext(),"user_info_", "key_isvip", false);
        // Same VIP check as the begin hook, so the request URL is returned to the standard host it
        // started with.
        if(isvip) {
            String oldUrl = request.getUrl();
            // Reverse direction: the VIP host is searched for and replaced by the standard host.
            String umvip_host = PAConfig.getConfig("UM_HOST_VIP");
            if (!Tools.isEmpty(oldUrl) && !Tools.isEmpty(oldUrl)
                    && oldUrl.contains(umvip_host)) {
                String newUrl = oldUrl.replace(umvip_host,
                        PAConfig.getConfig("UM_HOST"));
                PALog.d("onUrlFilter", "newUrl:" + newUrl);
                request.setUrl(newUrl);
            }
        }
    }
    
    /**
     * 在接受到返回过来的错误信息后 决定是否重试请求
     * 
     * @param request 请求参数
     * @param response 返回参数
     */
    @Override
    public boolean onRepeatFilter(HttpRequest request, HttpResponse response) {
        try {
            // Only action responses expose the business payload; any other response type falls
            // through to the final false.
            if (response instanceof HttpActionResponse) {//必须是HttpActionResponse  否则无法获取code
                // Only a state code of 0 is examined here; any other state code ends without
                // retry.
                if (response.getStateCode() == 0) {
                    // 先根据业务数据的返回值判断是否掉线
                    HttpActionResponse actionResponse = (HttpActionResponse) response;
                    Object responseData = actionResponse.getResponseData();
                    
                    JSONObject data = null;
                    // The payload may arrive as text or already parsed; text that is not valid
                    // JSON throws, is caught below, and yields false.
                    if (responseData instanceof String) {
                        data = new JSONObject(responseData.toString());
                    } else if (responseData instanceof JSONObject) {
                        data = (JSONObject) responseData;
                    }
                    
                    PALog.w(TAG, "httpFrame  " + data);
                    // A payload that is neither a string nor a JSONObject leaves data null, so the
                    // request simply ends.
                    if (data == null) {
                        PALog.w(TAG, "httpFrame  "+request.getClass().getSimpleName()+"  threadName:" + Thread.currentThread().getName() + "  url:" + request.getUrl()
                                + "  返回的数据不是json格式  responseData："
                                + responseData, PALog.FILE_NAME_SESSION_AND_DEFAULT);
                        return false;//数据返回有误
                    }
                    
                    // optString gives an empty string when "code" is absent, which matches none of
                    // the offline codes.
                    String code = data.optString("code");
                    boolean isOffline = "611".equals(code) || "606".equals(code) || "1111".equals(code);
                    if (isOffline) {//token过期
                        PALog.w(TAG, "httpFrame  "+request.getClass().getSimpleName()+"  threadName:" + Thread.currentThread().getName() + "  loginSession超时    url:" + request.getUrl(), PALog.FILE_NAME_SESSION_AND_DEFAULT);
                        
                        LoginSession currentLoginSession = IMClientConfig.getInstance().getLoginSession();
                        LoginSession oldLoginSession = request.getLoginSession();
                        PALog.i(TAG, "httpFrame  "+request.getClass().getSimpleName()+"  threadName:" + Thread.currentThread().getName() + "  请求使用LoginSession:" + oldLoginSession + "  当前使用LoginSession" + currentLoginSession, PALog.FILE_NAME_SESSION_AND_DEFAULT);
                        
                        LoginSession newLoginSession = null;
                        if (currentLoginSession.isActive()) {
                            //如果发现loginSession已经被其他方式重置 那么重置cookie后重新请求
                            long erroLoginCreateTime = oldLoginSession.getCreateTime();
                            long successLoginCreateTime = currentLoginSession.getCreateTime();
                            // A smaller create time means the request was built with an older
                            // session than the current one, so another path has already logged in
                            // again; e.g. request session 100 against current 200 only resets
                            // cookies and resends.
                            if (erroLoginCreateTime < successLoginCreateTime) {
                                PALog.w(TAG, "httpFrame  "+request.getClass().getSimpleName()+"  threadName:" + Thread.currentThread().getName() + "  loginSession已经被其他方式重置   尝试重新请求", PALog.FILE_NAME_SESSION_AND_DEFAULT);
                                AppGlobal.getInstance().resetHttpCookie();
                                return true;//可以重新请求了
                            } else {//loginSession依然活跃，却提示失效了
                                PALog.w(TAG, "httpFrame  "+request.getClass().getSimpleName()+"  threadName:" + Thread.currentThread().getName() + "  后端出Bug了?  loginSession依然活跃，却提示失效了", PALog.FILE_NAME_SESSION_AND_DEFAULT);
                                // The request's session is not older than the current one yet was
                                // still rejected, so a fresh token login is forced using the
                                // current session's create time.
                                newLoginSession = IMHttpTokenManager.getInstance().loginWithAccesstoken(currentLoginSession.getCreateTime());
                            }
                        } else {
                            // With no active session, a token login is attempted directly.
                            newLoginSession = IMHttpTokenManager.getInstance().loginWithAccesstoken(currentLoginSession.getCreateTime());
                        }
                        
                        // A non-null session means the re-login worked and the request is resent;
                        // null ends it.
                        if (newLoginSession != null) {
                            PALog.i(TAG, "httpFrame  "+request.getClass().getSimpleName()+"  threadName:" + Thread.currentThread().getName() + "  持续登陆成功  updataLoginSession:" + newLoginSession + "   正在尝试重发", PALog.FILE_NAME_SESSION_AND_DEFAULT);
                            return true;//续命成功
                        } else {
                            PALog.w(TAG, "httpFrame  "+request.getClass().getSimpleName()+"  threadName:" + Thread.currentThread().getName() + "  持续登陆失败", PALog.FILE_NAME_SESSION_AND_DEFAULT);
                            return false;//续命失败了  回归请求结束吧
                        }
                        
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or login are only printed and fall through to false.
            e.printStackTrace();
        }
        // Non-offline codes, non-action responses and any caught exception all finish the request
        // normally.
        return false;//其他类型 不需要处理 即可以正常结束请求
    }
}
