/*
 * Reads one Java-serialized object back from a file path, and deletes files by path.
 * setSerializDir only stores a directory in a static field and creates that directory on disk.
 * getSerializable prints the stack trace of any failure and returns null, so a failed read looks
 * the same as a stored null.
 */
package com.pingan.core.im.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 序列化对象文件的读取
 */
public class SerializableTool {

    private static String serializDir;

    public static void setSerializDir(String dir) {
        serializDir = dir;
        new File(dir).mkdirs();
    }

    public static Object getSerializable(String path) {
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // If the ObjectInputStream constructor failed, only the raw file stream is open, so it
            // is closed here; otherwise closing in also closes fis.
            if (in == null && fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
