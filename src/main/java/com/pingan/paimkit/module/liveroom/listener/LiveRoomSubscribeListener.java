/*
 * Result callback whose success flag is a boxed Boolean, so it may be null.
 */
package com.pingan.paimkit.module.liveroom.listener;

/**
 * 订阅、取消关注直播间的结果
 */
public interface LiveRoomSubscribeListener {
    void onFinish(Boolean isSuccess);

    void onExecuteError(int code, String message);
}
