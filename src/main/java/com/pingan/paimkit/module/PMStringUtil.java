/*
 * Checks a varargs list of strings for any blank one; with no arguments it returns false.
 */
package com.pingan.paimkit.module;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class PMStringUtil {

    /**
     * 任一字符串为 null 或空串时返回 true
     */
    public static boolean StringsHasEmpty(String... strings) {
        // Null elements count as empty, but a null array itself throws NullPointerException.
        for (String string : strings) {
            if (TextUtils.isEmpty(string)) {
                return true;
            }
        }
        return false;
    }
}
