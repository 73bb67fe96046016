package com.tencent.edu.arm.player;

/**
 * Loads one of the player's native libraries by name.
 */
public interface ARMLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
