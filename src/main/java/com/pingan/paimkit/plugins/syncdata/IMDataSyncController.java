/*
 * Keeps one shared sync state per data type and decides which types need fetching from the server.
 * Server version numbers arrive in one of three ways: an asynchronous versions request answered
 * through onHttpFinish, a blocking request made during login, or an array the caller passes in.
 * Each arrival raises the stored server versions. Each type whose local version is zero or behind
 * its server version then gets a request object built by reflection, and up-to-date types are
 * reported as LATEST. Every network step is gated by isSyncNetData, and repeated local syncs are
 * spaced out by an interval that grows and then resets.
 */
package com.pingan.paimkit.plugins.syncdata;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.NetworkTool;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMAttentionPublicSyncRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMFriendsSyncRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMPublicAccountInfoSyncRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMSynGroupAllChangeInfoRequest;
import com.pingan.paimkit.plugins.syncdata.syncrequest.request.IMUserInfoSyncRequest;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IMDataSyncController implements HttpSimpleListener {

    private static final String TAG = IMDataSyncController.class.getSimpleName();

    /**
     * onHttpFinish compares each finished request's URL with this string, so only replies to this
     * exact address are treated as version replies.
     */
    private String mVersionsUrl = PAConfig.getConfig("UserHost")
            + PAConfig.getConfig("GetVersionsURL");

    /**
     * Each entry's numeric key is both the JSON field number ("k" + key) in a version reply and
     * the 1-based index into a server version array.
     */
    private Map<IMDataSyncType, IMSyncVersion> mDataSyncStatus;

    private IMDataSyncController() {
        mDataSyncStatus = new HashMap<IMDataSyncType, IMSyncVersion>(10);

        // Example: friends is key 3, so its server version is read from body field "k3" or from
        // serverVersion[2]; synGroupAllChangeInfo is key 10, so any passed array needs at least 10
        // entries.
        dataSyncPut(IMDataSyncType.userinfo, 1, IMUserInfoSyncRequest.class);
        dataSyncPut(IMDataSyncType.friends, 3, IMFriendsSyncRequest.class);
        dataSyncPut(IMDataSyncType.publicAccountInfo, 6, IMPublicAccountInfoSyncRequest.class);
        dataSyncPut(IMDataSyncType.attentionPublicList, 7,
                IMAttentionPublicSyncRequest.class);

		dataSyncPut(IMDataSyncType.synGroupAllChangeInfo,	10,	IMSynGroupAllChangeInfoRequest.class);

        // Loads every type's saved local version from the database and clears its stop flag, so
        // the entries are usable as soon as the singleton exists.
        Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
        for (IMSyncVersion values : c_values) {
            values.getSyncVersion();
        }
    }

    /**
     * Entries are keyed by type, so registering a type again would replace its earlier entry.
     */
    private void dataSyncPut(IMDataSyncType type, int key, Class<?> request) {
        IMSyncVersion syncVersion = new IMSyncVersion(type, key, request);
        mDataSyncStatus.put(syncVersion.getType(), syncVersion);
    }

    /**
     * The type must be one of the registered types, or the lookup returns null and the call
     * throws; statuses outside DSY_NONE..DSY_ERROR are silently ignored.
     */
    public synchronized void saveDataSyncStatus(IMDataSyncType type, int status) {
        IMSyncVersion syncVersion = mDataSyncStatus.get(type);
        syncVersion.setSyncStatus(status);
    }

    /**
     * The stop flag is raised around the reset so setValue ignores version writes while the value
     * is zeroed; a zero local value forces needRequest to be true on the next sync.
     */
    public void clearSynVersionData(IMDataSyncType type) {
        startClearVersion(type);
        IMSyncVersion syncVersion = mDataSyncStatus.get(type);
        syncVersion.clearValue();
        stopClearVersion(type);
    }

    public synchronized boolean isHandleData(IMDataSyncType type) {
        IMSyncVersion syncVersion = mDataSyncStatus.get(type);
        return syncVersion.isHandleData();
    }

    public synchronized boolean isStopHandleData(IMDataSyncType type) {
        IMSyncVersion syncVersion = mDataSyncStatus.get(type);
        return syncVersion.isStop();
    }

    public synchronized void startClearVersion(IMDataSyncType type) {
        PALog.v(TAG, "开始清除版本：" + type);
        IMSyncVersion syncVersion = mDataSyncStatus.get(type);
        syncVersion.setStop(true);
    }

    public synchronized void stopClearVersion(IMDataSyncType type) {
        PALog.v(TAG, "结束清除版本：" + type);
        IMSyncVersion syncVersion = mDataSyncStatus.get(type);
        syncVersion.setStop(false);
    }

    /**
     * Raises and persists the stop flag on every type; only stopClearVersion or a reload through
     * getSyncVersion (as in LoginSyncAll) clears it again.
     */
    public void stopAll() {
        Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
        for (IMSyncVersion values : c_values) {
            values.setStop(true);
        }
    }

    public synchronized int getHandleData(IMDataSyncType type) {
        IMSyncVersion syncVersion = mDataSyncStatus.get(type);
        return syncVersion.getSyncStatus();
    }

    /**
     * True if at least one type currently has status DSY_HANDLE.
     */
    public synchronized boolean isHandleData() {
        Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
        for (IMSyncVersion values : c_values) {
            final int stat = values.getSyncStatus();
            if (stat == IMSyncVersion.DSY_HANDLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Double-checked lock; volatile lets other threads see the constructed instance only after it
     * is fully built.
     */
    public static volatile IMDataSyncController sInstance = null;

    public static IMDataSyncController getInstance() {
        if (sInstance == null) {
            synchronized (IMDataSyncController.class) {
                if (sInstance == null) {
                    sInstance = new IMDataSyncController();
                }
            }
        }
        return sInstance;
    }

    /**
     * When false, the sync methods return before starting any request, but server versions passed
     * in or fetched at login are still recorded.
     */
    boolean isSyncNetData = true;

    public boolean isSyncNetData() {
        return isSyncNetData;
    }

    public void setSyncNetData(boolean isSyncNetData) {
        this.isSyncNetData = isSyncNetData;
    }

    /**
     * Sends the versions request with this controller as the listener; the reply goes through
     * onHttpFinish and processGetVersion to syncAll.
     */
    public void syncNetAll(IMDataSyncListener listener) {
        PALog.d(TAG, "syncAll start...");
        SyncHttpManager httpManager = new SyncHttpManager();
        httpManager.getVersions(this, null, new Object[]{listener});
    }

    /**
     * Time of the last sync in milliseconds; syncLocalAll measures its wait interval from it.
     */
    private long lastTime = 0;

    private final static int baseTime = 10;

    /**
     * Wait interval in seconds between local syncs, set to fetchCount times baseTime.
     */
    private long maxTime = baseTime;

    /**
     * Interval multiplier; each syncAll call raises it, and syncLocalAll resets it to 1 once it
     * exceeds 10.
     */
    private int fetchCount = 1;

    /**
     * Does nothing when offline or when maxTime seconds have not passed since lastTime; otherwise
     * it runs syncAll on the thread pool.
     */
    public void syncLocalAll(final IMDataSyncListener listener) {
        if (!NetworkTool.isNetworkAvailable(AppGlobal.getInstance()
                .getApplicationContext())) {
            PALog.e(TAG, "没有连接网络!");
            return;
        }

        long tmpTime = System.currentTimeMillis();
        // Trace: lastTime is 0 at first, so the first call passes. fetchCount is 1, so maxTime
        // becomes 10 s. syncAll then raises fetchCount to 2, so the next accepted call sets 20 s.
        // This continues up to 100 s, and after that fetchCount 11 resets the wait to 10 s.
        if (tmpTime - lastTime > maxTime * 1000) {
            PALog.v(TAG, "时间到，拉取  old时间："+lastTime + "  最新时间:" + tmpTime);
            lastTime = tmpTime;
            if (fetchCount > 10) {
                fetchCount = 1;
            }
            maxTime = fetchCount * baseTime;
            ThreadPools.execute(new Runnable() {

                @Override
                public void run() {
                    syncAll(listener);
                }
            });
        } else {
            PALog.v(TAG, "时间没有到，不用拉取  old时间："+lastTime+"  最新时间:"+tmpTime);
        }
    }

    /**
     * With maxTime at 0, the next syncLocalAll passes as soon as at least one millisecond has
     * passed since lastTime.
     */
    public void clearMaxTime() {
        maxTime = 0;
    }

    /**
     * @param listener      回调，做提示
     * @param serverVersion 服务器返回的版本号
     */
    public void syncAll(final IMDataSyncListener listener, long[] serverVersion) {
        // Server versions are recorded before the isSyncNetData check and are read at index key
        // minus 1, so serverVersion must hold at least 10 entries. setServerValue only accepts
        // values higher than the stored one.
        PALog.i(TAG, "syncdata  SyncAll"+"  isSyncNetData:"+isSyncNetData);
        fetchCount++;
        Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
        for (IMSyncVersion values : c_values) {
            values.setServerValue(serverVersion[values.getKey() - 1]);
        }
        if (!isSyncNetData) {
            return;
        }
        // Resetting lastTime makes the syncLocalAll wait count from this sync.
        lastTime = System.currentTimeMillis();

        PALog.i(TAG, "syncdata  SyncAll "+" c_values:"+c_values.size());

        for (IMSyncVersion values : c_values) {
            sync(listener, values);
        }
    }

    /**
     * 在线增量拉取数据，需要网络访问
     *
     * @param listener 回调，做提示
     */
    public void syncAll(final IMDataSyncListener listener) {
        // Refreshes no server versions itself, so it compares against the values last recorded by
        // json2Version or by the array overload.
        PALog.i(TAG, "syncdata  SyncAll");
        fetchCount++;
        if (!isSyncNetData) {
            return;
        }
        lastTime = System.currentTimeMillis();

        Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
        for (IMSyncVersion values : c_values) {
            sync(listener, values);
        }
    }

    public void LoginSyncAll(final IMDataSyncListener listener,long[] serverVersion) {

        PALog.i(TAG, "syncdata  LoginSyncAll");
        // Starts the syncLocalAll wait from the login sync.
        lastTime = System.currentTimeMillis();

        // Reloading resets each server version to 0 before reading the local one from the
        // database, so the server versions recorded next are accepted whatever their size.
        Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
        for (IMSyncVersion values : c_values) {
            values.getSyncVersion();
        }

        // With no array given, the versions are fetched on the calling thread; if the reply cannot
        // be parsed, the method returns without starting requests or calling the listener.
        if (serverVersion == null) {
            PALog.i(TAG, "syncdata  LoginSyncAll 没有数据，正在跟服务器同步数据");
            SyncHttpManager httpManager = new SyncHttpManager();

            //向服务器同步获取版本号
            HttpResponse response = httpManager.getVersions(listener);
            boolean isT = json2Version(response);
            if (!isT) {
                return;
            }
        } else {
            Collection<IMSyncVersion> c_values1 = mDataSyncStatus.values();
            for (IMSyncVersion values : c_values1) {
                values.setServerValue(serverVersion[values.getKey() - 1]);
            }
        }

        if (!isSyncNetData) {
            return;
        }

        // Resets the progress tracker and empties its request list; this must come before
        // syncDataRequest registers the requests, or they would be cleared.
        IMDataSyncProgress.getInstance().startProgress();

        //遍历所有同步类型
        Collection<IMSyncVersion> c_values1 = mDataSyncStatus.values();
        for (IMSyncVersion values : c_values1) {
            syncDataRequest(listener, values);
        }
    }

    /**
     * The login variant of sync: it adds each new request to the progress tracker and always
     * starts it asynchronously, and an up-to-date type adds 10 to the progress. A null request
     * from a reflection failure is neither tracked nor reported.
     */
    private void syncDataRequest(final IMDataSyncListener listener,final IMSyncVersion sync_version){
        IMDataSyncProgress progress = IMDataSyncProgress.getInstance();
        if (sync_version.needRequest()) {
            IMSyncDataRequestBase request = sync_version.newInstanceRequest(listener);
            if (request != null) {
                progress.addRequest(request);
                request.startFetchDataASync();
            }
        } else {
            progress.updateProgress(sync_version.getType());
            if (listener != null) {
                listener.onIMDataSyncResult(sync_version.getType(), null,
                        IMDataSyncListener.ResultCode.LATEST, true);
            }
        }
    }

    private void sync(final IMDataSyncListener listener,
                      final IMSyncVersion sync_version) {
        sync(listener, sync_version, false);// ASYNC
    }

    /**
     * Unlike syncDataRequest, this path does not touch the progress tracker.
     */
    private void sync(final IMDataSyncListener listener,
                      final IMSyncVersion sync_version, boolean isSync) {
        if (!isSyncNetData) {
            return;
        }
        if (sync_version.needRequest()) {
            syncDataByType(listener, sync_version, isSync);
        } else {
            if (listener != null) {
                listener.onIMDataSyncResult(sync_version.getType(), null,
                        IMDataSyncListener.ResultCode.LATEST, true);
            }
        }
    }

    /**
     * 根据类型，同步拉取单个数据
     */
    public void syncDataByTypeSync(final IMDataSyncListener listener,
                                   final IMSyncVersion sync_version) {
        syncDataByType(listener, sync_version, true);
    }

    public void syncDataByTypeASync(final IMDataSyncListener listener,
                                    final IMSyncVersion sync_version) {
        syncDataByType(listener, sync_version, false);
    }

    /**
     * Starts a request whatever the versions say, because needRequest is not checked here; isSync
     * chooses startFetchDataSync over startFetchDataASync.
     */
    public void syncDataByType(final IMDataSyncListener listener,
                               final IMSyncVersion sync_version, boolean isSync) {
        if (!isSyncNetData) {
            return;
        }
        IMSyncDataRequestBase request = sync_version.newInstanceRequest(listener);
        if (request != null) {
            if (isSync) {
                request.startFetchDataSync();
            } else {
                request.startFetchDataASync();
            }
        }
    }

    @Override
    public void onHttpFinish(HttpResponse response) {
        try {
            String requestUrl = response.getHttpRequest().getUrl();
            PALog.v(TAG, "请求地址:" + requestUrl);

            if (mVersionsUrl.equals(requestUrl)) {
                processGetVersion(response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processGetVersion(HttpResponse response) {
        PALog.d(TAG, "syncdata processGetVersion.. response: " + response);
        try {
            IMDataSyncListener listener = (IMDataSyncListener) response.getHttpRequest().getData();
            boolean version = json2Version(response);
            // Only a successfully parsed version reply goes on to syncAll.
            if (version) {
                syncAll(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the top-level "code" equals 200. Each type then reads body field "k"
     * + key, and a missing field yields -1, which setServerValue ignores because stored server
     * versions are never negative. If "body" is missing, the first read throws, so no value is set
     * and the method returns false. Example: with body {"k3": 12} and a stored friends server
     * version of 5, the stored value becomes 12.
     */
    private boolean json2Version(HttpResponse response) {
        try {
            JSONObject jsonObject = HttpBasicMethod.Factory.create()
                    .getResponseJSONObject(response);
            if (jsonObject != null
                    && jsonObject.optInt("code", 0) == HttpURLConnection.HTTP_OK) {
                JSONObject body = jsonObject.optJSONObject("body");
                Collection<IMSyncVersion> c_values = mDataSyncStatus.values();
                for (IMSyncVersion values : c_values) {
                    long _version = body.optLong(values.getKeyStr(), -1);
                    values.setServerValue(_version);
                }

                return true;
            } else {
                PALog.e(TAG, "syncdata processGetVersion.. get versions error...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
