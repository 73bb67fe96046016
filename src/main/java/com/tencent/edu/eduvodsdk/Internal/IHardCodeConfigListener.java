package com.tencent.edu.eduvodsdk.Internal;

/**
 * Decides whether the player may decode in hardware.
 */
public interface IHardCodeConfigListener {
    boolean checkEnabled();
}
