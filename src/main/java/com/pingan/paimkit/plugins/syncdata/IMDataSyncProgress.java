/*
 * Tracks a percentage for the login sync. startProgress shows it and resets it to 1 with an empty
 * request list, and addRequest registers each started request. Each up-to-date type adds 10
 * through updateProgress(type). updateProgress() removes requests whose isStop is set and adds 10
 * for each one removed. Once the list is empty, display turns off and getProgress reports 100.
 */
package com.pingan.paimkit.plugins.syncdata;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;

import java.util.ArrayList;
import java.util.List;

public class IMDataSyncProgress {

    private static volatile IMDataSyncProgress sInstance;
    private boolean isDisplay = false;
    private int progress = 1;
    private ArrayList<IMSyncDataRequestBase> mRequestList = new ArrayList<IMSyncDataRequestBase>(3);

    public static IMDataSyncProgress getInstance() {
        if (sInstance == null) {
            // The lock is the controller's class object, not this class.
            synchronized (IMDataSyncController.class) {
                if (sInstance == null) {
                    sInstance = new IMDataSyncProgress();
                }
            }
        }
        return sInstance;
    }

    public boolean isShowProgress(){
        return isDisplay;
    }

    public synchronized void startProgress() {
        isDisplay = true;
        progress = 1;
        mRequestList.clear();
    }

    public synchronized void updateProgress(IMDataSyncType type) {
        progress += 10;
    }

    public synchronized void updateProgress() {

        if (!isDisplay) {
            return;
        }

        int size = mRequestList.size();
        PALog.e("test", "size:" + size);

        @SuppressWarnings("unchecked")
        List<IMSyncDataRequestBase> dataRequest = (ArrayList<IMSyncDataRequestBase>) mRequestList.clone();
        for (IMSyncDataRequestBase request:dataRequest){
            if(request.isStop){
                mRequestList.remove(request);
            }
        }

        PALog.e("test", "request:" + mRequestList);
        if (mRequestList.isEmpty()) {
            isDisplay = false;
            return;
        }
        // Example: with 3 requests, of which 1 has stopped, size is 3 and 2 remain, so progress
        // rises by 10.
        progress = progress + (size - mRequestList.size()) * 10;
        PALog.e("test", "progress:" + progress);
    }

    public int getProgress() {
        PALog.e("test", "line progress:" + progress + " display:" + isDisplay);
        if (!isDisplay) {
            return 100;
        }

        return progress > 100 ? 100 : progress;
    }

    public synchronized void addRequest(IMSyncDataRequestBase request) {
        mRequestList.add(request);
    }
}
