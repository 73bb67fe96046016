// Stand-in for the ARM native player's seek-preview decoder (a renderer stand-in): once it has a
// data source, every frame asked for is a plain grey JPEG of the requested size; without one it
// reports failure. Nothing is decoded.
package com.tencent.edu.arm.player;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class ARMVideoFramePreview {

    public interface Callback {
        void onFailure();

        void onSuccess(byte[] jpeg);
    }

    private String cachePath;
    private long cacheSize;
    private String url;
    private String fileId;
    private int width;
    private int height;
    private long preloadTimestamp = -1;
    private Callback callback;

    public void setCachePath(String path) {
        cachePath = path;
    }

    public void setCacheSize(long size) {
        cacheSize = size;
    }

    public void setDataSource(String url, String fileId, int width, int height) {
        this.url = url;
        this.fileId = fileId;
        this.width = width;
        this.height = height;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void preload(long timestamp) {
        preloadTimestamp = timestamp;
    }

    /**
     * timestampUs: the frame's position in microseconds.
     */
    public void seekLoadFrame(long timestampUs) {
        if (callback == null) {
            return;
        }
        if (url == null || width <= 0 || height <= 0 || timestampUs < 0) {
            callback.onFailure();
            return;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        frame.recycle();
        callback.onSuccess(out.toByteArray());
    }

    public void release() {
        url = null;
        preloadTimestamp = -1;
    }
}
