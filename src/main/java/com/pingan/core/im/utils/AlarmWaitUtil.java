/*
 * Lets a caller block a thread for a given delay by setting an AlarmManager alarm that fires a
 * broadcast back into this class. init builds one shared instance, which registers the receiver.
 * Each wait is a WaitObject that sets its alarm and parks on its own lock; the receiver later
 * finds it by its "type_number" key and wakes it. wait runs this on a new thread and sends the
 * caller's Message afterwards, while requestWait hands the WaitObject to the caller. shutdownAll
 * wakes every pending waiter and drops the instance, so init must be called again before further
 * use.
 */
package com.pingan.core.im.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用闹钟进行等待的工具类
 * 
 * 工具类型单例模式，使用时需要首先执行AlarmWaitUtil.init(Context context),并在不需要时候执行AlarmWaitUtil.shutdownAll()
 */
public class AlarmWaitUtil {

    /**
     * 等待类型
     */
    public static final String WAIT_TYPE_TOKEN = "request_token";
    /**
     * Wait-type labels become the prefix of each waiter's map key and are also sent in the alarm
     * intent.
     */
    public static final String WAIT_TYPE_SOCKET_CREATE = "socket_create";
    public static final String WAIT_TYPE_LOGIN_SESSION = "socket_loginSession";
    public static final String WAIT_TYPE_PING_SEND = "ping_send";
    public static final String WAIT_TYPE_PING_NEXT = "ping_next";

    /**
     * Keys of the intent extras that waitLock writes and AlarmWaitReceiver reads back.
     */
    public static final String INTENT_PARAM_WAIT_TYPE = "waitType";
    public static final String INTENT_PARAM_WAIT_NUMBER = "waitNumber";
    public static final String INTENT_PARAM_WAIT_SEQUENCE_NUMBER = "waitSequenceNumber";

    private Context mContext;
    /**
     * Keyed by getSequenceNumber, such as "ping_send_3". waitLock adds the entry once its alarm is
     * set, and notifyLock removes it.
     */
    private ConcurrentHashMap<String, WaitObject> mLockedMap;
    /**
     * Counter shared by all WaitObjects of this instance. It is raised under the instance lock, so
     * the first waiter gets 1 and no two get the same number.
     */
    private int number = 0;
    /**
     * The action includes the app's package name, so the receiver and the PendingIntents agree on
     * one app-specific action string.
     */
    private final String ACTION_ALARM_WAIT;

    /**
     * Holds only the thread most recently started by waitAlarm, and shutDown interrupts just that
     * one.
     */
    private Thread thread;

    private static AlarmWaitUtil mInstance;

    private AlarmWaitReceiver mAlarmWaitReceiver;

    private AlarmWaitUtil(Context context) {
        this.mContext = context;
        this.mLockedMap = new ConcurrentHashMap<String, WaitObject>();
        mAlarmWaitReceiver = new AlarmWaitReceiver();
        IntentFilter filter = new IntentFilter();
        ACTION_ALARM_WAIT = "action.com.pingan.core.alarm." + context.getApplicationInfo().packageName;
        filter.addAction(ACTION_ALARM_WAIT);
        // The receiver stays registered until shutDown unregisters it.
        mContext.registerReceiver(mAlarmWaitReceiver, filter);
    }

    /**
     * 利用上下文问对象进行初始化
     * 
     * @param context
     */
    public static void init(Context context) {
        // A null context or an existing instance makes this a no-op, so only the first successful
        // call sets the context.
        if (context != null && mInstance == null) {
            mInstance = new AlarmWaitUtil(context);
        }
    }

    /**
     * 请求等待
     * 
     * @param waitType
     * @param delayed
     * @param handler
     * @param msg
     */
    public static void wait(String waitType, final long delayed, final Handler handler, final Message msg) {

        // Throws NullPointerException if init has not run, or if shutdownAll ran since.
        mInstance.waitAlarm(waitType, delayed, handler, msg);

    }

    /**
     * 请求等待，不发送消息
     * 
     * @param waitType
     */
    public static WaitObject requestWait(String waitType) {

        return mInstance.requestWaitAlarm(waitType);

    }

    /**
     * 停下本工具类，一般在应用关闭AlarmManager相关功能时执行
     */
    public static void shutdownAll() {
        // Clearing the field after shutDown lets a later init build a fresh instance with a new
        // receiver.
        mInstance.shutDown();
        mInstance = null;
    }

    /**
     * Both branches return a new, unregistered WaitObject. An existing entry only adds a log line,
     * and nothing enters the map until waitLock is called.
     */
    private WaitObject requestWaitAlarm(String waitType) {
        WaitObject lockedObject = getWaitObject(waitType);
        if (lockedObject != null && !waitType.equals(WAIT_TYPE_SOCKET_CREATE)) {
            DemoLog.v("wait_alarm", "等待类型：" + waitType + "  已经存在相同的等待，为什么？");
            lockedObject = new WaitObject(waitType);
        } else {
            // 请求等待
            lockedObject = new WaitObject(waitType);
        }

        return lockedObject;
    }

