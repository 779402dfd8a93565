/*
 * Holds the result of an image download as a state code plus a decoded Bitmap and its local file
 * path. createSameResponse makes a new response bound to another request that carries the same
 * code, the same Bitmap reference and the same path. The three style name constants are public and
 * are not read anywhere in this class.
 */
package com.pingan.core.im.http.bitmap;

import android.graphics.Bitmap;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * picture download response object
 */
public class HttpBitmapResponse extends HttpResponse {
    public static final String STYLE_NAME_VIDEO_HIGHT = "android_high";
    public static final String STYLE_NAME_VIDEO_LOW = "android_low";
    public static final String STYLE_NAME_VIDEO_NORMAL = "android";
    private Bitmap mBitmap;
    private String mImagePath;

    /**
     * In the error form the bitmap and path stay null, and toString reports failure for any
     * non-zero code.
     */
    protected HttpBitmapResponse(int stateCode, HttpRequest request) {
        super(stateCode, request);
    }

    protected HttpBitmapResponse(int stateCode, HttpRequest request, Bitmap bitmap, String imagePath) {
        super(stateCode, request);
        this.mBitmap = bitmap;
        this.mImagePath = imagePath;
    }

    @Override
    public HttpResponse createSameResponse(HttpRequest request) {
        return new HttpBitmapResponse(this.getStateCode(), request, mBitmap, mImagePath);
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public String getImageLocalPath() {
        return mImagePath;
    }

    @Override
    public String toString() {
        // Code 0 is success; every other value prints the failure text.
        if (this.getStateCode() == 0) {
            return "图片下载成功     保存到地址:" + mImagePath;
        } else {
            return "图片下载失败";
        }

    }
}
