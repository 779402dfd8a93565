/*
 * Converts between byte arrays and lowercase hexadecimal strings, two characters per byte with the
 * high nibble first; null or empty input, and blank input when decoding, returns null.
 */
package com.pingan.core.im.http.util;

public abstract class Hex {
    public static String bytesToHex(byte[] data) {
        if (data == null)
            return null;
        if (data.length == 0)
            return null;
        char[] chars = new char[data.length << 1];
        int j = 0;
        byte b = 0;
        for (int i = 0; i < data.length; i++) {
            b = data[i];
            // Masking with 0xF0 before the shift keeps sign extension out, so byte -1 (0xFF)
            // yields nibbles 15 and 15, written "ff".
            chars[j++] = (char) ((b & 0xF0) >> 4);
            chars[j++] = (char) (b & 0x0F);
        }
        StringBuffer buffer = new StringBuffer();
        for (int k = 0; k < chars.length; k++) {
            buffer.append(Integer.toHexString(chars[k]));
        }
        return buffer.toString();
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.trim().length() == 0)
            return null;
        byte[] bytes = new byte[hexString.length() >> 1];
        int j = 0;
        // The loop advances i twice per pass, so an odd-length string makes charAt throw at its
        // last character.
        for (int i = 0; i < hexString.length(); i++) {
            char c1 = hexString.charAt(i);
            // A non-hex character yields -1 and is ORed in without an exception; "a5" decodes to
            // 0xA5.
            byte gw = (byte) Character.digit(c1, 16);
            char c2 = hexString.charAt(++i);
            byte dw = (byte) Character.digit(c2, 16);
            bytes[j] = (byte) ((gw << 4) | dw);
            j++;
        }
        return bytes;
    }

}
