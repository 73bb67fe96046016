/*
 * Static helper that closes any Closeable and swallows a close failure after printing its stack
 * trace.
 */
package com.tencent.edu.okhttp.util;

import java.io.Closeable;

public class IOUtil {

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
