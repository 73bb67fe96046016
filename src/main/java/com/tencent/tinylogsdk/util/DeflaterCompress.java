/*
 * Compresses UTF-8 text step by step into one deflate stream that lives across calls. Each
 * compress call appends its text, sync-flushes, and returns only the bytes produced since the
 * previous call. finish closes the stream and returns its tail, and the next compress then starts
 * a fresh stream.
 */
package com.tencent.tinylogsdk.util;

import android.text.TextUtils;

import com.tencent.tinylogsdk.TinyLog;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

public class DeflaterCompress {
    private ByteArrayOutputStream byteArrayOutputStream;
    private DeflaterOutputStream deflaterOutputStream;

    /**
     * Creates the buffer and stream lazily, so a compress after finish opens a new stream over the
     * kept buffer.
     */
    private void checkInit() {
        if (byteArrayOutputStream == null) {
            byteArrayOutputStream = new ByteArrayOutputStream();
        }
        if (deflaterOutputStream == null) {
            // With sync flush enabled, flush pushes all pending compressed input out instead of
            // leaving it buffered in the deflater.
            deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, true);
        }
    }

    /**
     * 压缩字符串（UTF-8），返回本次刷新产生的压缩数据
     */
    public byte[] compress(String str) {
        try {
            checkInit();
            if (TextUtils.isEmpty(str)) {
                // Empty or null text produces no bytes but still leaves the stream initialized.
                return new byte[0];
            }
            deflaterOutputStream.write(str.getBytes("UTF-8"));
            deflaterOutputStream.flush();
            byte[] ret = byteArrayOutputStream.toByteArray();
            // Resetting keeps each returned chunk limited to this call's output; joining the
            // chunks in order rebuilds the stream.
            byteArrayOutputStream.reset();
            return ret;
        } catch (Exception ex) {
            TinyLog.report(1, ex);
            ex.printStackTrace();
        }
        return new byte[0];
    }

    public byte[] finish() {
        try {
            if (deflaterOutputStream == null) {
                return new byte[0];
            }
            deflaterOutputStream.finish();
            deflaterOutputStream.close();
            // Clearing the field makes the next compress open a new stream through checkInit.
            deflaterOutputStream = null;
            byte[] ret = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.reset();
            return ret;

        } catch (Exception e) {
            TinyLog.report(1, e);
            e.printStackTrace();
            return new byte[0];
        }
    }
}
