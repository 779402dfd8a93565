package com.pingan.core.im.utils;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Jzlib工具类
 */
public class JzlibUtils {
    /**
     * No compression (store only).
     */
    public final static int COMPRESSION_NONE = 0;

    /**
     * Minimum compression.
     */

    public final static int COMPRESSION_MIN = 1;

    /**
     * Maximum compression.
     */
    public final static int COMPRESSION_MAX = 9;

    /**
     * Default compression. A reasonable compromise between speed and
     * compression.
     */
    public final static int COMPRESSION_DEFAULT = -1;

    /**
     * 文件压缩
     * 
     * @param data
     * @return
     * @throws Exception
     */
    public static byte[] compressfile(byte[] data) throws Exception {
        // Compressor with compression level
        ZStream z = new ZStream();
        // Level 9 with the zlib header and checksum wrapper.
        z.deflateInit(COMPRESSION_MAX);

        int err;
        // Input buffer
        byte[] myinbuffer = data;
        // Best case output buffer
        // "compressBound() returns an upper bound on the compressed size after
        // compress() or compress2() on sourceLen bytes. It would be used before
        // a compress() or compress2() call to allocate the destination buffer."
        byte[] myoutbuffer = new byte[(int) Math.round((myinbuffer.length * 1.001) + 1 + 12)];

        // Input
        z.next_in = myinbuffer;
        z.next_in_index = 0;
        z.avail_in = myinbuffer.length;

        // Output
        z.next_out = myoutbuffer;
        z.next_out_index = 0;
        z.avail_out = myoutbuffer.length;

        // Compress with Z_SYNC_FLUSH
        err = z.deflate(JZlib.Z_SYNC_FLUSH);
        if (err != JZlib.Z_OK) {
            myoutbuffer = null;
            myinbuffer = null;
            throw new Exception("Compression failed " + "with return value : " + err);
        }

        // Only the bytes actually produced are copied out.
        byte[] returnBytes = new byte[(int) z.next_out_index];

        for (int i = 0; i < z.next_out_index; i++) {
            returnBytes[i] = myoutbuffer[i];
        }

        return returnBytes;
    }

    /**
     * 文件解压缩
     * 
     * @param data
     *            压缩后的数据
     * @return
     */
    public static byte[] uncompressfile(byte[] data) throws Exception {
        ZStream z = new ZStream();
        z.inflateInit();
        int err;
        // Input buffer with the compressed data

        byte[] myinbuffer = data;

        // Output buffer for the uncompressed data

        byte[] myoutbuffer = new byte[(int) (myinbuffer.length) * 2];
        // Input setup

        z.next_in = myinbuffer;

        z.next_in_index = 0;

        z.avail_in = myinbuffer.length;

        // Output setup

        z.next_out = myoutbuffer;

        z.next_out_index = 0;

        z.avail_out = myoutbuffer.length;

        List<Byte> inBuffer = new ArrayList<Byte>();

        err = JZlib.Z_OK;
        while (true) {
            // Z_BUF_ERROR counts as progress here. The loop ends once all input is consumed, or
            // on a stream-end code.
            err = z.inflate(JZlib.Z_SYNC_FLUSH);
            switch (err) {
            case JZlib.Z_BUF_ERROR:
            case JZlib.Z_OK:
            case JZlib.Z_STREAM_END:
                for (int i = 0; i < z.next_out_index; i++) {
                    inBuffer.add(myoutbuffer[i]);
                }
                z.next_out_index = 0;
                z.avail_out = myoutbuffer.length;
                if (z.avail_in <= 0 || err == JZlib.Z_STREAM_END) {
                    byte[] returnBytes = new byte[(int) inBuffer.size()];
                    for (int i = 0; i < inBuffer.size(); i++) {
                        returnBytes[i] = inBuffer.get(i);
                    }
                    return returnBytes;
                }
                break;
            default:
                // Any other code discards the collected bytes and throws.
                inBuffer.clear();
                inBuffer = null;
                if (z.msg != null) {
                    throw new Exception("Unknown error. Error code : " + err + " and message : " + z.msg);
                } else {
                    throw new Exception("Unknown error. Error code : " + err);
                }
            }
        }
    }
}
