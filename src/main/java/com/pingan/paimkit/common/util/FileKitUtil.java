/*
 * Computes storage paths and keeps them in static fields. initAppStoragePath sets the root, and
 * initLoginStoragePath, which must run after it, builds the per-user folders and creates them.
 */
package com.pingan.paimkit.common.util;

import android.content.Context;

import java.io.File;

/**
 * SDK 的文件目录：应用存储根目录，以及当前用户的语音、视频、图片缓存目录
 */
public class FileKitUtil {

    public static String ROOT_PATH = null;
    public static String RESOURCE_USER_RECORD_CACHE_PATH = null;
    public static String RESOURCE_USER_VIDEO_CACHE_PATH = null;
    public static String RESOURCE_USER_IMAGE_CACHE_PATH = null;

    public static void initAppStoragePath(Context context) {
        ROOT_PATH = getAppStorageDir(context);
    }

    /**
     * 用户缓存目录 ROOT_PATH/用户名/record|video|image，并创建它们
     */
    public static void initLoginStoragePath(String username) {
        // With root /data/app and user bob, the record path is /data/app/bob/record, with no
        // trailing separator.
        String userPath = ROOT_PATH + File.separator + username + File.separator;
        RESOURCE_USER_RECORD_CACHE_PATH = mkdirs(userPath + "record");
        RESOURCE_USER_VIDEO_CACHE_PATH = mkdirs(userPath + "video");
        RESOURCE_USER_IMAGE_CACHE_PATH = mkdirs(userPath + "image");
    }

    /**
     * 应用的外部文件目录，不可用时为内部文件目录
     */
    public static String getAppStorageDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // directory is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static String mkdirs(String path) {
        // The result of mkdirs is ignored, so the path is stored even if the folder could not be
        // made.
        new File(path).mkdirs();
        return path;
    }
}
