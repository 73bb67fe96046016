/*
 * Decodes image files at a reduced size, rescales bitmaps, and compresses a bitmap to JPEG near a
 * target byte size. decodeBitmap reads the file twice: once for its bounds only, to pick a
 * power-of-two sample size with calculateInSampleSize, then again to decode at that size. The
 * byte-size variant of zoomBitmap first shrinks the bitmap with the width/height overload, then
 * searches JPEG quality by halving a range.
 */
package com.tencent.k12gy.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.tencent.k12gy.common.log.LogUtil;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    private static final String LOG_TAG = "BitmapUtil";

    /**
     * Doubles the factor while both halved dimensions divided by it stay above the request.
     * Example: 4000x3000 with a 150x100 request gives halves 2000x1500, and the factor grows 1, 2,
     * 4, 8, 16 until 1500/16 = 93 is not above 100, so the image decodes at about 250x187.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        LogUtil.logD(LOG_TAG, "origin bitmap width:%d, height:%d, request width:%d, height:%s", width, height, reqWidth, reqHeight);
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeBitmap(String pathName, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: only outWidth/outHeight are filled in, which calculateInSampleSize
        // needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);

        // Must be reset, or the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    public static Bitmap decodeBitmapDefault(String pathName) {
        return decodeBitmap(pathName, 150, 100);
    }

    /**
     * Width and height are scaled independently, so the aspect ratio is not kept: 400x300 to
     * 200x200 uses factors 0.5 and about 0.667.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Unlike the other overload, this one does not check isRecycled.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float zoomScale) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(zoomScale, zoomScale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     *
     * @param bitmap the origin bitmap which you want to zoom
     * @param maxFileSize the target size in bytes of the compressed bitmap
     * @param width the max width of the bitmap before compressing
     * @param height the max height of the bitmap before compressing
     * @return A ByteArrayOutputStream holding the JPEG data, or null if bitmap is null. Caller can get a byte array by {@code ByteArrayOutputStream.toByteArray()} and then write into a file.
     */
    public static ByteArrayOutputStream zoomBitmap(Bitmap bitmap, long maxFileSize, int width, int height) {

        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // If either side is too large, both sides are stretched to exactly width x height.
        if (w > width || h > height) {
            bitmap = zoomBitmap(bitmap, width, height);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is tried first; if it already fits, no search is needed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        if (baos.toByteArray().length < maxFileSize) {
            LogUtil.logI("camera", "if1, length" + baos.toByteArray().length);
            return baos;
        }
        baos.reset();

        // 65 is the midpoint of the initial 30..100 range, so this is the first probe of the
        // search.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 65, baos);
        int maxqual = 100;
        int minqual = 30;
        int quality;

        while (true) {
            long length = baos.toByteArray().length;

            // Any size within 200 KB of the target, above or below, is accepted, so the result can
            // exceed maxFileSize by up to that much.
            if (Math.abs(length - maxFileSize) <= 200 * 1024) {    // 在误差范围内
                break;
            }

            if (length > maxFileSize) {
                // Too large: the upper bound drops to the midpoint. Example: after the 65 probe,
                // maxqual becomes 65 and the next probe is (30+65)/2 = 47.
                maxqual = (minqual + maxqual) / 2; //使用二分法搜索
                if (maxqual == minqual) {
                    quality = (minqual + maxqual) / 2;
                    Log.i("camera", "zooming, but minqual == maxqual, minqual-=10; Qual:" + quality);
                    LogUtil.logI("camera", "zooming, but minqual == maxqual, minqual-=10; Qual:" + quality);
                    // The range has collapsed; lowering the floor by 10 reopens it, and the search
                    // stops once the floor goes below 30.
                    minqual -= 10;
                    if (minqual < 30) {
                        break;
                    }
                }

            } else {
                // Too small and no integer quality lies between the bounds, so nothing better can
                // be tried.
                if (maxqual - minqual <= 1) {
                    break;
                }
                minqual = (minqual + maxqual) / 2;
                if (maxqual == minqual) {
                    quality = (minqual + maxqual) / 2;
                    Log.i("camera", "zooming, but minqual == maxqual, maxqual+=10; Qual:" + quality);
                    LogUtil.logI("camera", "zooming, but minqual == maxqual, maxqual+=10; Qual:" + quality);

                    // Mirror of the collapsed-range case above: the ceiling is raised by 10, and
                    // the search stops once it passes 100.
                    maxqual += 10;
                    if (maxqual > 100) {
                        break;
                    }
                }
            }
            baos.reset();
            quality = (minqual + maxqual) / 2;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            LogUtil.logI("camera", "zooming, length:" + baos.toByteArray().length + " Qual:" + quality);
            Log.i("camera", "zooming, length:" + baos.toByteArray().length + " Qual:" + quality);

        }

        quality = (minqual + maxqual) / 2;
        LogUtil.logI("camera", "zoom finish, length:" + baos.toByteArray().length + " finalQual:" + quality);
        Log.i("camera", "zoom finish, length:" + baos.toByteArray().length + " finalQual:" + quality);
        return baos;
    }
}
