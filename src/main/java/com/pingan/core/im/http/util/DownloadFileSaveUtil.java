/*
 * Remembers the local file path for each download URL in a private SharedPreferences file, so that
 * file need not be downloaded again.
 */
package com.pingan.core.im.http.util;

import android.content.Context;

/**
 * 记录下载地址对应的本地文件，上传后的文件无需再次下载
 */
public class DownloadFileSaveUtil {

    private static final String PREFERENCES_NAME = "_PAIMDownloadFile";

    public static class DownloadFileSave {
        private final String mPath;

        public DownloadFileSave(String path) {
            mPath = path;
        }

        public String getPath() {
            return mPath;
        }
    }

    public static void saveFile(Context context, String url, DownloadFileSave fileSave) {
        // A null context or fileSave, or a blank or whitespace-only url or path, is silently
        // ignored.
        if (context == null || Tools.isEmpty(url) || fileSave == null || Tools.isEmpty(fileSave.getPath())) {
            return;
        }
        // A later save for the same url overwrites the stored path, and apply writes
        // asynchronously.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(url, fileSave.getPath()).apply();
    }
}
