/*
 * Process-wide login manager that drives third-party login and logout and turns their results into
 * event messages and listener calls. Login goes through LoginProcessing; on success it sends
 * notification events numbered 5 and then 6. The caller's ILoginManagerListener is kept in a
 * field, called from notifiMessage when a matching message arrives, and then cleared. Logout runs
 * the request on ThreadPools, sends events numbered 7 and 8 whatever the outcome, and reports the
 * server code. notifiMessage also calls the kick listener for certain messages.
 */
package com.pingan.paimkit.module.login.manager;

import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.bean.LoginInfoBean;
import com.pingan.paimkit.module.login.listener.ILoginManagerListener;
import com.pingan.paimkit.module.login.listener.ILogoutManagerListener;
import com.pingan.paimkit.module.login.listener.OnKickListener;
import com.pingan.paimkit.module.login.listener.OnLoginListener;
import com.pingan.paimkit.module.login.processing.LoginProcessing;
import com.pingan.paimkit.module.login.processor.LoginProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class PMLoginManager extends BaseManager {


    /**
     * Created lazily under the class lock in getInstance and never replaced.
     */
    private static PMLoginManager mLoginManager = null;

    private OnKickListener mKickListener;

    /**
     * Set by each loginFromThird call, so a newer call replaces an earlier pending listener; it is
     * cleared after one success call.
     */
    private ILoginManagerListener loginManagerListener;


    public static synchronized PMLoginManager getInstance() {
        if (null == mLoginManager) {
            // The processor is bound to the shared PAConnectManager instance on first use.
            LoginProcessor loginProcessor = new LoginProcessor(PAConnectManager.getInstace());
            mLoginManager = new PMLoginManager(loginProcessor);
        }
        return mLoginManager;
    }

    private PMLoginManager(IBaseProcessor processor) {
        super(processor);
    }


    public void loginFromThird(String token, String customId, String sourcesys,
                              String nikeName, String timestamp, final ILoginManagerListener listener) {
        // Kept for notifiMessage, which delivers the success; errors below go straight to
        // listener.
        loginManagerListener = listener;
        LoginProcessing loginProcessing = new LoginProcessing();
        boolean isSuccess = loginProcessing.registerFromThird(token, customId, sourcesys, nikeName,
                timestamp, new OnLoginListener() {
                    @Override
                    public void onLoginSuccess(LoginInfoBean loginInfoBean, SyncBean mPamSyncBean) {
                        //分发该事件
                        onLoginSuccessBefore(loginInfoBean, mPamSyncBean);

                        onLoginSuccessAfter(loginInfoBean, mPamSyncBean);
                    }

                    @Override
                    public void onLoginError(LoginErrorBean loginErrorBean) {
                        listener.onLoginError(loginErrorBean);
                    }
                });
        // A false return is reported at once as NECESSARY_PARAM_IS_NULL, and loginManagerListener
        // stays set.
        if (!isSuccess) {
            LoginErrorBean errorBean = new LoginErrorBean(LoginErrorBean.NECESSARY_PARAM_IS_NULL);
            listener.onLoginError(errorBean);
        }
    }


    public void loginOut() {
        // Read on the calling thread, so the events name the user who was logged in at call time.
        final String jid = PMDataManager.getInstance().getJid();

        ThreadPools.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                LoginProcessing loginProcessing = new LoginProcessing();
                HttpResponse response = loginProcessing.logoutUser();
                // Logout events are sent whatever the response, so local logout goes ahead even if
                // the server call failed.
                onLogoutBefore(jid);
                onLogoutAfter(jid);
                if (response instanceof HttpActionResponse) {
                    HttpActionResponse actionResponse = (HttpActionResponse) response;
                    Object obj = actionResponse.getResponseData();
                    try {
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) obj;
                            String code = jsonObject.getString("code");
                            // Only the string code "200" counts as success; this overload just
                            // logs the result.
                            if ("200".equals(code)) {
                                PALog.i("logout", "logout success");
                            } else {
                                PALog.i("logout", "logout fail" + code);
                            }
                        }
                    } catch (JSONException e) {
                        PALog.e("logout", e.getStackTrace().toString());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void loginOut(final ILogoutManagerListener listener) {
        final String jid = PMDataManager.getInstance().getJid();
        ThreadPools.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                LoginProcessing loginProcessing = new LoginProcessing();
                HttpResponse response = loginProcessing.logoutUser();
                onLogoutBefore(jid);
                onLogoutAfter(jid);

                if (response instanceof HttpActionResponse) {
                    HttpActionResponse actionResponse = (HttpActionResponse) response;
                    Object obj = actionResponse.getResponseData();
                    try {
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) obj;
                            String code = jsonObject.getString("code");
                            if ("200".equals(code)) {
                                PALog.i("logout", "logout success");
                                // The username is read after the logout events were sent, from
                                // whatever PMDataManager holds at that point.
                                listener.onLogoutSuccess(PMDataManager.getInstance().getUsername());
                            } else {
                                // The server's code becomes the error code.
                                LoginErrorBean errorBean = new LoginErrorBean(Integer.valueOf(code));
                                listener.onLogoutError(errorBean);
                                PALog.i("logout", "logout fail" + code);
                            }
                        } else {
                            // Response data that is not a JSONObject is reported as
                            // PARSE_DATA_ERROR.
                            listener.onLogoutError(new LoginErrorBean(LoginErrorBean.PARSE_DATA_ERROR));
                        }
                    } catch (JSONException e) {
                        PALog.e("logout", e.getStackTrace().toString());
                        e.printStackTrace();
                        // A JSONObject without a code field lands here and is also reported as
                        // PARSE_DATA_ERROR.
                        listener.onLogoutError(new LoginErrorBean(LoginErrorBean.PARSE_DATA_ERROR));
                    }
                } else {
                    // Any other response type, including null, is reported as SERVER_ERROR.
                    listener.onLogoutError(new LoginErrorBean(LoginErrorBean.SERVER_ERROR));
                }
            }
        });
    }


    /**
     * Replaces any earlier kick listener; null turns kick callbacks off.
     */
    public void setKickListener(OnKickListener listener) {
        mKickListener = listener;
    }


    private void logoutByKick() {

        if (null != mKickListener) {
            // Passes true and a fixed message; does nothing when no kick listener is set.
            mKickListener.onLogoutResult(true, "被踢了");
        }
    }


    private void onLoginSuccessBefore(LoginInfoBean loginInfoBean, SyncBean mPamSyncBean) {
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        // Both events are addressed to the friend-type JID built from the logged-in username.
        String jid = jidManipulator.splitJointJid(loginInfoBean.getUsername(), JidManipulator.UserType.Friend);
        EventMessage message_userinfo = new EventMessage(5, jid, loginInfoBean);
        sendNotifiMessage(message_userinfo);
        EventMessage message_syncBean = new EventMessage(5, jid, mPamSyncBean);
        sendNotifiMessage(message_syncBean);
        //根据数据库中的userInfo 在内存中更新
        PMDataManager.getInstance().updateUserInformationByDB();
    }


    private void onLoginSuccessAfter(LoginInfoBean loginInfoBean, SyncBean mPamSyncBean) {
        JidManipulator jidManipulator = JidManipulator.Factory.create();
        String jid = jidManipulator.splitJointJid(loginInfoBean.getUsername(), JidManipulator.UserType.Friend);
        EventMessage message_userinfo = new EventMessage(6, jid, loginInfoBean);
        sendNotifiMessage(message_userinfo);
        EventMessage message_syncBean = new EventMessage(6, jid, mPamSyncBean);
        sendNotifiMessage(message_syncBean);
    }


    private void onLogoutBefore(String jid) {
        EventMessage message = new EventMessage(7, jid, null);
        sendNotifiMessage(message);
    }


    private void onLogoutAfter(String jid) {
        EventMessage message = new EventMessage(8, jid, null);
        sendNotifiMessage(message);
    }

    @Override
    protected void notifiMessage(MessageBean message) {
        // Only messages of type 6 are handled; they are cast to EventMessage, so any type-6
        // message must be one.
        if (message.getType() == 6) {
            // Event type 6 with LoginInfoBean data completes a pending login: the listener gets
            // the username once and is then cleared, so later such messages are ignored.
            if (((EventMessage) message).getEventType() == 6 && ((EventMessage) message).getData() instanceof LoginInfoBean) {

                LoginInfoBean infoBean = (LoginInfoBean) ((EventMessage) message).getData();
                if (loginManagerListener != null) {
                    loginManagerListener.onLoginSuccess(infoBean.getUsername());
                    loginManagerListener = null;
                }
            }
            // Event type 7 with non-null data counts as being kicked.
            if (((EventMessage) message).getEventType() == 7 && ((EventMessage) message).getData() != null) {
                logoutByKick();
            }
        }
    }
}
