package com.tencent.kael.speech.vad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.kael.speech.vad";
  /**
   * @deprecated For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String PACKAGE_NAME = "com.tencent.kael.speech.vad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_MAJOR = 1;
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 101200509;
  public static final String VERSION_CODE_STRING = "101200509";
}
