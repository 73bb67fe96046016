/*
 * Verifies a downloaded file against an expected MD5 hex digest. checkMD5 validates its inputs,
 * calls calculateMD5 to stream the file through a MessageDigest, and compares the two digests
 * ignoring case. Setup failures give null and then false, but a read error escapes as an unchecked
 * exception.
 */
package com.tencent.k12gy.module.appupdate;

import android.text.TextUtils;

import com.tencent.k12gy.common.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Checker {

    private static final String LOG_TAG = "AppUpdate";


    /**
     * Returns null when the MD5 algorithm is unavailable or the file cannot be opened. Once the
     * stream is open, the finally block closes it on every path.
     */
    public static String calculateMD5(File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logE(LOG_TAG, "calculateMD5, Exception while getting digest", e);
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            LogUtil.logE(LOG_TAG, "calculateMD5, Exception while getting FileInputStream", e);
            return null;
        }

        byte[] buffer = new byte[8192];
        int read;
        try {
            // Reads in 8 KB chunks and hashes only the bytes actually read, so a short final chunk
            // does not add stale buffer contents.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 keeps the value positive, so a first digest byte of 0x80 or above gives no
            // minus sign.
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // toString(16) drops leading zeros: a digest starting with 0x0a gives 31 hex
            // characters, padded back to 32 here. The output is lowercase.
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException e) {
            // This also propagates out of checkMD5 rather than becoming a false result.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                LogUtil.logE(LOG_TAG, "Exception on closing MD5 input stream", e);
            }
        }
    }


    public static boolean checkMD5(String md5, File updateFile) {
        if (TextUtils.isEmpty(md5) || updateFile == null) {
            LogUtil.logE(LOG_TAG, "checkMD5, MD5 string empty or updateFile null");
            return false;
        }

        String calculatedDigest = calculateMD5(updateFile);
        if (calculatedDigest == null) {
            LogUtil.logE(LOG_TAG, "checkMD5, calculatedDigest null");
            return false;
        }

        LogUtil.logD(LOG_TAG, "checkMD5, Calculated digest: " + calculatedDigest);
        LogUtil.logD(LOG_TAG, "checkMD5, Provided digest: " + md5);

        // 使用 equalsIgnoreCase 比较，兼容大小写
        return calculatedDigest.equalsIgnoreCase(md5);
    }

}
