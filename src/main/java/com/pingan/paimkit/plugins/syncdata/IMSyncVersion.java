/*
 * Holds one data type's sync state: its key, its local and server version numbers, a status code,
 * a stop flag and the class of its request. getSyncVersion loads the saved state through
 * SyncVersionDao. Status, stop and clear changes write it back through save, while setValue and
 * setServerValue only change memory. needRequest compares the two versions, and newInstanceRequest
 * builds the type's request by reflection, passing the listener and this object.
 */
package com.pingan.paimkit.plugins.syncdata;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.dao.SyncVersionDao;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * getVersions中返回Map中的键值：
 * k1 = 1 联系人查询资料版本
 * k2 = 2 第三方绑定版本号
 * k3 = 3 好友列表版本号
 * k4 = 4 群成员列表版本号
 * k5 = 5 群列表版本号
 * k6 = 6 公众账号信息版本号
 * k7 = 7 关注的公众账号列表版本号
 */
public class IMSyncVersion {

    public static final String VERSION_USERINFO = "k1";
    public static final String VERSION_THIRD_BIND = "k2";
    public static final String VERSION_FRIENDS = "k3";
    public static final String VERSION_GROUP_MEMBER = "k4";

    public static final String VERSION_GROUP_LIST = "k5";
    public static final String VERSION_PUBLIC_INFO = "k6";
    public static final String VERSION_PUBLIC_ATTENTION = "k7";
    public static final String VERSION_KEY_WORD = "k8";
    public static final String VERSION_SYNC_MSG_HINT = "k9";

    public final static int DSY_NONE = 0;

    public final static int DSY_HANDLE = 1;

    public final static int DSY_STOP = 2;

    public final static int DSY_ERROR = 3;

    public final static int DSY_LOW_MAX = 4;

    private static final String TAG = IMSyncVersion.class.getSimpleName();

    private int mKey;
    private IMDataSyncType mType;
    /**
     * The local version; setValue ignores writes while the stop flag is raised.
     */
    private long mValue;
    private int mSyncStatus;
    private boolean IsStop;

    private long mServerValue;// 用于比较的，ServerValue>value

    private Class<?> mRequestClass;

    public IMSyncVersion(IMDataSyncType type, int key, Class<?> request) {
        mType = type;
        mKey = key;
        mRequestClass = request;
        initSyncVersion();
    }

    /**
     * Starts with the stop flag raised, so setValue has no effect until getSyncVersion has loaded
     * the saved state and cleared the flag.
     */
    private void initSyncVersion() {
        mValue = 0;
        mServerValue = 0;
        IsStop = true;
        mSyncStatus = DSY_NONE;
    }

    /**
     * Any values held in memory are discarded first, so after this call only what the DAO reads
     * into this object remains, with the stop flag cleared.
     */
    public void getSyncVersion() {
        initSyncVersion();
        SyncVersionDao dao = new SyncVersionDao(PMDataManager.defaultDbHelper());
        dao.getSyncVersion(this);
        IsStop = false;
    }

    /**
     * @param server_v 服务器version
     * @param client_v 客户端version
     */
    public void initValue(long server_v, long client_v) {
        mValue = client_v;
        mServerValue = server_v;
    }

    public IMDataSyncType getType() {
        return mType;
    }

    public int getKey() {
        return mKey;
    }

    /**
     * Example: key 6 gives "k6", the field read from a version reply body.
     */
    public String getKeyStr() {
        return "k" + String.valueOf(mKey);
    }

    public long getValue() {
        return mValue;
    }

    public long getServerValue() {
        return mServerValue;
    }

    public Class<?> getRequestClass() {
        return mRequestClass;
    }

    public int getSyncStatus() {
        return mSyncStatus;
    }

    public boolean isStop() {
        return IsStop;
    }

    /**
     * The request class needs a public constructor taking (IMDataSyncListener, IMSyncVersion);
     * every reflective failure is printed and returns null, which callers skip. Locking on the
     * class object makes creations of the same request class happen one at a time.
     */
    public IMSyncDataRequestBase newInstanceRequest(IMDataSyncListener listener) {
        IMSyncDataRequestBase mRequestBase = null;
        synchronized (mRequestClass) {
            try {
                Constructor<?> constructor = mRequestClass.getConstructor(
                        IMDataSyncListener.class, IMSyncVersion.class);
                mRequestBase = (IMSyncDataRequestBase) constructor.newInstance(
                        listener, this);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return mRequestBase;
    }

    public boolean setSyncStatus(int sync_status) {

        // Only DSY_NONE to DSY_ERROR are kept and saved; any other value returns false.
        if (sync_status < DSY_NONE || sync_status >= DSY_LOW_MAX) {
            return false;
        }

        mSyncStatus = sync_status;

        save();

        return true;
    }

    public boolean isHandleData() {
        return mSyncStatus == DSY_HANDLE;
    }

    /**
     * Each change of the stop flag is persisted, not only kept in memory.
     */
    public void setStop(boolean mIsStop) {
        IsStop = mIsStop;
        save();
    }

    public void setValue(long mValue) {
        if (IsStop) {
            return;
        }
        this.mValue = mValue;
    }

    /**
     * Only raises the value. Example: with 5 stored, 3 returns false and 8 stores 8 and returns
     * true; only initSyncVersion brings it back to 0.
     */
    public boolean setServerValue(long server_value) {
        if (server_value <= mServerValue) {
            return false;
        }
        mServerValue = server_value;
        return true;
    }

    /**
     * A local version of 0 makes needRequest true, so the next sync fetches this type again.
     */
    public void clearValue() {
        mValue = 0;
        save();
    }

    public void save() {
        SyncVersionDao dao = new SyncVersionDao(PMDataManager.defaultDbHelper());
        dao.updateSyncVersion(this);
    }

    /**
     * 是否需要从服务器请求
     */
    public boolean needRequest() {
        PALog.d(TAG, "  syncdata type: " + mKey + "  已经是最新数据  localVerson:" + mValue
                + ",   serverVersion:" + mServerValue);
        // Example: local 4 and server 4 gives false; local 4 and server 6 gives true; and either
        // version being 0 gives true.
        return ((mValue == 0 || mServerValue == 0) || (mValue < mServerValue) ? true
                : false);
    }

    @Override
    public String toString() {
        return "version:" + mKey + " locVersion:" + mValue + " serverVersion:"
                + mServerValue + " status:" + mSyncStatus + " isStop:" + IsStop;
    }
}
