/*
 * Declares how IRemoteServiceCallback clients are registered, how packets, status packets,
 * connection states and offline packets reach them with a boolean result, and how kill shuts this
 * down.
 */
package com.pingan.core.im.server;

import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;

public interface IMRemoteCallback {
	public boolean unregisterIMCallback(IRemoteServiceCallback cb);
	public boolean registerIMCallback(IRemoteServiceCallback cb);
	public boolean sendProcessPacket(PAPacket p);
	public boolean sendProcessStatusPacket(PAPacket p);
	public boolean sendProcessIMConnectState(IMConnectState p);
	public boolean sendProcessOfflinePacket(PAPacket p);
	public void kill();
}
