/*
 * Downloads a URL into a local file and resumes from whatever the file already holds.
 * onPreExecute() makes sure the target is a regular file, creating it if needed.
 * onPreExecute(connection) records the current length in mHasDownload and requests the remainder
 * with a Range header. onDoingExecute writes the body at that offset and reports progress as it
 * goes, and onPostExecute closes the random-access file. The state codes are 0 on success, 4 when
 * the file cannot be created or free space is short, and 6 on a read timeout.
 */
package com.pingan.core.im.http.bitmapfun;

import android.os.Handler;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * picture download request
 */
public class HttpBitmapFunRequest extends HttpRequest {
	/** Download destination file **/
    private File mFile;
    /**
     * Bytes already in the file. It starts at the file length, is reset to 0 when the reply is not
     * 206, and grows with each chunk written.
     */
    private long mHasDownload;
    private RandomAccessFile mRandomAccessFile;

    public HttpBitmapFunRequest(String url, File file, Handler handler, String requestMethod) {
        super(url, handler, requestMethod);
        this.mFile = file;
    }

    @Override
    public int getFirstLevel() {
        return 2;
    }

    @Override
    public long getReadTimeout() {
        return 40 * 1000;
    }

    @Override
    public long getConnectTimeout() {
        return 40 * 1000;
    }

    @Override
    public Object getParamData() throws Exception {
        return null;
    }

    @Override
    public HttpResponse onPreExecute() throws Exception {
        // Remove anything at the target path that is not a regular file
        if (!mFile.isFile()) {
            // A missing path also fails isFile, and delete on a missing path simply returns false.
            mFile.delete();
        }

        if (!mFile.exists()) {
            // Create the file; return an error if that fails
            try {
                if (mFile.createNewFile()) return null;
                // If createNewFile returns false, the same code-4 error is returned as when it
                // throws.
                return new HttpBitmapFunResponse(mFile.length(), -1, 4, this);
            } catch (Exception e) {
                return new HttpBitmapFunResponse(mFile.length(), -1, 4, this);
            }
        }
        return null;
    }

    @Override
    public void onPreExecute(HttpURLConnection connection) throws Exception {
        // Get the downloaded size
        mHasDownload = mFile.length();
        // With 5000 bytes on disk the header is "bytes=5000-", while an empty file sends no Range
        // and gets the full body.
        if (mHasDownload > 0) {
            connection.setRequestProperty("Range", "bytes=" + mHasDownload + "-");
        }
    }

    @Override
    public HttpResponse onDoingExecute(HttpURLConnection connection) throws Exception {
        // HTTP response (206 support of breakpoint resume)
        int code = connection.getResponseCode();
        // When isCompleteCopy accepts the current offset, success is returned with both sizes
        // equal to the file length.
        if (isCompleteCopy(connection, mHasDownload)) {
            return new HttpBitmapFunResponse(mFile.length(), mFile.length(), 0, this);
        }
        // This is -1 when the length is unknown, and on a 206 it counts only the remaining bytes.
        int total = connection.getContentLength();

        // An unknown length of -1 passes this check whenever the reported free size exceeds -1.
        if (FileUtil.getSDFreeSize(mFile.getParent()) > total) {
            if (code == 206) {
                if (total != -1) {
                    // For example, 5000 bytes on disk plus 3000 remaining gives a total of 8000,
                    // so progress is measured against the whole file.
                    total += mHasDownload;
                }
            } else {
                // Any other status means the server sent the full body, so writing restarts at
                // offset 0.
                mHasDownload = 0;
            }
            // download
            InputStream input = connection.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(input);

            mRandomAccessFile = new RandomAccessFile(mFile, "rw");
            // Writing resumes right after the bytes already present, or at 0 after the reset
            // above.
            mRandomAccessFile.seek(mHasDownload);

            try {
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = bufferedInputStream.read(buf, 0, 1024)) > 0) {
                    mHasDownload += len;
                    mRandomAccessFile.write(buf, 0, len);
                    // Progress is posted after every chunk of up to 1024 bytes, with the
                    // cumulative count and the total.
                    this.postUploadProgress(mHasDownload, total);
                }
            } catch (SocketTimeoutException e) {
                // A read timeout returns code 6, and the bytes written so far stay in the file so
                // a later run can resume from them; the finally block still closes the streams
                // first.
                return new HttpBitmapFunResponse(mFile.length(), total, 6, this);
            } finally {
                if (mRandomAccessFile != null) {
                    mRandomAccessFile.close();
                }
                input.close();
                bufferedInputStream.close();
            }
            // When the total is unknown (-1) or 0, the file length is reported as both the size
            // and the total.
            if (total != -1 && total != 0) {
                return new HttpBitmapFunResponse(mFile.length(), total, 0, this);
            } else {
                return new HttpBitmapFunResponse(mFile.length(), mFile.length(), 0, this);
            }
        } else {
            // Not enough free space returns code 4 without opening the body stream.
            return new HttpBitmapFunResponse(mFile.length(), total, 4, this);
        }
    }

    @Override
    public void onPostExecute(boolean isCallBack) {
        // This runs after the finally block above has already closed the file, and closing an
        // already-closed RandomAccessFile has no effect.
        if (mRandomAccessFile != null) {
            try {
                mRandomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public HttpResponse createErrorResponse(int errorCode, HttpRequest task) {
        // Every error maps to state 1 with both sizes -1, whatever errorCode and task are passed
        // in.
        return new HttpBitmapFunResponse(-1, -1, 1, this);
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
