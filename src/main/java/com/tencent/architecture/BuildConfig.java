package com.tencent.architecture;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.architecture";
  public static final String BUILD_TYPE = "release";
}
