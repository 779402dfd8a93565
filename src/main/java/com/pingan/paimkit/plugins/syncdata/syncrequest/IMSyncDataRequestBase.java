/*
 * Runs one paged sync pass for a single IMSyncVersion and reports the outcome to an
 * IMDataSyncListener. startFetchDataSync runs it on the calling thread and startFetchDataASync on
 * a pool thread. Both reach syncData, which returns early if the version is already handling data
 * or is stopped, and otherwise calls the subclass's start. The subclass fetches pages and passes
 * each reply to handlexDatadStatus. That method records success, forwards the reply to the
 * listener, stores the versions and tells the subclass whether to fetch another page. The error
 * flag and isStop are shared by these steps and by stop(), which may be called from another
 * thread.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.ThreadPools;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncType;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;

public abstract class IMSyncDataRequestBase {
	protected final String TAG = "IMBaseSyncDataRequest";
	protected IMSyncVersion mSyncVersion;
	protected IMDataSyncListener mIMDataSyncListener;
	/**
	 * stop and the decision step of handlexDatadStatus touch this flag under this object's lock. A
	 * stop request therefore makes the next page reply return false.
	 */
	public boolean isStop = false;
	/**
	 * 错误发生
	 */
	private boolean m_isError;
	private long lastTime = 0;
	
	protected int totalPage = -1;
	protected int totalRecord = -1;
	protected int pageNo = 1;
	protected final int PAGE_SIZE;
	
	public IMSyncDataRequestBase(IMDataSyncListener listener, IMSyncVersion version, int nPageSize) {
		mIMDataSyncListener = listener;
		// A page size of zero or below falls back to 50. For example, 0 gives PAGE_SIZE 50, while
		// 20 stays 20.
		PAGE_SIZE = (nPageSize > 0) ? nPageSize : 50;
		mSyncVersion = version;
		PALog.v(TAG, "init: " + (listener != null ? listener.getClass().getSimpleName() : "null") + "   type:" + version);
	}
	
	public int getTotalPage() {
		return totalPage;
	}
	
	public int getPageNo() {
		return pageNo;
	}
	
	public IMDataSyncType getType() {
		return mSyncVersion.getType();
	}
	
	/**
	 * 方法待调用
	 */
	protected abstract void start();
	
	private void syncData() {
		// The pass counts as failed unless start leads to a handlexDatadStatus call with code 1.
		// That call clears the flag, and the code of the last reply decides the outcome.
		m_isError = true;
		isStop = false;
		lastTime = System.currentTimeMillis();
		// Both early exits return without calling start or the listener and leave isStop true.
		if(mSyncVersion.isHandleData()){
		    PALog.v(TAG, "syncData   已经正在拉取了，歇会 ... " + mSyncVersion);
		    isStop = true;
		    return;
		}
		if(mSyncVersion.isStop()) {
		    PALog.d(TAG, "syncdata saveVersion..("+mSyncVersion+") stop");
		    isStop = true;
		    return;
		}
		
		// Status 1 is set before start. Once start returns it is replaced by 2 or 3 below, so a
		// pass that gets this far always ends in one of those two.
		mSyncVersion.setSyncStatus(1);
		try {
			start();
		} catch(Exception e) {
		    PALog.e(TAG, "Sync错误 " + mSyncVersion + ":" + e.getMessage());
			e.printStackTrace();
		}
        isStop = true;
		// The final listener call always passes code 2, with finish true only on success.
		if(m_isError) {
			mSyncVersion.setSyncStatus(3);
			callback("error", 2, false);
			PALog.v(TAG, "syncData   拉取失败 ...");
		} else {
			mSyncVersion.setSyncStatus(2);
			callback("ok", 2, true);
			PALog.v(TAG, "syncData   拉取正常停止 ...");
		}
		PALog.v(TAG, "同步接口 " + mSyncVersion + " 时间"+(System.currentTimeMillis() - lastTime));
	}
	
	public void startFetchDataSync() {
	    PALog.v(TAG, "startFetchDataSync ...");
		syncData();
	}
	
	/**
	 * 手动让其停止...
	 */
	public void stop() {
		synchronized (this) {
            PALog.v(TAG, "要求停止  is stop:" +isStop);
            isStop = true;
        }
	}
	
	/**
	 * 数据拉取将会开启新的线程中来进行
	 */
	public void startFetchDataASync() {
	    PALog.v(TAG, "startFetchDataASync ...");
		ThreadPools.execute(new Runnable() {
			@Override
			public void run() {
				syncData();
			}
		});
	}
	
	public long getLocalVersion() {
		return mSyncVersion.getValue();
	}
	
	public long getLocalNewVersion() {
	    return mSyncVersion.getServerValue();
	}
	
	/**
	 * 当Value接口回复时候，需要让子类来处理的，返回一个值 让他继续执行
	 * @param code 1 表示成功
	 */
	protected boolean handlexDatadStatus(int code, String result,boolean isFinish, String version) {
		// The error flag is set from this reply first, so the last reply before start returns
		// decides what syncData reports.
		isResultError(code);
		boolean bo = callback(result, code, isFinish);
        PALog.i(TAG, "syncdata  handlexDatadStatus..("+mSyncVersion+") result: " + bo+"   version:"+version);
        // A null or empty version becomes "0". Because saveNewVersion only raises the server version, this
        // never lowers it.
        String newVersion = TextUtils.isEmpty(version) ? "0":version;
        saveNewVersion(newVersion);
        // This check runs after the listener call and saveNewVersion. A stop request therefore
        // still lets this reply's server version be saved, but it skips the client version and
        // ends paging.
        synchronized (this) {
            PALog.v(TAG, "数据回来3  is stop:" +isStop);
            if (isStop) {
                return false;
            }
            // Example: code 1, listener returns true, version "120", isFinish false. The client
            // version becomes 120 and true asks the subclass for the next page. With isFinish true
            // the method returns false instead.
            if (bo && !TextUtils.isEmpty(version)){
                if (Long.parseLong(version) == getLocalVersion()) {
                    PALog.e(TAG, "版本号出现错误  " + mSyncVersion + "  version:" + version);
                }
                saveVersion(version);
                // 继续执行，先不停止
                if (isFinish) {
                    // 如果是完成 那么就不再拉取了
                    return false;
                }
                
                else {
                    return true;
                }
            }
            return false;
        }
		
	}
	/**
	 * 是否返回结果正常
	 */
	private void isResultError(int code) {
		// Only code 1 counts as success; every other code marks the pass as failed.
		if(code == 1) {
			m_isError = false;
		} else {
			m_isError = true;
		}
	}
	
	protected void saveVersion(String newValue) {
		mSyncVersion.setValue(Long.parseLong(newValue));
	}
	
	protected void saveNewVersion(String newValue) {
	    PALog.d(TAG, "syncdatanew  saveVersion..("+mSyncVersion+") version: "+ newValue);
	    // The server version only moves up. If the current value is 100, new 90 leaves 100 and new
	    // 130 stores 130. A non-numeric value throws NumberFormatException out to the caller.
	    long current = getLocalNewVersion();
	    long newV = Long.parseLong(newValue);
	    if (current < newV) {
	        mSyncVersion.setServerValue(newV);
        }
	}
	
    /**
     * 如果需要重写 那么需要注意返回值 额....
     * @param result
     * @param code
     * @param finish
     * @return
     */
	protected boolean callback(String result, int code, boolean finish){
        if (mIMDataSyncListener != null) {
            PALog.v(TAG, "callback:" + mIMDataSyncListener.getClass().getSimpleName() + " code:" + code);
            return mIMDataSyncListener.onIMDataSyncResult(mSyncVersion.getType(), result, code, finish);
        } else {
            PALog.w(TAG, "没有回调？ 坑嗲   code:" + code);
        }
        return false;
	}
}
