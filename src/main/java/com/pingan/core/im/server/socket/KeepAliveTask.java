/*
 * Runs a daemon loop that calls the listener's tickTask once every delay milliseconds on the
 * elapsed-realtime clock, with startTask before the first check and stopTask after the loop ends.
 * Between ticks the loop sleeps on an AlarmWaitUtil wait object; updateTime, setDelay and stop
 * move the shared oldTimeMillis or clear isConnected, then wake that wait so the loop recomputes
 * at once.
 */
package com.pingan.core.im.server.socket;

import android.os.SystemClock;

import com.pingan.core.im.utils.AlarmWaitUtil;

/**
 * 保持任务<br/>
 * 自循环lock任务，每隔delay毫秒回调一次tickTask，可通过updateTime/setDelay重新计时。<br/>
 */
public class KeepAliveTask {
	private KeepAliveTaskListener		pingListener;
	/**
	 * The loop keeps running only while this field names its own thread, so a restart after stop
	 * retires any older loop still finishing.
	 */
	private volatile Thread						thread;
	private volatile int							delay;
	// 循环任务计时
	private volatile long						oldTimeMillis	= SystemClock.elapsedRealtime();
	/**
	 * Wait object the loop is sleeping on, if any; releaseLock wakes it.
	 */
	private volatile AlarmWaitUtil.WaitObject	mWaitObjectTask;

	/** 循环任务是否运行中 */
	private volatile boolean						isConnected		= false;

	public KeepAliveTask(KeepAliveTaskListener pingListener, int delay) {
		this.pingListener = pingListener;
		this.delay = delay;
	}

	/**
	 * 初始化定时任务,默认间隔60秒(1分钟)
	 * @param pingListener the ping listener
	 */
	public KeepAliveTask(KeepAliveTaskListener pingListener) {
		this.pingListener = pingListener;
		this.delay = 60 * 1000;
	}

	/**
	 * Ping listener.
	 * @param pingListener the ping listener
	 */
	public void setPingListener(KeepAliveTaskListener pingListener) {
		this.pingListener = pingListener;
	}

	/**
	 * 更新定时任务的间隔时间(毫秒)，并从当前时间重新计时<br/>
	 * @param delay the delay
	 */
	public void setDelay(int delay) {
		this.oldTimeMillis = SystemClock.elapsedRealtime();
		this.delay = delay;
		releaseLock();
	}


	/**
	 * Gets the delay.
	 * @return the delay
	 */
	public  int  getDelay(){
		return delay;
	}


	/**
	 * 启动KeepAlive控制
	 */
	public void start() {
		if (this.isConnected) {
			return;
		}
		thread = new Thread() {
			@Override
			public void run() {
				trun();
			}
		};
		isConnected = true;
		// Only start enforces this floor: a delay under 10 seconds, such as 5000, becomes 60000; a
		// later setDelay is not checked.
		if (this.delay < 10 * 1000) {
			this.delay = 60 * 1000;
		}
		thread.setName("IMSocketClient Keep Alive");
		thread.setDaemon(true);
		thread.start();
	}
	/**
	 * 停止KeepAlive控制
	 */
	public void stop() {
		isConnected = false;
		releaseLock();
	}

	private void releaseLock() {
		// Only the waiting loop clears mWaitObjectTask, so a wait it has just begun is not lost.
		AlarmWaitUtil.WaitObject waitObject = mWaitObjectTask;
		if (waitObject != null) {
			waitObject.notifyLock();
		}
	}

	/**
	 * 是否运行中状态
	 * @return true, if is run
	 */
	public boolean isRun() {
		return isConnected;
	}

	/**
	 * 更新任务计时器的时间,推迟下一次任务的执行
	 */
	public void updateTime() {
		oldTimeMillis = SystemClock.elapsedRealtime();
		releaseLock();
	}
	/**
	 * 实现自动发送Ping心跳的功能<br/>
	 */
	private void trun() {
		pingListener.startTask();
		long tempTimeMillis = SystemClock.elapsedRealtime();
		long newTimeMillis = 0;
		while (isConnected && thread == Thread.currentThread()) {
			// 心跳任务
			long currentTimeMillis = SystemClock.elapsedRealtime();
			// Ticks are serialized with any other code that locks IMSocketClient.class; exceptions
			// from tickTask are swallowed so one failed tick does not end the loop.
			synchronized (IMSocketClient.class) {
				if (currentTimeMillis - oldTimeMillis >= delay) {
					oldTimeMillis = currentTimeMillis;
					try {
						newTimeMillis = SystemClock.elapsedRealtime();
						// Passes the time since the previous tick, or since the loop began for the
						// first one.
						pingListener.tickTask(newTimeMillis - tempTimeMillis);
						tempTimeMillis = newTimeMillis;
					} catch (Exception e) {
					}
				}
			}
			// Sleep until the next due time, at most one delay: with delay 60000 and oldTimeMillis
			// moved by updateTime 20000 ms ago, the wait is 40000.
			long requestWait = oldTimeMillis + delay - SystemClock.elapsedRealtime();
			if (requestWait > 0) {
				if (requestWait > delay) {
					requestWait = delay;
				}
				AlarmWaitUtil.WaitObject waitObject = AlarmWaitUtil.requestWait("ping_next");
				mWaitObjectTask = waitObject;
				// Recomputed after the wait object is published, so an updateTime or stop that ran
				// in between is seen before sleeping.
				requestWait = Math.min(oldTimeMillis + delay - SystemClock.elapsedRealtime(), delay);
				if (isConnected && thread == Thread.currentThread() && requestWait > 0) {
					waitObject.waitLock(requestWait);
				}
				if (mWaitObjectTask == waitObject) {
					mWaitObjectTask = null;
				}
			}
		}
		pingListener.stopTask();
	}
	public interface KeepAliveTaskListener{

		/**
		 * 当开始执行该任务的时候，调用该接口
		 */
		public void startTask();
		/**
		 * 每次到达间隔时间时调用，参数为距上次调用的时间(毫秒)
		 */
		public void tickTask(long time);
		/**
		 * 当保持任务中断时，调用该接口
		 */
		public void stopTask();

	}
}
