/*
 * Fetches followed public-account data one page at a time. start loops: each pass calls
 * SyncHttpManager.syncPublicAttention with PAGE_SIZE and a version, then hands the reply to
 * processSyncPublicPageRequest. The loop repeats while the base class's handlexDatadStatus returns
 * true. The parser reads the success code, end marker and version from the top level of the reply
 * and stores the version in mPageVersion, which the loop sends as the version for the next page.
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

public class IMAttentionPublicSyncRequest extends IMSyncDataRequestBase {

	/**
	 * Version parsed from the most recent page. It is null after a failed or version-less page,
	 * and then the loop keeps the version it last sent.
	 */
	private String mPageVersion;

	public IMAttentionPublicSyncRequest(IMDataSyncListener listener,
			IMSyncVersion version) {
		super(listener, version, 80);
	}

	@Override
	protected void start() {
		sendAttentionPublicRequest();
	}
	
	private void sendAttentionPublicRequest() {
		PALog.d("IMBaseSyncDataRequest", "syncdata start sendAttentionPublicRequest...");
		// The version starts from the stored local version; each later page is requested with
		// the version returned by the previous page.
		String version = String.valueOf(getLocalVersion());
		boolean hasNext = false;
		/*
		 * 循环发请求
		 */
		pageNo = 1;
		do {
			PALog.w("IMBaseSyncDataRequest", "syncdata sendAttentionPublicRequest... 当前发起第" + pageNo + "页请求");
			SyncHttpManager http = new SyncHttpManager();
			HttpResponse httpResponse = http.syncPublicAttention(PAGE_SIZE, version);
			hasNext = processSyncPublicPageRequest(httpResponse);
			if (mPageVersion != null) {
				version = mPageVersion;
			}
			PALog.d("IMBaseSyncDataRequest", "syncdata sendAttentionPublicRequest... 是否存在下一页: " + hasNext);

			// pageNo only appears in the log here; the request itself carries just PAGE_SIZE and
			// the version.
			pageNo++;
		} while(hasNext);
	}
	
	protected boolean processSyncPublicPageRequest(HttpResponse httpResponse) {
		PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + this.getType() + ") response: " + httpResponse);
		// A null object here, such as from an empty or unreadable reply, skips all parsing and is
		// passed on as respCode -1 with a null JSON string.
		JSONObject response = HttpBasicMethod.Factory.create().getResponseJSONObject(httpResponse);
		int respCode = -1, responseCode = -1;
		boolean isEnd = true;
		String version = null;
		if (response != null) {
			responseCode = response.optInt("responseCode", -1);
			switch (responseCode) {
			case 0:// 成功
				// Only responseCode 0 means success (respCode 1). Any other code leaves respCode
				// -1, isEnd true and version null.
				respCode = 1;
				isEnd = response.optBoolean("isEnd", true);
				version = (null == response) ? null : response.optString("version", null);
				PALog.i("IMBaseSyncDataRequest", "syncdata " + this.getType() + "   names:" + response.names().toString());
				break;
			default:
				break;
			}
		}

		String jsonstr = (null == response) ? null : response.toString();
		// Assigned before handlexDatadStatus is called, so the loop in sendAttentionPublicRequest
		// can read it as soon as this method returns.
		mPageVersion = version;
		return handlexDatadStatus(respCode, jsonstr, isEnd, version);
	}

}
