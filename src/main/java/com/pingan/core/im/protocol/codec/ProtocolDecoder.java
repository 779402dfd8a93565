/*
 * Maps one byte array to another; implementations may throw any exception.
 */
package com.pingan.core.im.protocol.codec;

/**
 * 协议数据解码器
 */
public interface ProtocolDecoder {
    byte[] decode(byte[] data) throws Exception;
}
