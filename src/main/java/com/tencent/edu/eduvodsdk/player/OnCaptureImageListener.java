/*
 * Receives the result of one frame capture: a bitmap or an error message.
 */
package com.tencent.edu.eduvodsdk.player;

import android.graphics.Bitmap;

/**
 * Result of IMediaPlayer.captureImage().
 */
public interface OnCaptureImageListener {
    void onCaptureImageSucceed(Bitmap bitmap);

    void onCaptureImageFailed(String errMsg);
}
