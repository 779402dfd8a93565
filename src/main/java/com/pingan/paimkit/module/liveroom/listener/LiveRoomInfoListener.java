/*
 * Success carries nothing, while failure delivers a LiveRoomProcessResult for the caller to
 * inspect.
 */
package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;

public interface LiveRoomInfoListener {

	void onExecuteSuccess();

	void onExecuteError(LiveRoomProcessResult liveRoomProcessResult);
}
