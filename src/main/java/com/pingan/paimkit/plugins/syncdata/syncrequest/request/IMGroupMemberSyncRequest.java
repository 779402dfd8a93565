/*
 * Declares the group-member sync type, which passes 180 to the base constructor and whose start
 * method is empty. processSyncPageRequest reads a reply whose code 200 marks success and whose
 * body object carries isEnd, version, totalPage and totalRecord. The totals go into the shared
 * base-class fields, and everything else goes to handlexDatadStatus, whose result is returned.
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

public class IMGroupMemberSyncRequest extends IMSyncDataRequestBase {

	public IMGroupMemberSyncRequest(IMDataSyncListener listener,
			IMSyncVersion version) {
		super(listener, version, 180);
	}

	@Override
	protected void start() {
		// no request is sent for this type
	}
	
	private void sendQueryGroupMemberRequest() {
		PALog.d("IMBaseSyncDataRequest", "syncdata start sendQueryGroupMemberRequest...");
		String version = String.valueOf(getLocalVersion());
		boolean hasNext = false;
		/*
		 * 循环发请求
		 */
		pageNo = 1;
		do {
			PALog.w("IMBaseSyncDataRequest", "syncdata sendQueryGroupMemberRequest... 当前发起第" + pageNo + "页请求");
			SyncHttpManager http = new SyncHttpManager();
			HttpResponse httpResponse = http.syncGroupMember(pageNo, PAGE_SIZE, version);
			hasNext = processSyncPageRequest(httpResponse);
			PALog.d("IMBaseSyncDataRequest", "syncdata sendQueryGroupMemberRequest... 是否存在下一页: " + hasNext);

			pageNo++;
		} while(hasNext);
	}
	
	protected boolean processSyncPageRequest(HttpResponse httpResponse) {
		PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + this.getType() + ") response: " + httpResponse);
		// When the reply yields no JSON object, respCode stays -1, isEnd stays true and version
		// stays null.
		JSONObject response = HttpBasicMethod.Factory.create().getResponseJSONObject(httpResponse);
		int respCode = -1, code = -1;
		boolean isEnd = true;
		String version = null;
		if (response != null) {
			code = response.optInt("code", -1);
			switch (code) {
			case 200:// 成功
				// respCode is 1 for any 200 reply, even one with no body object; in that case
				// isEnd defaults to true and version to null.
				respCode = 1;
				JSONObject body = response.optJSONObject("body");
				if (body != null) {
					isEnd = body.optBoolean("isEnd", true);
					version = body.optString("version", null);
					totalPage = body.optInt("totalPage", -1);
					// Absent totals are stored as -1.
					totalRecord = body.optInt("totalRecord", -1);
					PALog.i("IMBaseSyncDataRequest", "syncdata " + this.getType() + "   names:" + body.names().toString());
				}
				break;
			default:
				break;
			}
		}

		// The whole reply string is passed on, or null if it could not be parsed.
		String jsonstr = (null == response) ? null : response.toString();
		return handlexDatadStatus(respCode, jsonstr, isEnd, version);
	}

}
