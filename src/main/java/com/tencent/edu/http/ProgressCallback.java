/*
 * Receives download or upload progress as one int per call.
 */
package com.tencent.edu.http;

public interface ProgressCallback {
    void onProgress(int progress);
}
