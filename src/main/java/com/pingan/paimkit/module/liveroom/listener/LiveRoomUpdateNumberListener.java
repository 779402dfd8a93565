/*
 * Callback for a room count refresh, giving each room id's int array or an error code and message.
 */
package com.pingan.paimkit.module.liveroom.listener;

import java.util.HashMap;

/**
 * 刷新直播间人数的结果：直播间 id 对应的人数
 */
public interface LiveRoomUpdateNumberListener {
    void onExecuteSuccess(HashMap<String, int[]> numbers);

    void onExecuteError(int code, String message);
}
