/*
 * Wraps the native voice activity detector behind a handle-owning object that callers drive in
 * order: initVad, then vadStart before each utterance, then repeated vadInputVoiceData calls, with
 * cancel or release at the end. Each feed adds len/32 to a running duration in milliseconds, which
 * is checked against the silent timeout while the last native result was STATE_START. Once the
 * native side reports 6, further input is refused until vadStart resets the state.
 */
package com.tencent.kael.speech.vad;

import com.tencent.ai.tvs.util.LogUtil;

public class VadManager {

  public static final String TAG = "VadImpl";

  private VadNative vadNative = null;
  private long vadHandle = 0;
  private int vadState;
  private int silentTimeout; // -1 disables the silent timeout

  private int preBufferSize;

  private byte[] inputBuffer;

  // during time
  private int duringTime;

  /**
   * @param silentTimeout the duration of silent timeout (unit : ms)
   */
  public int setSilentTimeout(int silentTimeout) {
    // Only -1 or values above 3000 are stored; for example, 3000 returns -1 and leaves the old
    // timeout in place.
    if (silentTimeout == -1 || silentTimeout > 3000) {
      this.silentTimeout = silentTimeout;
      return 0;
    } else {
      return -1;
    }
  }

  public VadManager() {
    silentTimeout = 10000;
    preBufferSize = 0;
    inputBuffer = null;
    vadHandle = 0;
    vadNative = new VadNative();
  }

  private boolean isSilentTimeout() {
    LogUtil.d(TAG, "checkSilentTimeout, mSilentTimeout = " + silentTimeout + ", mDuringTime = " + duringTime);
    if (silentTimeout != -1 && duringTime > silentTimeout) {
      return true;
    }
    return false;
  }

  /**
   * @param path        vad model path
   * @param recordTime  parameter, effect the vad cache buffer size
   * @return 0 on success, -1 if the vad could not be created, -3 if the native libraries are not loaded
   */
  public int initVad(String path, int recordTime) {
    if (!VadNative.isLoadSuccess()) {
      return -3;
    }
    // The handle is checked again inside the class-wide lock, so concurrent callers create only
    // one native instance.
    if (vadHandle == 0) {
      synchronized (VadManager.class) {
        if (vadHandle == 0) {
          inputBuffer = new byte[recordTime];
          vadHandle = vadNative.vadCreate(path, recordTime);
        }
      }
    }
    if (vadHandle != 0) {
      // The native cache is reported in milliseconds and scaled by 32 bytes per millisecond, so a
      // 500 ms cache gives 16000 bytes.
      preBufferSize = 32 * vadNative.vadGetCacheMseconds(vadHandle);
      LogUtil.d(TAG, "init Vad model success!");
    }
    return (vadHandle != 0) ? 0 : -1;
  }

  public int vadStart() {
    if (!VadNative.isLoadSuccess()) {
      return -3;
    }
    if (vadHandle == 0) {
      LogUtil.d(TAG, "vadStart, vad初始化失败!");
      return -1;
    }
    // The native state and the local state are both reset, which clears a -2 end marker left by
    // the previous utterance.
    vadNative.vadCancel(vadHandle);
    vadState = -1;
    duringTime = 0;
    LogUtil.d(TAG, "startVad, mDuringTime:" + duringTime);
    return 0;
  }

  public int vadInputVoiceData(byte[] buffer, int len) {
    if (!VadNative.isLoadSuccess()) {
      return -3;
    }
    // The duration grows even when the input is rejected below; for example, a 640-byte chunk adds
    // 20 ms.
    duringTime += len / 32;
    if (vadHandle == 0) {
      LogUtil.d(TAG, "vadInputVoiceData, vad初始化失败!");
      return -1;
    } else if (vadState == -2) {
      LogUtil.d(TAG, "vad detect end, return.");
      return 6;
    } else if (buffer == null) {
      LogUtil.d(TAG, "vadInputVoiceData, data is null!!!");
      return -2;
    } else if (vadState == VadNative.STATE_START
        && isSilentTimeout()) {
      return VadNative.STATE_TIMEOUT;
    }
    // The scratch buffer only grows, and the caller's array is copied before being handed to
    // native code.
    if (inputBuffer == null || len > inputBuffer.length) {
      inputBuffer = new byte[len];
    }
    System.arraycopy(buffer, 0, inputBuffer, 0, len);
    int ret = vadNative.vadInputVoiceData(vadHandle, inputBuffer, len);
    vadState = ret;
    // a detected end is remembered as -2 so later input is rejected
    if (vadState == 6) {
      vadState = -2;
    }
    return ret;
  }

  public int cancel() {
    if (!VadNative.isLoadSuccess()) {
      return -3;
    }
    if (vadHandle == 0) {
      LogUtil.d(TAG, "cancel, vad初始化失败!");
      return -1;
    }
    duringTime = 0;
    return vadNative.vadCancel(vadHandle);
  }

  public int release() {
    if (!VadNative.isLoadSuccess()) {
      return -3;
    }
    if (vadHandle == 0) {
      LogUtil.d(TAG, "release, vad初始化失败!");
      return -1;
    }
    int ret = vadNative.vadDelete(vadHandle);
    // The handle is kept when the native delete fails, so release can be called again.
    if (ret == 0) {
      vadHandle = 0;
    }
    duringTime = 0;
    return ret;
  }



  public int getPreBufferSize() {
    if (vadHandle == 0) {
      LogUtil.d(TAG, "getPreBuffer, vad初始化失败!");
      return 0;
    }
    return preBufferSize;
  }

}
