/*
 * Downloads group change information page by page. start sends synGroupAllChangeInfo requests
 * carrying the stored local version, the page number and a flag, and passes each reply to
 * processSyncPageRequest. That method reads the end marker and version from a body that is fetched
 * as a string and parsed again as JSON. The loop repeats while the base class's handlexDatadStatus
 * returns true.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSynGroupAllChangeInfoRequest extends IMSyncDataRequestBase {

	
	public IMSynGroupAllChangeInfoRequest(IMDataSyncListener listener, IMSyncVersion version) {
		super(listener, version, 50);
	}

	@Override
	protected void start() {
		// The same version goes with every page; only pageNo changes.
		String groupAllVersion = String.valueOf(getLocalVersion());
		// hasNext starts true, and the loop only repeats when it is true again, so
		// synGroupAllChangeInfo receives true on every call.
		boolean hasNext = true;
		/*
		 * 循环发请求
		 */
		pageNo = 1;
		do {
			PALog.w("IMBaseSyncDataRequest", "syncdata sendQueryGroupAllChangeRequest... 当前发起第" + pageNo + "页请求");
			SyncHttpManager http = new SyncHttpManager();
			HttpResponse httpResponse = http.synGroupAllChangeInfo(groupAllVersion,pageNo, hasNext);
			hasNext = processSyncPageRequest(httpResponse);
			PALog.d("IMBaseSyncDataRequest", "syncdata sendQueryGroupAllChangeRequest... 是否存在下一页: " + hasNext);

			pageNo++;
		} while(hasNext);
		
	}
	
	private boolean processSyncPageRequest(HttpResponse httpResponse) {
		PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + this.getType() + ") response: " + httpResponse);
		JSONObject response = HttpBasicMethod.Factory.create().getResponseJSONObject(httpResponse);
		int respCode = -1, code = -1;
		boolean isEnd = true;
		String version = null;
		if (response != null) {
			code = response.optInt("code", -1);
			switch (code) {
			case 200:// 成功
				String body_str= null;
				
				try {
					// The body is read as a string and parsed into a new object. If the body is
					// missing, a JSONException is thrown here, which is printed and leaves
					// body_str null.
					body_str = response.getString("body");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(body_str != null){
					try {
						JSONObject body = new JSONObject(body_str);
						if (body != null) {
							isEnd = body.optBoolean("isEnd", true);
							version = body.optString("version", null);
							PALog.i("IMBaseSyncDataRequest", "syncdata " + this.getType() + "   names:" + body.names().toString());
							// respCode becomes 1 only after the body parses. So, unlike the other
							// sync requests, a 200 reply with a missing or malformed body reports
							// -1, with isEnd true and version null.
							respCode = 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} 
				}
				break;
			default:
				break;
			}
		}

		// The full reply string is passed on, or null if no JSON object could be read.
		String jsonstr = (null == response) ? null : response.toString();
		return handlexDatadStatus(respCode, jsonstr, isEnd, version);
	}
}
