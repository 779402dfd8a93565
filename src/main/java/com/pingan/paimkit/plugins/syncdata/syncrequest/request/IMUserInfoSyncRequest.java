/*
 * Fetches base user info in one request. start calls SyncHttpManager.syncBaseUser, which returns
 * the response directly, so start waits for it. It then passes the response to processSyncRequest.
 * That method sets status to 1 only on JSON code 200, reads the body version, and reports status,
 * raw JSON and version to handlexDatadStatus with isEnd true.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;

import org.json.JSONObject;

public class IMUserInfoSyncRequest extends IMSyncDataRequestBase {

    public IMUserInfoSyncRequest(IMDataSyncListener listener, IMSyncVersion localVersion) {
        super(listener, localVersion, 0);
    }

    @Override
    protected void start() {
        PALog.d("IMBaseSyncDataRequest", "syncdata start sendQueryUserInfoRequest...");
        SyncHttpManager manager = new SyncHttpManager();
        HttpResponse response = manager.syncBaseUser();
        processSyncRequest(response);
    }

    protected void processSyncRequest(HttpResponse response) {
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncRequest..(" + getType() + ") response: " + response);

        // Any code other than 200, or a response with no parsable JSON, leaves status at -1.
        int status = -1;
        JSONObject data = HttpBasicMethod.Factory.create().getResponseJSONObject(response);
        String version = null;
        int code = -1;
        if (data != null) {
            code = data.optInt("code", -1);
            switch (code) {
                case 200:
                    status = 1;
                    JSONObject body = data.optJSONObject("body");
                    // A missing body yields a null version rather than an exception.
                    version = body == null ? null : body.optString("version", null);
                    break;
                default:
                    break;
            }
        }

        String jsonData = data == null ? null : data.toString();
        // isEnd is passed as true since this sync has a single response; the return value is
        // ignored.
        handlexDatadStatus(status, jsonData, true, version);
    }
}
