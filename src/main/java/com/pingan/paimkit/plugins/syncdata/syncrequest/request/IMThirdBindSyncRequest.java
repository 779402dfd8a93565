/*
 * Parses the third-party binding sync reply as a single result. processSyncRequest sets status to
 * 1 only when the JSON code is 200. It reads the version from the body and reports status, raw
 * JSON and version to handlexDatadStatus with isEnd fixed to true. start only writes a log line.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;

import org.json.JSONObject;

public class IMThirdBindSyncRequest extends IMSyncDataRequestBase {

    public IMThirdBindSyncRequest(IMDataSyncListener listener, IMSyncVersion localVersion) {
        super(listener, localVersion, 0);
    }

    @Override
    protected void start() {
        PALog.d("IMBaseSyncDataRequest", "syncdata start sendQueryThirdBindRequest...");
    }

    protected void processSyncRequest(HttpResponse response) {
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncRequest..(" + getType() + ") response: " + response);

        // Stays -1 for any code other than 200 and when the response yields no JSON.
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
                    // A reply with code 200 but no body gives a null version instead of throwing.
                    version = body == null ? null : body.optString("version", null);
                    break;
                default:
                    break;
            }
        }

        String jsonData = data == null ? null : data.toString();
        // isEnd is true because one reply holds the whole result; the returned flag is not used
        // here.
        handlexDatadStatus(status, jsonData, true, version);
    }
}
