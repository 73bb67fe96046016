/*
 * Reads an asset packaged with the app fully into memory and returns it as text.
 */
package com.tencent.edu.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * The asset's text as UTF-8, or null when it cannot be read.
     */
    public static String getAssetFileContent(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the success path and the error path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once, after all bytes are read, so a multi-byte character split
            // across two 4096-byte reads is still decoded correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            EduLog.e("FileUtil", "getAssetFileContent " + fileName + ":" + e.getMessage());
            return null;
        }
    }
}
