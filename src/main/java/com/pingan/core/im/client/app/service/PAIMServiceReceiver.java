/*
 * Does its work only for a start intent with type 1: it gives the client API a context if it has
 * none and rebinds the IM service. Every start, of any kind, ends by stopping.
 */
package com.pingan.core.im.client.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.server.IMRemoteServiceRequest;

/**
 * 应用一侧的唤醒服务：IM 服务有报文要分发却没有客户端回调时启动本服务（type=1），
 * 本服务让应用一侧重新绑定 IM 服务并注册回调
 */
public class PAIMServiceReceiver extends Service {

    private static final String TAG = PAIMServiceReceiver.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("type", 0) == 1) {
            PALog.d(TAG, "IM服务没有客户端回调，重新绑定");
            if (PAIMApi.getInstance().getApplicationContext() == null) {
                PAIMApi.getInstance().init(getApplicationContext());
            }
            IMRemoteServiceRequest.getInstance().bindService();
        }
        // Stopping by startId leaves the service running if a newer start is pending;
        // START_NOT_STICKY means the system won't restart it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
