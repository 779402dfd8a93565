/*
 * Builds a multipart/form-data body. addField encodes text parts straight into a byte buffer, and
 * addFile stores each file's header bytes with its content for later streaming. getContentLength
 * sums exactly the bytes that writeTo will send. writeTo sends the fields, then each file part,
 * then the closing boundary, reporting progress to the request as it goes. Add all parts before
 * reading the length or writing the body.
 */
package com.pingan.core.im.http.util;

import android.content.Context;

import com.pingan.core.im.http.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * multipart/form-data 请求体：文本字段与文件，写出时向请求报告上传进度
 */
public class MultipartEntity {

    private static final String CRLF = "\r\n";

    private final HttpRequest mRequest;
    /**
     * A fresh random boundary for each entity: "----PAIMKit" plus 32 hex digits, 43 characters in
     * all.
     */
    private final String mBoundary = "----PAIMKit" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream mFields = new ByteArrayOutputStream();
    private final List<FilePart> mFiles = new ArrayList<FilePart>();

    /**
     * head holds the boundary line and part headers. content is opened only in writeTo, which also
     * adds the part's closing CRLF.
     */
    private static class FilePart {
        byte[] head;
        InputStreamAt content;
    }

    public MultipartEntity(HttpRequest request, Context context) {
        mRequest = request;
    }

    /**
     * @param isPageUpload 分页上传的一页，格式相同
     */
    public MultipartEntity(HttpRequest request, Context context, boolean isPageUpload) {
        this(request, context);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    public void setHttpUrlConnection(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", getContentType());
    }

    public void addField(String name, String value) {
        // A null value becomes an empty part body.
        String part = "--" + mBoundary + CRLF + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF + CRLF
                + (value == null ? "" : value) + CRLF;
        write(mFields, part);
    }

    public void addFile(String name, String mimeType, String fileName, InputStreamAt content) {
        FilePart part = new FilePart();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        write(head, "--" + mBoundary + CRLF + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                + fileName + "\"" + CRLF + "Content-Type: " + mimeType + CRLF + CRLF);
        part.head = head.toByteArray();
        part.content = content;
        mFiles.add(part);
    }

    public long getContentLength() {
        // This must equal what writeTo writes. Each file adds its head, its content and a 2-byte
        // CRLF, and with the 43-character boundary the tail is 49 bytes. So 100 field bytes plus
        // one file with a 120-byte head and 1000 content bytes total 100 + 49 + 120 + 1000 + 2 =
        // 1271.
        long length = mFields.size() + getTail().length;
        for (FilePart part : mFiles) {
            length += part.head.length + part.content.length() + CRLF.length();
        }
        return length;
    }

    public void writeTo(OutputStream out) throws IOException {
        long total = getContentLength();
        // Field bytes count as sent, but no progress is reported for them until the first file
        // chunk.
        long written = mFields.size();
        out.write(mFields.toByteArray());
        byte[] buf = new byte[8192];
        for (FilePart part : mFiles) {
            out.write(part.head);
            written += part.head.length;
            InputStream in = part.content.openStream();
            try {
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    written += len;
                    // Progress is reported after every read of up to 8192 bytes.
                    mRequest.postUploadProgress(written, total);
                }
            } finally {
                // Closing here also deletes a file wrapped with deleteAfterRead.
                in.close();
            }
            out.write(CRLF.getBytes("UTF-8"));
        }
        out.write(getTail());
        out.flush();
        // A final total/total report, made even when there are no files.
        mRequest.postUploadProgress(total, total);
    }

    private byte[] getTail() {
        return ("--" + mBoundary + "--" + CRLF).getBytes();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        try {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
