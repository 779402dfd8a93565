/*
 * Decodes images from a byte array or a file path at a power-of-two sample size, shrinks bitmaps
 * in proportion, reads the EXIF rotation and applies it, and flags images with a side over
 * MAX_SIDE. Both getBitmap overloads decode twice. A bounds-only pass fills in the size,
 * getSampleSize picks the sample size from it, and a second pass decodes the pixels.
 */
package com.pingan.core.im.http.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片解码、缩放与旋转
 */
public class BitmapUtils {

    /** 宽或高超过此值的图片按原文件上传，不解码 */
    private static final int MAX_SIDE = 4096;

    public static Bitmap getBitmap(byte[] data, int maxWidth, int maxHeight, boolean isNeedCut) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, the decode fills only outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = getSampleSize(options, maxWidth, maxHeight);
        // The flag must be cleared here, or the second decode also returns no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap getBitmap(String path, int maxWidth, int maxHeight, boolean isNeedCut) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = getSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 等比缩小到不超过 maxWidth x maxHeight
     */
    public static Bitmap changeBitmapSize(int maxWidth, int maxHeight, Bitmap bitmap) {
        // For example, 2000x1000 into 800x800 gives min(0.4, 0.8) = 0.4, so the result is 800x400.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // The bitmap is never enlarged: one already within bounds is returned as the same object.
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * 图片 EXIF 中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal, and flipped or transposed orientations also fall
            // through to 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The test is strictly greater, so a side of exactly 4096 pixels still counts as within size.
     */
    public static boolean isOutSize(int width, int height) {
        return width > MAX_SIDE || height > MAX_SIDE;
    }

    private static int getSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int sampleSize = 1;
        // The size doubles while one more halving would still leave either side at or above its
        // limit. For example, 4000x3000 with limits 1000x1000 goes 1, 2, 4 and stops, because
        // 4000/8 = 500, which decodes to about 1000x750. Both limits must be positive for the loop
        // to end.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
