package com.pingan.core.im.server;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.server.IRemoteServiceCallback;

/** The remote IM service as the app side calls it. */
interface IRemoteServiceAidlInterface {
    void requestConnection();
    void requestDisconnect();
    void requestLoginAccesstoken();
    void requestLoginSuccess();
    void doSend(in PAPacket packet);
    void doSendNew(in PAPacket packet);
    boolean isSocketConnection();
    boolean registerCallback(IRemoteServiceCallback cb);
    boolean unregisterCallback(IRemoteServiceCallback cb);
}
