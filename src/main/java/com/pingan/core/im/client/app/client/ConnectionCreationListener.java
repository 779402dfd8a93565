package com.pingan.core.im.client.app.client;

/**
 * 连接建立的监听
 */
public interface ConnectionCreationListener {
}
