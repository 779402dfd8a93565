/*
 * Wraps DESedeCoder, turning the string key into UTF-8 bytes before each encrypt or decrypt call.
 */
package com.pingan.core.im.utils;

import com.pingan.core.im.client.http.desede.DESedeCoder;

/**
 * socket 报文的 3DES（DESede/ECB/PKCS5Padding）加解密
 */
public class DesecbUtil {

    public static byte[] encryptThreeDESECB(byte[] data, String key) throws Exception {
        // A null key throws NullPointerException here, before DESedeCoder is reached.
        return DESedeCoder.encrypt(data, key.getBytes("UTF-8"));
    }

    public static byte[] decryptThreeDESECBByte(byte[] data, String key) throws Exception {
        return DESedeCoder.decrypt(data, key.getBytes("UTF-8"));
    }
}
