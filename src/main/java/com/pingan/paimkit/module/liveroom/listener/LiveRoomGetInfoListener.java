/*
 * Callback for fetching room info: success gives a LiveRoomInfo, failure a code and message.
 */
package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;

/**
 * 从服务器获取直播间信息的结果
 */
public interface LiveRoomGetInfoListener {
    void onExecuteSuccess(LiveRoomInfo roomInfo);

    void onExecuteError(int code, String message);
}
