/*
 * File helpers for the HTTP layer: extension parsing, free-space queries, compressing a Bitmap to
 * bytes or to a file, and deleting and checking files. Both compress methods share getFormat and a
 * quality of 80. compressImagePath names its file through getTimeMillisFileName.
 */
package com.pingan.core.im.http.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /** 无其他目录可用时存放临时文件的目录 */
    public static String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/paimkit/";

    /**
     * A counter appended to the timestamp; it is only read and advanced inside the synchronized
     * getTimeMillisFileName.
     */
    private static int sFileIndex = 0;

    /**
     * 扩展名（不含点），没有时返回 ""
     */
    public static String getExtensionName(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            int slash = fileName.lastIndexOf('/');
            // The dot must come after the last slash and must not end the name. So "a.tar.gz"
            // gives "gz", while "dir.v2/file" and "name." give "".
            if (dot > slash && dot < fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * path 所在分区的可用字节数；path 不存在时先创建目录
     */
    public static long getSDFreeSize(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        StatFs statfs = new StatFs(dir.getAbsolutePath());
        // Free bytes are the available blocks times the block size, both as long.
        return statfs.getAvailableBlocksLong() * statfs.getBlockSizeLong();
    }

    public static byte[] compressImageByte(Bitmap bitmap, String extensionName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality of 80 because it is lossless.
        bitmap.compress(getFormat(extensionName), 80, out);
        return out.toByteArray();
    }

    /**
     * 压缩图片并存入 folder，返回文件路径
     */
    public static String compressImagePath(Bitmap bitmap, String folder, String extensionName) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, getTimeMillisFileName() + "." + extensionName);
        // The stream is closed in finally, so the file handle is released even when compress
        // throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(getFormat(extensionName), 80, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static long getBitmapLength(Bitmap bitmap) {
        // This is the size of the pixel buffer in memory, not of any encoded file.
        return bitmap.getByteCount();
    }

    public static boolean deleteFile(String path, boolean onlyFile) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // With onlyFile set, directories and missing paths return false without a delete attempt.
        if (onlyFile && !file.isFile()) {
            return false;
        }
        return file.delete();
    }

    /**
     * 以时间戳命名的文件名，同一毫秒内也不重复
     */
    public static synchronized String getTimeMillisFileName() {
        // The name is the milliseconds followed by the counter mod 100. For example, millis 1000
        // and counter 42 give "100042".
        return System.currentTimeMillis() + "" + (sFileIndex++ % 100);
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    private static Bitmap.CompressFormat getFormat(String extensionName) {
        // The match is case-insensitive, and every other extension, null included, gives JPEG.
        return "png".equalsIgnoreCase(extensionName) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }
}