    private void waitAlarm(final String waitType, final long delayed, final Handler handler, final Message msg) {
        // A separate thread is needed because waitLock blocks. The message is sent after the wait
        // ends by alarm, notifyLock or interrupt, since waitLock swallows InterruptedException.
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // 请求等待
                AlarmWaitUtil.this.requestWaitAlarm(waitType).waitLock(delayed);
                // 执行相关操作
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    private void shutDown() {
        // Unregistering first means no alarm broadcast can reach the receiver while entries are
        // being torn down.
        mContext.unregisterReceiver(mAlarmWaitReceiver);

        // 唤醒其他全部锁
        if (mLockedMap != null && !mLockedMap.isEmpty()) {
            Collection<WaitObject> waitObjects = mLockedMap.values();
            for (WaitObject object : waitObjects) {
                // notifyLock(false) also cancels each alarm and removes its entry;
                // ConcurrentHashMap iteration tolerates this removal.
                object.notifyLock();
            }
        }

        if (thread != null) {
            mLockedMap.clear();
            thread.interrupt();
        }
    }

    /**
     * Map entries are keyed by wait type and wait number (getSequenceNumber), so each waiter is
     * reachable on its own, even when several waiters share a type.
     */
    public class WaitObject {

        private String mWaitType;
        private int mWaitNumber;

        private long mDelayed;

        private PendingIntent mPendingIntent;

        private Object mLockObject;
        private boolean mNotified = false;

        public WaitObject(String waitType) {
            this.mWaitType = waitType;
            this.mLockObject = new Object();
            synchronized (AlarmWaitUtil.this) {
                // The lock is the outer instance, because number belongs to AlarmWaitUtil and is
                // shared by all waiters.
                this.mWaitNumber = ++number;
            }
        }

        private String getSequenceNumber() {
            // For example, type "ping_send" with number 3 gives "ping_send_3".
            return mWaitType + "_" + mWaitNumber;
        }

        /**
         * When isByAlarm is true, the alarm has already fired, so only a manual wake-up cancels
         * it. Either way the entry leaves the map and mNotified stays true, so a later waitLock
         * returns at once.
         */
        private void notifyLock(boolean isByAlarm) {
            synchronized (mLockObject) {
                mNotified = true;
                mLockObject.notify();
                removeWaitObject(this.getSequenceNumber());

                if (!isByAlarm && mPendingIntent != null) {
                    // 取消该闹钟
                    AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    manager.cancel(mPendingIntent);
                }

                this.mPendingIntent = null;
            }
        }

        /**
         * Public manual wake-up; it also cancels the pending alarm.
         */
        public void notifyLock() {
            notifyLock(false);
        }

        /**
         * The lock is held while the alarm is scheduled and the entry registered. A receiver that
         * fires early blocks in notifyLock until wait() releases the lock, and a notifyLock that
         * came before this call ends the wait at once, so the notify is not lost.
         */
        public void waitLock(long delayed) {

            try {
                synchronized (mLockObject) {
                    if (mNotified) {
                        return;
                    }

                    this.mDelayed = delayed;

                    Intent intent = new Intent(ACTION_ALARM_WAIT);
                    intent.putExtra(INTENT_PARAM_WAIT_TYPE, mWaitType);
                    intent.putExtra(INTENT_PARAM_WAIT_NUMBER, mWaitNumber);
                    intent.putExtra(INTENT_PARAM_WAIT_SEQUENCE_NUMBER, getSequenceNumber());

                    // The extra carries mWaitNumber and the request code mWaitNumber + 1. For
                    // example, mWaitNumber 3 puts 3 in the intent and uses 4
                    // as the request code.
                    this.mPendingIntent = PendingIntent.getBroadcast(mContext, mWaitNumber + 1, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes
                    // the device. For example, a delayed value of 30000 fires 30 s after this
                    // call.
                    manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                           SystemClock.elapsedRealtime() + delayed,
                            mPendingIntent);

                    AlarmWaitUtil.this.putWaitObject(getSequenceNumber(), this);

                    // wait releases mLockObject, which lets the receiver's notifyLock enter and
                    // wake this thread.
                    mLockObject.wait();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait and returns normally, leaving the entry in the map
                // and the alarm set.
                e.printStackTrace();
            }
        }
    }

    /**
     * These helpers also lock the map, on top of ConcurrentHashMap's own thread safety.
     */
    private WaitObject getWaitObject(String sequenceNumber) {
        synchronized (mLockedMap) {
            WaitObject object = mLockedMap.get(sequenceNumber);
            return object;
        }
    }

    private void putWaitObject(String sequenceNumber, WaitObject waitObject) {
        synchronized (mLockedMap) {
            mLockedMap.put(sequenceNumber, waitObject);
        }
    }

    private void removeWaitObject(String sequenceNumber) {
        synchronized (mLockedMap) {
            mLockedMap.remove(sequenceNumber);
        }
    }

    private class AlarmWaitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String waitType = intent.getStringExtra(INTENT_PARAM_WAIT_TYPE);
            String sequenceNumber = intent.getStringExtra(INTENT_PARAM_WAIT_SEQUENCE_NUMBER);
            // waitNumber defaults to 0 if the extra is absent, and it is used only in the log
            // line.
            int waitNumber = intent.getIntExtra(INTENT_PARAM_WAIT_NUMBER, 0);

            // The lookup is by sequence number. If the entry was already removed, the alarm
            // only logs.
            WaitObject lockedObject = getWaitObject(sequenceNumber);

            if (lockedObject != null) {
                // Passing true skips the AlarmManager cancel, since this broadcast is the alarm
                // itself.
                lockedObject.notifyLock(true);
            } else {
                DemoLog.v("wait_alarm", "等待类型：" + waitType + "  等待序号：" + waitNumber + "  闹钟无法找到想要唤醒的对象？");
            }
        }

    }

}
