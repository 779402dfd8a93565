/*
 * Provides small int helpers: bit rotation, a string hash reduced to a range, and an
 * identity-based hex tag for log lines.
 */
package com.pingan.core.im.utils;

/**
 * 协议与日志用到的小工具
 */
public class Utils {

    /**
     * 循环左移 bits 位，bits 为负数时循环右移，cycleShift(cycleShift(x, n), -n) == x
     */
    public static int cycleShift(int value, int bits) {
        // Only the low five bits of bits count, so cycleShift(1, 33) equals 2.
        return Integer.rotateLeft(value, bits);
    }

    /**
     * 旋转哈希，结果对 prime 取模
     */
    public static int rotatingHash(String key, int prime) {
        int hash = key.length();
        for (int i = 0; i < key.length(); i++) {
            hash = (hash << 4) ^ (hash >>> 28) ^ key.charAt(i);
        }
        // Clearing the sign bit keeps the result in 0..prime-1. For example, "ab" starts at 2,
        // becomes 65 after 'a' and 1138 after 'b', and 1138 % 31 is 22.
        return (hash & 0x7fffffff) % prime;
    }

    /**
     * 对象的十六进制标识，用于日志
     */
    public static String class2Hex(Object object) {
        return object == null ? "null" : Integer.toHexString(System.identityHashCode(object));
    }
}
