package com.tencent.mjflutter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.mjflutter";
  public static final String BUILD_TYPE = "release";
}
