/*
 * Delivers the fetched anchor info on success; failure is signalled without detail.
 */
package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;

public interface LiveRoomAnchorInfoListener {

	void onExecuteSuccess(LiveRoomAnchorInfo liveroomAnchorInfo);

	void onExecuteError();
}
