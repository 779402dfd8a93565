/*
 * Upload content whose length is known before it is read, so a multipart body can compute its
 * Content-Length up front. fromFile wraps a file, optionally deleted once its stream is closed.
 * fromString wraps a byte array. Each openStream call returns a new stream that starts at the
 * beginning.
 */
package com.pingan.core.im.http.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传内容：文件或字节数组，长度已知
 */
public abstract class InputStreamAt {

    public abstract long length();

    public abstract InputStream openStream() throws IOException;

    /**
     * @param deleteAfterRead 读完后是否删除文件
     */
    public static InputStreamAt fromFile(final File file, final boolean deleteAfterRead) {
        return new InputStreamAt() {
            @Override
            public long length() {
                // The length is read at call time, and File.length gives 0 for a missing file.
                return file.length();
            }

            @Override
            public InputStream openStream() throws IOException {
                return new FileInputStream(file) {
                    @Override
                    public void close() throws IOException {
                        super.close();
                        // Deletion waits for close, so the consumer has read the data first. A
                        // later openStream on the same instance then fails, because the file is
                        // gone.
                        if (deleteAfterRead) {
                            file.delete();
                        }
                    }
                };
            }
        };
    }

    public static InputStreamAt fromString(final byte[] bytes) {
        return new InputStreamAt() {
            @Override
            public long length() {
                return bytes.length;
            }

            @Override
            public InputStream openStream() {
                // The array is wrapped as given, and each call reads it again from the start.
                return new ByteArrayInputStream(bytes);
            }
        };
    }
}
