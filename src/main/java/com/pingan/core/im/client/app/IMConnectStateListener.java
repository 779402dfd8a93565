/*
 * Adds to PAIMStateListener a callback that receives the full IMConnectState object.
 */
package com.pingan.core.im.client.app;

import com.pingan.core.im.packets.model.IMConnectState;

/**
 * 连接状态监听，另外收到完整的连接状态对象
 */
public interface IMConnectStateListener extends PAIMStateListener {
    void onIMConnectState(IMConnectState state);
}
