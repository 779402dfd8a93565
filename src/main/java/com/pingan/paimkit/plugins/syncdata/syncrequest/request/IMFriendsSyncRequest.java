/*
 * Downloads the roster page by page. start sends syncOfRoster requests carrying a batch number,
 * the stored local version, the current page number and PAGE_SIZE. processSyncPageRequest turns
 * each reply into arguments for the base class's handlexDatadStatus, and its boolean result
 * decides whether another page is requested. Page totals from each successful reply are written to
 * the shared totalPage and totalRecord fields.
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

public class IMFriendsSyncRequest extends IMSyncDataRequestBase {

	public IMFriendsSyncRequest(IMDataSyncListener listener,
			IMSyncVersion version) {
		super(listener, version, 150);
	}

	@Override
	protected void start() {
		sendQueryFriendsRequest();
	}
	
	private void sendQueryFriendsRequest() {
		PALog.d("IMBaseSyncDataRequest", "syncdata start sendQueryFriendsRequest...");
		// The batch number is read from the clock once and sent unchanged with every page of this
		// run.
		String batchNo = String.valueOf(System.currentTimeMillis());
		// Unlike the public-account requests, this version stays fixed for all pages; only pageNo
		// advances, starting from 1.
		String version = String.valueOf(getLocalVersion());
		boolean hasNext = false;
		/*
		 * 循环发请求
		 */
		pageNo = 1;
		do {
			PALog.w("IMBaseSyncDataRequest", "syncdata sendQueryFriendsRequest... 当前发起第" + pageNo + "页请求");
			SyncHttpManager http = new SyncHttpManager();
			HttpResponse httpResponse = http.syncOfRoster(batchNo, version, pageNo, PAGE_SIZE);
			hasNext = processSyncPageRequest(httpResponse);
			PALog.d("IMBaseSyncDataRequest", "syncdata sendQueryFriendsRequest... 是否存在下一页: " + hasNext);

			pageNo++;
		} while(hasNext);
	}
	
	protected boolean processSyncPageRequest(HttpResponse httpResponse) {
		PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + this.getType() + ") response: " + httpResponse);
		JSONObject response = HttpBasicMethod.Factory.create().getResponseJSONObject(httpResponse);
		int respCode = -1, code = -1;
		boolean isEnd = true;
		String version = null;
		if (response != null) {
			code = response.optInt("code", -1);
			switch (code) {
			
			case 200:// 成功
				// respCode is set before the body is checked, so a 200 reply with no body still
				// counts as success, with isEnd true and version null.
				respCode = 1;
				JSONObject body = response.optJSONObject("body");
				if (body != null) {
					isEnd = body.optBoolean("isEnd", true);
					version = body.optString("version", null);
					// Totals absent from the body become -1.
					totalPage = body.optInt("totalPage", -1);
					totalRecord = body.optInt("totalRecord", -1);
					PALog.i("IMBaseSyncDataRequest", "syncdata " + this.getType() + " pageNo:" + body.optString("pageNo") + "  totalPage:" + body.optString("totalPage") + "  totalRecord:" + body.optString("totalRecord"));
				}
				break;
			
			default:
				break;
			}
		}
		
		
		// The full reply, not just its body, goes to handlexDatadStatus; it is null when the reply
		// could not be read as JSON.
		String jsonstr = (null == response) ? null : response.toString();
		return handlexDatadStatus(respCode, jsonstr, isEnd, version);
	}
}
