/*
 * Provides three string helpers: XML escaping, random alphanumeric tokens drawn from a
 * SecureRandom, and a compact base-36 form of a long.
 */
package com.pingan.core.im.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final char[] NUMBERS_AND_LETTERS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final Random RANDOM = new SecureRandom();

    /**
     * 转义 XML 中的特殊字符
     */
    public static String escapeForXML(String string) {
        if (string == null) {
            return null;
        }
        // Sized to the input and grown as entities lengthen the output; for example, "a<b" becomes
        // "a&lt;b".
        StringBuilder out = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            switch (ch) {
            case '<':
                out.append("&lt;");
                break;
            case '>':
                out.append("&gt;");
                break;
            case '&':
                out.append("&amp;");
                break;
            case '"':
                out.append("&quot;");
                break;
            case '\'':
                out.append("&apos;");
                break;
            default:
                out.append(ch);
            }
        }
        return out.toString();
    }

    /**
     * 指定长度的随机字母数字串
     */
    public static String randomString(int length) {
        // A length of zero or less gives null, not an empty string.
        if (length < 1) {
            return null;
        }
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is drawn on its own from the 62 symbols, so repeats can occur.
            buf[i] = NUMBERS_AND_LETTERS[RANDOM.nextInt(NUMBERS_AND_LETTERS.length)];
        }
        return new String(buf);
    }

    /**
     * 由数字（如用户名加计数）得到的短串，不同的数字得到不同的串
     */
    public static String randomString(long number) {
        // Radix 36 maps each long to a distinct lowercase string: 35 gives "z", 36 gives "10", and
        // a negative number keeps a leading minus sign.
        return Long.toString(number, 36);
    }
}
