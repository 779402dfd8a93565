/*
 * Converts big-endian byte arrays to short or int and back. Masking with 0xff stops sign
 * extension: bytes {0x01, 0xFF} give 0x01FF = 511, not a negative value.
 */
package com.pingan.core.im.utils;

/**
 * 报文头字段与字节数组的转换（大端序）
 */
public class ByteUtility {

    public static short byte2Short(byte[] b) {
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    public static int byte2Int(byte[] b) {
        // Reads only b[0] to b[3]; a shorter array throws ArrayIndexOutOfBoundsException.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public static byte[] int2Byte(int value) {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    public static byte[] short2Byte(short value) {
        return new byte[] { (byte) (value >>> 8), (byte) value };
    }
}
