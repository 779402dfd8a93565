/*
 * Reads one value from a named private SharedPreferences file, choosing the typed getter from the
 * runtime class of the default value.
 */
package com.pingan.core.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读取，值的类型由默认值决定
 */
public class SharedPreferencesUtil {

    public static Object getValue(Context context, String name, String key, Object defValue) {
        // With no context nothing is read, and the default comes back unchanged.
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // Null, and any other type, falls through to getString; for example, a Double default of
        // 1.5 is looked up as the string "1.5".
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
