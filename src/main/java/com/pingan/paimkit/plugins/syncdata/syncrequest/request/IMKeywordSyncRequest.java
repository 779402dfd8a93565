/*
 * Declares a keyword sync type that passes 50 to the base constructor. Its start method only
 * writes a debug log line and sends no request.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;

import org.json.JSONObject;

public class IMKeywordSyncRequest extends IMSyncDataRequestBase {

	public IMKeywordSyncRequest(IMDataSyncListener listener,
                                IMSyncVersion version) {
		super(listener, version, 50);
	}

	@Override
	protected void start() {
        PALog.d("IMBaseSyncDataRequest", "syncdata start KeywordSyncRequest...");
	}
	
	private boolean processSyncPageRequest(HttpResponse httpResponse) {
        try {
            PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest (" + this.getType() + ")  request:"
                    + httpResponse.getHttpRequest().getUrl() + " data:" + httpResponse.getHttpRequest().getParamData());
        } catch (Exception e) {
            e.printStackTrace();
        }
		PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + this.getType() + ") response: " + httpResponse);
		JSONObject response = HttpBasicMethod.Factory.create().getResponseJSONObject(httpResponse);
		int respCode = -1, code = -1;
		boolean isEnd = true;
		String version = null;
		if (response != null) {
			code = response.optInt("code", -1);
			switch (code) {
			case 200:// 成功
				respCode = 1;
				JSONObject body = response.optJSONObject("body");
				if (body != null) {
					isEnd = body.optBoolean("isEnd", true);
					version = body.optString("version", null);
					totalPage = body.optInt("totalPage", -1);
					totalRecord = body.optInt("totalRecord", -1);
					PALog.i("IMBaseSyncDataRequest", "syncdata " + this.getType() + "   names:" + body.names().toString());
				}
				break;
			default:
				break;
			}
		}

		String jsonstr = (null == response) ? null : response.toString();
		return handlexDatadStatus(respCode, jsonstr, isEnd, version);
	}

}
