/*
 * Two data-free callbacks, one for success and one for error.
 */
package com.pingan.paimkit.module.liveroom.listener;

public interface LiveroomUnfollowListener {

	void onExecuteSuccess();

	void onExecuteError();
}
