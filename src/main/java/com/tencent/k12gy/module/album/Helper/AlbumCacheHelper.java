/*
 * Keeps decoded thumbnails in one process-wide LRU cache keyed by file path. loadThumbnail decodes
 * at a reduced sample size and stores the result, getBitmap reads it back, and clearCache empties
 * the cache.
 */
package com.tencent.k12gy.module.album.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 相册缩略图的内存缓存，最多占用八分之一的可用内存。
 */
public class AlbumCacheHelper {
    private static AlbumCacheHelper instance;

    /**
     * The budget and sizeOf are both in KB. With 256 MB max memory the limit is 32768 KB, and a
     * 500x375 thumbnail in the default ARGB_8888 counts as 732.
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };

    public static synchronized AlbumCacheHelper getInstance() {
        if (instance == null) {
            instance = new AlbumCacheHelper();
        }
        return instance;
    }

    public Bitmap getBitmap(String path) {
        return cache.get(path);
    }

    /**
     * 按 size 采样解码并放入缓存；解码失败返回 null。
     */
    public Bitmap loadThumbnail(String path, int size) {
        Bitmap bitmap = decodeSampled(path, size);
        if (bitmap != null) {
            cache.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * 以 2 的幂采样，使解码后的短边不小于 reqSize。
     */
    private static Bitmap decodeSampled(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For example, a 4000x3000 photo with reqSize 300 steps the sample through 1, 2, 4 and 8,
        // then stops because 3000/16 is 187. That gives about 500x375. A reqSize of 0 or less
        // keeps the sample at 1.
        while (reqSize > 0 && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public void clearCache() {
        cache.evictAll();
    }
}
