package com.tencent.ai.tvs.vdpsvoiceinput;

/**
 * Watches custom-scene keyword spotting.
 */
public interface ICustomScenceKwsObserver {
}
