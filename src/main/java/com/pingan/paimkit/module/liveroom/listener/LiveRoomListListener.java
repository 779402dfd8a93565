/*
 * Either onResult receives the list of room infos, or onError receives a process result.
 */
package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;

import java.util.List;

/**
 * 直播间列表回调
 */
public interface LiveRoomListListener {

    public void onResult(List<LiveRoomInfo> liveRoomInfos);

    public void onError(LiveRoomProcessResult processResult);

}
