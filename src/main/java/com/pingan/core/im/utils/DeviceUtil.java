/*
 * Supplies a device identifier and the OS release string. The identifier falls back from
 * ANDROID_ID to a UUID saved through PreferencesTool, so the fallback stays the same across calls.
 */
package com.pingan.core.im.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * ANDROID_ID；取不到时使用首次生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PreferencesTool.readConfig(context, KEY_DEVICE_ID);
            if (TextUtils.isEmpty(deviceId)) {
                // Removing the four dashes leaves 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
                // Saved so the next call reads this value back instead of generating a new one.
                PreferencesTool.saveConfig(context, KEY_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
