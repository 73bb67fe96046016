/*
 * Loads a JSON asset on a background pool thread into errorConfig, and stores an empty JSONObject
 * instead if reading or parsing throws. Until that task finishes, errorConfig stays null.
 */
package com.tencent.edu.eduvodsdk.download.tvk;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.edu.utils.FileUtil;

import org.json.JSONObject;

class DownloadErrorConfig {

    private JSONObject errorConfig;

    DownloadErrorConfig() {

    }

    void fetchErrorConfig(Context context) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String content = FileUtil.getAssetFileContent(context, "edutxv/download_error.json");
                    errorConfig = new JSONObject(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorConfig = new JSONObject();
                }

                return null;
            }
        };
        // THREAD_POOL_EXECUTOR lets the load run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    String getErrorMessage(int errcode) {
        return "";
    }

}
