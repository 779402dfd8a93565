/*
 * Fetches message-hint sync data page by page. sendRequest starts at page 1 and asks
 * SyncHttpManager for each page after the local version. It hands each reply to
 * processSyncPublicPageRequest, and that method's result decides whether another page is
 * requested. The parser pulls status, end flag, version and page totals out of the JSON reply and
 * passes them to the inherited handlexDatadStatus.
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

public class IMSyncMsgHintSyncRequest extends IMSyncDataRequestBase {

    public IMSyncMsgHintSyncRequest(IMDataSyncListener listener, IMSyncVersion localVersion) {
        super(listener, localVersion, 50);
    }

    @Override
    protected void start() {
    }

    private void sendRequest() {
        PALog.d("IMBaseSyncDataRequest", "syncdata start sendSyncMsgHintSyncRequest...");

        String version = String.valueOf(getLocalVersion());
        boolean hasNextPage = false;
        // pageNo is an inherited field, so it is reset here; otherwise a second run would continue
        // from the page the last run stopped at.
        pageNo = 1;
        do {
            PALog.w("IMBaseSyncDataRequest", "syncdata sendSyncMsgHintSyncRequest... 当前发起第" + pageNo + "页请求");
            SyncHttpManager manager = new SyncHttpManager();
            // The same version string goes with every page, so only pageNo and PAGE_SIZE vary
            // between calls.
            HttpResponse response = manager.syncMsgHint(version, pageNo, PAGE_SIZE);
            // The loop continues while this returns true, so pages 1, 2, 3 and so on are fetched
            // until a reply yields false.
            hasNextPage = processSyncPublicPageRequest(response);

            PALog.d("IMBaseSyncDataRequest", "syncdata sendSyncMsgHintSyncRequest... 是否存在下一页: " + hasNextPage);
            pageNo++;
        } while (hasNextPage);
    }

    protected boolean processSyncPublicPageRequest(HttpResponse response) {
        int status = -1;
        // Any exception while reading the request URL or parameters is only printed, so parsing of
        // the response still goes ahead.
        try {
            PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest (" + getType() + ")  request:" + response.getHttpRequest().getUrl()
                    + " data:" + response.getHttpRequest().getParamData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + getType() + ") response: " + response);
        JSONObject data = HttpBasicMethod.Factory.create().getResponseJSONObject(response);
        // isEnd defaults to true, so an unparsed reply, a missing body or a missing flag is handed
        // on as the last page; status stays -1 unless the code is 200.
        boolean isEnd = true;
        String version = null;
        int code = -1;
        if (data != null) {
            code = data.optInt("code", -1);
            switch (code) {
                case 200:
                    status = 1;
                    JSONObject body = data.optJSONObject("body");
                    if (body != null) {
                        isEnd = body.optBoolean("isEnd", true);
                        version = body.optString("version", null);
                        // Stored in inherited fields, set to -1 when the body omits them.
                        totalPage = body.optInt("totalPage", -1);
                        totalRecord = body.optInt("totalRecord", -1);
                        PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() + "   names:" + String.valueOf(body.names()));
                    }
                    break;
                // Codes 606, 607 and 611 only add a log line; status stays -1, the same as for
                // unknown codes.
                case 606:
                case 607:
                case 611:
                    PALog.i("IMBaseSyncDataRequest", "同步版本升级消息失败");
                    break;
                default:
                    break;
            }
        }

        String jsonData = data == null ? null : data.toString();
        return handlexDatadStatus(status, jsonData, isEnd, version);
    }
}
