package com.tencent.k12gy.module.speach.vad;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.k12gy.common.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * VAD 模型文件工具
 */
public class VadFileUtil {
    private static final String TAG = "VadFileUtil";
    /**
     * The model files ship in this assets folder and are copied to a folder of the same name under
     * the storage path.
     */
    private static final String MODEL_DIR = "vad";

    /**
     * Copies every file of assets/vad to storagePath/vad and returns that folder's path, or "" when
     * the app ships no model or a copy fails.
     */
    public static String copyModelFiles(Context context, String storagePath) {
        File dir = new File(storagePath, MODEL_DIR);
        try {
            String[] names = context.getAssets().list(MODEL_DIR);
            if (names == null || names.length == 0) {
                LogUtil.logE(TAG, "no vad model in assets");
                return "";
            }
            dir.mkdirs();
            for (String name : names) {
                try (InputStream in = context.getAssets().open(MODEL_DIR + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    in.transferTo(out);
                }
            }
        } catch (IOException e) {
            LogUtil.logE(TAG, "copy vad model failed: " + e.getMessage());
            return "";
        }
        return dir.getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
