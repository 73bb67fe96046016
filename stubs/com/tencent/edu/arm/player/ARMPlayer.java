// Stand-in for the ARM native player's global preload switches: it keeps the settings it is given;
// this stand-in plays without preloading.
package com.tencent.edu.arm.player;

public class ARMPlayer {
    private static boolean preloadEnable;
    private static String preloadConfig;

    public static void setPreloadEnable(boolean enable) {
        preloadEnable = enable;
    }

    public static void preloadInit(String config) {
        preloadConfig = config;
    }
}
