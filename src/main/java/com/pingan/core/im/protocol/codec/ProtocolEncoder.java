/*
 * Maps one byte array to another; implementations may throw any exception.
 */
package com.pingan.core.im.protocol.codec;

/**
 * 协议数据编码器
 */
public interface ProtocolEncoder {
    byte[] encode(byte[] data) throws Exception;
}
