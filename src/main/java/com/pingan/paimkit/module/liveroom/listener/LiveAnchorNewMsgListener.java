/*
 * Callback delivering one new anchor message as a type string and a content string.
 */
package com.pingan.paimkit.module.liveroom.listener;

/**
 * 主播有新消息，type 为消息类型，content 为内容
 */
public interface LiveAnchorNewMsgListener {
    void onUpdate(String type, String content);
}
