/*
 * Turns the asynchronous token login into a blocking call for HTTP code whose loginSession has
 * expired. loginWithAccesstoken asks the remote service to log in, then waits on mLock until
 * onIMConnectState records ACCESSTOKEN_SUCCESSFUL or ACCESSTOKEN_FAIL, or until three packet-reply
 * timeouts pass. onIMConnectState must be fed the connection state events, or every wait runs to
 * its timeout. The method is synchronized on the singleton, so concurrent callers queue, and those
 * behind the first usually get the renewed session from the createTime check instead of logging in
 * again.
 */
package com.pingan.core.im.client.http;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.server.IMRemoteServiceRequest;

/**
 * HTTP 请求发现 loginSession 失效时续期：请服务做令牌登录，等到令牌登录的结果
 */
public class IMHttpTokenManager {

    private static final String TAG = IMHttpTokenManager.class.getSimpleName();

    private static final IMHttpTokenManager instance = new IMHttpTokenManager();

    /**
     * This is a lock separate from the instance monitor. loginWithAccesstoken keeps holding the
     * instance lock while waiting, and onIMConnectState only needs mLock, so it can still deliver
     * the result.
     */
    private final Object mLock = new Object();
    /** 最近一次令牌登录的结果：ACCESSTOKEN_SUCCESSFUL / ACCESSTOKEN_FAIL，进行中为 0 */
    private int mTokenState = 0;

    private IMHttpTokenManager() {
    }

    public static IMHttpTokenManager getInstance() {
        return instance;
    }

    public void onIMConnectState(IMConnectState state) {
        int type = state.getType();
        if (type == PAIMStateListener.StateType.ACCESSTOKEN_SUCCESSFUL
                || type == PAIMStateListener.StateType.ACCESSTOKEN_FAIL) {
            synchronized (mLock) {
                mTokenState = type;
                mLock.notifyAll();
            }
        }
    }

    /**
     * 以令牌重新登录；oldCreateTime 之后已经续期过时直接返回当前的 loginSession。失败时返回 null
     */
    public synchronized LoginSession loginWithAccesstoken(long oldCreateTime) {
        LoginSession current = IMClientConfig.getInstance().getLoginSession();
        // If a request carried a session created at time 100 and another caller has already
        // renewed it at time 150 and it is active, 150 > 100 and that session is reused without a
        // new login.
        if (current.isActive() && current.getCreateTime() > oldCreateTime) {
            return current;
        }
        // The wait is three times the packet reply timeout in milliseconds; for example, a reply
        // timeout of 10000 waits up to 30000 ms.
        long timeout = IMClientConfig.getInstance().getConnectionConfig().getPacketReplyTimeout() * 3;
        synchronized (mLock) {
            // The state is reset before the request so a result from an earlier login cannot end
            // this wait at once. The request is sent while holding mLock, so a fast result cannot
            // be stored before the wait starts.
            mTokenState = 0;
            IMRemoteServiceRequest.getInstance().requestLoginAccesstoken();
            long end = System.currentTimeMillis() + timeout;
            // The loop re-checks after spurious wakeups. Math.max(1, ...) keeps the argument from
            // reaching 0, because wait(0) would wait with no limit.
            while (mTokenState == 0 && System.currentTimeMillis() < end) {
                try {
                    mLock.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        // A timeout (state still 0), an interrupt and ACCESSTOKEN_FAIL all end here with null.
        if (mTokenState != PAIMStateListener.StateType.ACCESSTOKEN_SUCCESSFUL) {
            PALog.w(TAG, "令牌登录失败或超时");
            return null;
        }
        IMClientConfig.getInstance().initLoginInfo();
        // 重发的请求要带新的 loginSession，不等服务清空 Cookie
        AppGlobal.getInstance().resetHttpCookie();
        // The session is read after initLoginInfo, so the caller gets the value from the refreshed
        // client config.
        return IMClientConfig.getInstance().getLoginSession();
    }
}
