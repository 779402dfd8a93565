/*
 * One process-wide key string, null until set; volatile lets every thread see the latest set.
 */
package com.pingan.core.im.redis;

/**
 * 当前用户 socket 报文加解密的 key
 */
public class UMRedis {

    private static volatile String encryptDecryptKey;

    public static void setEncryptDecryptKey(String key) {
        encryptDecryptKey = key;
    }

    public static String getEncryptDecryptKey() {
        return encryptDecryptKey;
    }
}
