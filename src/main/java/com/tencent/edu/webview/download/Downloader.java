/*
 * Base class for blocking HTTP downloads that write to a .tmp file and rename it into place.
 * Failures come back as an int result code rather than an exception. download is protected static
 * and runs on the caller's thread; subclasses such as OfflineDownloader choose the thread and
 * deliver AsyncBack.
 */
package com.tencent.edu.webview.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把 url 下载到本地文件：先写到 "<目标>.tmp"，完整后再改名为目标文件。
 */
public class Downloader {
    public static final int RESULT_OK = 0;
    public static final int RESULT_HTTP_ERROR = 1;
    public static final int RESULT_SIZE_MISMATCH = 2;
    /**
     * Covers read and write errors and a failed rename; OfflineDownloader also returns it when
     * there is no network.
     */
    public static final int RESULT_IO_ERROR = 3;

    private static final int TIMEOUT_MS = 15000;

    public interface AsyncBack {
        /**
         * result 为 0 表示成功
         */
        void loaded(String path, int result);
    }

    /**
     * expectedSize 大于 0 时，下载的字节数须与之相等。
     */
    protected static int download(String url, int expectedSize, String destPath) {
        File dest = new File(destPath);
        File tmp = new File(destPath + ".tmp");
        HttpURLConnection conn = null;
        try {
            File dir = dest.getParentFile();
            // If the directories cannot be created, opening the .tmp file throws, and the result
            // is RESULT_IO_ERROR.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200, e.g. 206 or 404, returns here before any file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return RESULT_HTTP_ERROR;
            }
            long total = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            } finally {
                // Closed in finally so a read error still releases the streams; the catch below
                // then deletes the partial .tmp.
                in.close();
                out.close();
            }
            // Example: expectedSize 1000 with 998 bytes received gives RESULT_SIZE_MISMATCH; an
            // expectedSize of 0 or below skips the check.
            if (expectedSize > 0 && total != expectedSize) {
                tmp.delete();
                return RESULT_SIZE_MISMATCH;
            }
            // The old target is removed first; if the rename then fails, the result is
            // RESULT_IO_ERROR and the complete .tmp file stays on disk.
            dest.delete();
            return tmp.renameTo(dest) ? RESULT_OK : RESULT_IO_ERROR;
        } catch (IOException e) {
            tmp.delete();
            return RESULT_IO_ERROR;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early return for an HTTP error.
                conn.disconnect();
            }
        }
    }
}
