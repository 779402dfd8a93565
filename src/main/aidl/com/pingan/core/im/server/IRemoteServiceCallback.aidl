package com.pingan.core.im.server;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.IMConnectState;

/** Callback of the remote IM service to the app side. */
interface IRemoteServiceCallback {
    void processPacket(in PAPacket packet);
    void processStatusPacket(in PAPacket packet);
    void processIMConnectState(in IMConnectState state);
    void processOfflinePacket(in PAPacket packet);
}
