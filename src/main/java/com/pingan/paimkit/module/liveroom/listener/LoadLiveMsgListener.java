/*
 * On success, receives the current page count, the total count, the loaded messages and a
 * last-message timestamp string; on failure, an integer error code.
 */
package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;

import java.util.List;

public interface LoadLiveMsgListener {

	public abstract void onLoadSuccess(long currentPageCount, long totalCount,
                                       List<LiveChatBaseMessage> messages, String lastMessageTimestamp);

	public abstract void onLoadError(int error_code);

}
