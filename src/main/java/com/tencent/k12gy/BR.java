/*
 * Constant ids for data-binding variables; binding code refers to each variable by these ints.
 */
package com.tencent.k12gy;

/**
 * Binding variable ids, in the order of the DataBinderMapperImpl's key table.
 */
public class BR {
  /**
   * 0 is the id that stands for every variable at once.
   */
  public static final int _all = 0;
  public static final int closeProxy = 1;
  public static final int cocos2NativeImpl = 2;
  public static final int cocosBridge = 3;
  public static final int dialogView = 4;
  public static final int hideSystemTouchProxy = 5;
  public static final int layervm = 6;
  public static final int noteInfo = 7;
  public static final int player = 8;
  public static final int segmentInfo = 9;
  public static final int touchProxy = 10;
  public static final int videovm = 11;
  /**
   * The ids are consecutive from 0, so a new variable shifts every id after it.
   */
  public static final int vm = 12;
  public static final int webBridge = 13;
}
