/*
 * A GET request that saves one file into saveDir. The url is either a full http(s) address or a
 * key; for a key, onPreExecute swaps in the address from the TokenCallback's "Token" entry. The
 * file name comes from the original url's last path segment with any query removed. Before
 * connecting, the size of an existing partial file becomes the Range start. A 206 reply appends to
 * the file, while any other reply rewrites it from zero, and progress is posted after every chunk.
 * It has the lowest queue priority, and requests with the same url and saveDir count as
 * duplicates.
 */
package com.pingan.core.im.http.download;

import android.content.Context;

import com.pingan.core.im.http.HttpHelper;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 文件下载：url 为完整地址，或私有文件的 key（由令牌换取真实地址）；文件保存到 saveDir 下，
 * 已有部分时以 Range 续传
 */
public class HttpDownloadRequest extends HttpRequest {

    private final String TAG = HttpDownloadRequest.class.getSimpleName();

    private final String mFileName;
    private final String mSaveDir;
    private final TokenCallback mTokenCallback;
    private File mFile;
    /**
     * This is the number of bytes in the file so far; it is the Range start before connecting and
     * grows with each chunk written.
     */
    private long mHasDownload;

    public HttpDownloadRequest(Context context, String url, String saveDir, TokenCallback callback) {
        super(url, null, REQUEST_METHOD_GET);
        mSaveDir = saveDir;
        mTokenCallback = callback;
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        mFileName = name.substring(name.lastIndexOf('/') + 1);
    }

    /** 下载文件的 key（地址的最后一段） */
    public String getFileName() {
        return mFileName;
    }

    /** 资源样式，原图下载没有样式 */
    public String getStyleName() {
        return null;
    }

    @Override
    public int getFirstLevel() {
        return FIRST_LEVEL_BOTTOM;
    }

    @Override
    public long getReadTimeout() {
        return 60 * 1000;
    }

    @Override
    public long getConnectTimeout() {
        return 40 * 1000;
    }

    @Override
    public Object getParamData() {
        return null;
    }

    @Override
    public boolean isComplete() {
        // Both the url and the save directory are required; otherwise HttpConnector fails the
        // request with STATE_CREATE_REQUEST_ERROR.
        return !Tools.isEmpty(mUrl) && !Tools.isEmpty(mSaveDir);
    }

    @Override
    public HttpResponse onPreExecute() throws Exception {
        if (!HttpHelper.hasProtocol(mUrl)) {
            HashMap<String, String> token = mTokenCallback == null ? null : mTokenCallback.getToken(this);
            if (token == null || !HttpHelper.hasProtocol(token.get("Token"))) {
                PALog.e(TAG, "httpFrame 下载地址获取失败 " + mUrl);
                return createErrorResponse(HttpResponse.STATE_CREATE_REQUEST_ERROR, this);
            }
            // Only the URL changes, so the file is still named after the original key, not the
            // resolved address.
            setUrl(token.get("Token"));
        }
        File dir = new File(mSaveDir);
        dir.mkdirs();
        mFile = new File(dir, mFileName);
        return null;
    }

    @Override
    public void onPreExecute(HttpURLConnection connection) throws Exception {
        // For example, a 1000-byte partial file sends "Range: bytes=1000-". A missing file sends
        // no Range.
        mHasDownload = mFile.isFile() ? mFile.length() : 0;
        if (mHasDownload > 0) {
            connection.setRequestProperty("Range", "bytes=" + mHasDownload + "-");
        }
    }

    @Override
    public HttpResponse onDoingExecute(HttpURLConnection connection) throws Exception {
        if (isCompleteCopy(connection, mHasDownload)) {
            return new HttpDownloadResponse(HttpResponse.STATE_SUCCESS, this, mFile.getAbsolutePath());
        }
        // For example, with 1000 bytes on disk and a 206 reply of length 500, total is 1500 and
        // the writes append. A 200 reply instead restarts the count at 0 and overwrites the file.
        long total = connection.getContentLength();
        boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        if (append) {
            total += mHasDownload;
        } else {
            mHasDownload = 0;
        }
        InputStream in = connection.getInputStream();
        FileOutputStream out = new FileOutputStream(mFile, append);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
                mHasDownload += len;
                postUploadProgress(mHasDownload, total);
            }
        } finally {
            out.close();
            in.close();
        }
        return new HttpDownloadResponse(HttpResponse.STATE_SUCCESS, this, mFile.getAbsolutePath());
    }

    @Override
    public void onPostExecute(boolean state) {
    }

    @Override
    public HttpResponse createErrorResponse(int stateCode, HttpRequest request) {
        // Error responses carry a null path.
        return new HttpDownloadResponse(stateCode, request, null);
    }

    @Override
    public int getRequestType() {
        return REQUEST_TYPE_DOWNLOAD;
    }

    @Override
    public boolean isRepeatRequest(HttpRequest request) {
        return request instanceof HttpDownloadRequest && Tools.equals(mUrl, request.getUrl())
                && Tools.equals(mSaveDir, ((HttpDownloadRequest) request).mSaveDir);
    }
}
