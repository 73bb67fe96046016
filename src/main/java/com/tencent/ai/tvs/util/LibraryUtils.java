package com.tencent.ai.tvs.util;

public class LibraryUtils {

    /**
     * Loads a native library: 0 when loaded, -1 when it cannot be.
     */
    public static int loadLibraryCatched(String name) {
        try {
            System.loadLibrary(name);
            return 0;
        } catch (Throwable t) {
            LogUtil.e("LibraryUtils", "load " + name + " failed: " + t.getMessage());
            return -1;
        }
    }
}
