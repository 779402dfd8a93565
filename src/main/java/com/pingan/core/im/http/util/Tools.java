/*
 * Shared helpers for the HTTP layer: blank-string and deep-equality checks, the log file name for
 * requests, and draining a stream into bytes or UTF-8 text. ActivityManager queries check for a
 * running service and for whether the current process is the main one.
 */
package com.pingan.core.im.http.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.log.PALog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/**
 * HTTP 框架的通用工具
 */
public class Tools {

    public static boolean isEmpty(String str) {
        // Strings of only whitespace count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 两者都为 null 或内容相同（数组按元素比较）时为 true
     */
    public static boolean equals(Object a, Object b) {
        // deepEquals also compares nested arrays element by element.
        return Objects.deepEquals(a, b);
    }

    /**
     * HTTP 请求日志写入的文件名
     */
    public static String getHttpFileLogName(HttpRequest request) {
        // The request is not consulted, so every request gets the same name.
        return PALog.FILE_NAME_JIEKOU;
    }

    /**
     * Reads to the end of the stream in 4096-byte chunks and leaves the stream open for the caller
     * to close.
     */
    public static byte[] inputStream2ByteArrary(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = is.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    public static String inputStream2String(InputStream is) throws IOException {
        return new String(inputStream2ByteArrary(is), "UTF-8");
    }

    /**
     * 是否有运行中的服务，其类名为 name 或位于 name 这个包中
     */
    public static boolean isServiceRunning(Context context, String name) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                String className = info.service.getClassName();
                // The added dot keeps "com.a.b" from matching "com.a.bc.Svc" while still matching
                // "com.a.b.Svc".
                if (className.equals(name) || className.startsWith(name + ".")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前进程是否为应用的主进程（进程名等于包名）
     */
    public static boolean isCurrentAppProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    // Another process of the app, named like "package:remote", gives false.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // Reached when the list is null or no entry has this pid.
        return false;
    }
}
