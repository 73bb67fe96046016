package com.tencent.k12gy.common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.k12gy.K12ApplicationKt;
import com.tencent.k12gy.common.log.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 相册照片存取
 */
public class PhotoSaveUtil {
    private static final String TAG = "PhotoSaveUtil";

    /**
     * A new empty "JPEG_<time>_*.jpg" file in the app's external pictures folder, or null if it
     * cannot be created.
     */
    public static File createImageFile() {
        String imageFileName = "JPEG_" + System.currentTimeMillis() + "_";
        File storageDir = K12ApplicationKt.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            LogUtil.logE(TAG, "createImageFile failed:%s", e.getMessage());
            return null;
        }
    }

    /**
     * The file path that the media store holds for a content uri, or "" if it has none.
     */
    public static String getFilePathByContentResolver(Context context, Uri uri) {
        String path = "";
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (data != null) {
                    path = data;
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Asks the media scanner to add the file to the gallery.
     */
    public static void addImageGallery(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
