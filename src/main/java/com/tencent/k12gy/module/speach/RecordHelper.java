/*
 * Offers a static bindFile hook whose body ignores both its arguments.
 */
package com.tencent.k12gy.module.speach;

import java.io.File;

public final class RecordHelper {

    // 空实现
    public static void bindFile(AudioWavRecord.RecordCallback callback, File file) {
    }
}
