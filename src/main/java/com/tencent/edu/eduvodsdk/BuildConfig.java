package com.tencent.edu.eduvodsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.edu.eduvodsdk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "fd-gy-1.0.208-update-txcplayer-assistor";
}
