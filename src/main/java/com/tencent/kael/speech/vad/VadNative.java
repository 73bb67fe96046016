package com.tencent.kael.speech.vad;

import com.tencent.ai.tvs.util.LibraryUtils;

public class VadNative {

  /**
   * tVadNative is loaded only after tvad loads, and the flag stays true only when both succeed;
   * every VadManager call checks it first.
   */
  private static boolean libraryLoaded = LibraryUtils.loadLibraryCatched("tvad") == 0 ;
  static{
    if(libraryLoaded){
      libraryLoaded = LibraryUtils.loadLibraryCatched("tVadNative") == 0 ;
    }
  }
  /**
   * Results of vadInputVoiceData are compared against these; VadManager treats 6 as the end of
   * detection.
   */
  public static final int STATE_NONE = 0;
  public static final int STATE_START = 1;
  public static final int STATE_SPEECH = 2;
  public static final int STATE_SILENCE = 3;
  public static final int STATE_END = 4;
  public static final int STATE_TIMEOUT = 5;
  public static final int STATE_DETECTED = 6;
  public static final int STATE_ERROR = 7;

  public static final int STATE_UNKNOWN = 255;

  //log print control
  public native int vadOpenlog(long vadHandler, boolean openLog);

  //make a vad, record_limit is for buffer initialization
  public native long vadCreate(String path, int recordLimit);

  //release vad resources
  public native int vadDelete(long vadHandler);

  //input voice data for vad
  public native int vadInputVoiceData(long vadHandler, byte[] data, int len);

  //cancel vad data
  public native int vadCancel(long vadHandler);

  //get vad cache milliseconds
  public native int vadGetCacheMseconds(long vadHandler);

  /**
   * @return  whether the native vad libraries were loaded
   */
  public static boolean isLoadSuccess() {
    return libraryLoaded;
  }

}
