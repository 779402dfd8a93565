/*
 * Keeps a login session string together with its creation time and its last-use time, and judges
 * it active while less than 14 minutes have passed since last use. getSaveString writes it as
 * "session,created,active", and the one-argument constructor parses that text back or falls back
 * when the text has a different shape. updataActiveTime stamps the current time and saves the
 * session again through ConfigEditor.
 */
package com.pingan.core.im.client.app;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.server.socket.ConfigEditor;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginSession {

    private final String TAG = LoginSession.class.getSimpleName();
    private String mLoginSession;//登陆session
    private long mCreateTime;//创建时间
    private long mActiveTime;//上次激活时间
    /**
     * 14 × 60 × 1000 = 840,000 ms.
     */
    private final long SESSION_TIME_OUT = 14 * 60 * 1000;//session过期时间,单位毫秒
    private final String COMPART = ",";
	
    public LoginSession(String dbLoginSession) {
		
        try {
            if (Tools.isEmpty(dbLoginSession)){
                mLoginSession = null;
                mCreateTime = 0;
                mActiveTime = 0;
                PALog.i(TAG, "线程：" + Thread.currentThread().getName() + "  从db获取的loginsesion为null", "txt_session");
            }else{
                String[] gatherArrary = dbLoginSession.split(COMPART);
                // Any piece count other than 3, for example a bare "abc", is taken as the whole
                // session string with both times set to now.
                if (null == gatherArrary || gatherArrary.length != 3) {//旧版本的数据库升级
                    mLoginSession = dbLoginSession;
                    mCreateTime = System.currentTimeMillis();
                    mActiveTime = System.currentTimeMillis();
                    PALog.i(TAG, "线程：" + Thread.currentThread().getName() + "  旧版本升级db获取loginsession:" + toString(), "txt_session");
                }else{
                    mLoginSession = gatherArrary[0];
                    // A non-numeric time throws here, and the catch below resets the session to
                    // null with both times 0.
                    mCreateTime = Long.parseLong(gatherArrary[1]);
                    mActiveTime = Long.parseLong(gatherArrary[2]);
                    PALog.i(TAG, "线程：" + Thread.currentThread().getName() + "  从db获取loginsession:" + toString(), "txt_session");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mLoginSession = null;
            mCreateTime = 0;
            mActiveTime = 0;
            PALog.v(TAG, "线程：" + Thread.currentThread().getName() + "  从db获取Loginsession出错： " +  dbLoginSession + "\n"+ PALog.getExceptionAllinformation(ex), "txt_session");
        }
    }

    public LoginSession(String loginSession, long createTime, long activeTime) {
        mLoginSession = loginSession;
        mCreateTime = createTime;
        mActiveTime = activeTime;
    }

    public String getSession() {
        return mLoginSession;
    }

    public boolean isActive() {

        long gapTime = System.currentTimeMillis() - mActiveTime;

        // Example: last use at 1,000,000 and now at 1,840,000 gives a gap of 840,000, which is not
        // below the limit, so exactly 14 minutes already counts as inactive.
        return (gapTime < SESSION_TIME_OUT);
    }

    public long getActiveTime() {
        return mActiveTime;
    }

    public String getSaveString() {
        if (Tools.isEmpty(mLoginSession)){
            // An empty session is saved as "" with no times; for example, session "s", created
            // 100, active 200 gives "s,100,200".
            return "";
        }
        return mLoginSession 
        		+ COMPART 
        		+ mCreateTime 
        		+ COMPART 
        		+ mActiveTime;
    }

    @Override
    public String toString() {
        // The formatter is created on each call, so it is never shared between threads.
        final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

        return "登陆Session:" + mLoginSession + "  创建时间:" + (TIME_FORMAT.format(new Date(mCreateTime))) + "  上次使用时间:" + (TIME_FORMAT.format(new Date(mActiveTime)))
                + "  是否活跃:" + isActive();
    }

    /**
     * Overloads rather than overrides Object.equals; the last-use time is ignored, and the
     * argument and its session string must not be null.
     */
    public boolean equals(LoginSession session) {
        return (session.mCreateTime == mCreateTime) && session.mLoginSession.equals(mLoginSession);
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void updataActiveTime() {
        ConfigEditor editor = ConfigEditor.Factory.create(AppGlobal.getInstance().getApplicationContext());
        // The time is updated before saving so that the stored string carries the new last-use
        // time.
        mActiveTime = System.currentTimeMillis();
        editor.setLoginsession(this);
        PALog.v(TAG, "线程：" + Thread.currentThread().getName() +"  更新LoginSession活跃时间", "txt_session");
    }

}
