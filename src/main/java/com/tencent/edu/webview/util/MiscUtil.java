/*
 * Gathers static helpers for files, streams, strings and signatures. File hashing reads the file
 * in 4096-byte chunks into a MessageDigest and turns the digest into lowercase hex. Recursive
 * deletion walks a folder depth-first: it removes files through deleteFile and subfolders through
 * itself, then removes the folder. The stream helpers copy input into memory and leave the source
 * stream open. toJsString wraps text as a quoted, escaped script literal, and verify checks a
 * SHA1withRSA signature against a Base64-encoded public key. The only shared state is the constant
 * hex table.
 */
package com.tencent.edu.webview.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 杂七杂八
 */
public class MiscUtil {
    /**
     * Lowercase hex characters indexed by nibble value 0–15; only toHexString reads this table.
     */
    private static char[] hexDigits = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    /**
     * Returns the lowercase hex digest of the file's bytes. Any failure, such as a missing file,
     * an unknown algorithm name or a read error, propagates to the caller, and the finally block
     * closes the stream on both the success and the failure path.
     */
    private static String computeFileHash(String filePath, String algorithm) throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[4096];
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            while (true) {
                int i = inputStream.read(buffer);
                // The loop ends on any non-positive count, which covers the -1 that read returns
                // at end of file.
                if (i <= 0) {
                    break;
                }
                digest.update(buffer, 0, i);
            }
            inputStream.close();
            String hash = toHexString(digest.digest());
            return hash;
        } catch (Exception e) {
            throw e;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Each byte becomes two characters, high nibble first. For example, 0x3F becomes "3f" and the
     * byte -1 (0xFF) becomes "ff", so the output is always twice the input length.
     */
    private static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xF0 before the unsigned shift discards sign extension, so a negative
            // byte still indexes within 0–15.
            builder.append(hexDigits[((bytes[i] & 0xF0) >>> 4)]);
            builder.append(hexDigits[(bytes[i] & 0xF)]);
        }
        return builder.toString();
    }

    /**
     * 删除一个文件夹 + 文件 + 目录
     */
    public static boolean deleteDirectory(String folderPath) {
        // A null or empty path returns false without touching the disk.
        if (TextUtils.isEmpty(folderPath)) {
            return false;
        }

        // 末尾加一个文件分隔符/或"\\"
        if (!folderPath.endsWith(File.separator)) {
            folderPath = folderPath + File.separator;
        }
        File dirFile = new File(folderPath);
        // 目录或文件不存在, 或不是目录
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        File[] files = dirFile.listFiles();
        // listFiles returns null when the directory cannot be read; in that case nothing is
        // deleted and the method returns false.
        if (files == null) {
            return false;
        }
        // Files are removed first and subdirectories recursively, so the folder should be empty by
        // the time its own delete runs. The results of these deletions are not checked, so true
        // only means the path was an existing directory when the call started.
        for (int i = 0; i < files.length; i++) {
            if (files[i] == null) {
                continue;
            }
            // 删除文件
            if (files[i].isFile()) {
                deleteFile(files[i].getAbsolutePath());
                System.out.println(files[i].getAbsolutePath() + " delete suc");
            } else {
                // 删除子目录
                deleteDirectory(files[i].getAbsolutePath());
            }
        }

        // 删除文件夹
        dirFile.delete();

        return true;
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String filePath) {
        // Returns true whenever the path names an existing regular file and delete() does not
        // throw; the boolean that File.delete returns is not consulted. Directories and missing
        // paths give false.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            try {
                file.delete();
            } catch (Exception io) {
                io.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Hex SHA-1 of the file; any failure is printed and reported as an empty string instead of an
     * exception.
     */
    public static String getFileSHA1(String path) {
        String str;
        try {
            str = computeFileHash(path, "SHA1");
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads until -1, so the call blocks until the stream ends. Only the in-memory buffer is
     * closed; the caller still owns and must close inputStream.
     */
    public static byte[] inputStream2Byte(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int i = inputStream.read(buffer);
            if (i == -1) {
                break;
            }
            outputStream.write(buffer, 0, i);
        }
        byte[] result = outputStream.toByteArray();
        outputStream.close();
        return result;
    }

    /**
     * The whole stream is decoded with the platform default charset. inputStream is not closed here.
     */
    public static String inputStream2String(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int i = inputStream.read(buffer);
            if (i == -1) {
                break;
            }
            byteStream.write(buffer, 0, i);
        }
        // The bytes are decoded only once, at the end, so a multibyte character split across two
        // 4096-byte reads still decodes correctly.
        return new String(byteStream.toByteArray());
    }

    /**
     * Reads line by line with the platform default charset and joins the lines with no separator,
     * so "a\nb" yields "ab". An empty stream gives "", a read failure gives null, and the stream
     * is not closed here.
     */
    public static String readFile(InputStream fis) {
        String result = "";
        try {
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String tempStr = null;
            while ((tempStr = br.readLine()) != null) {
                result += tempStr;
            }

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Builds a double-quoted literal for JSON or JavaScript; null input becomes the bare word
     * null. For example, the text a"b/c followed by a newline becomes "a\"b\/c\n", quotes
     * included.
     */
    static public String toJsString(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(1024);
        builder.append('\"');
        int size = s.length();
        for (int i = 0; i < size; i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"':
                case '\\':
                // Quote, backslash and slash get a backslash prefix; escaping the slash also means
                // the output never contains the sequence "</".
                case '/': {
                    builder.append('\\');
                    builder.append(ch);
                }
                break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (ch <= '\u001F') {
                        builder.append(String.format("\\u%04x", Integer.valueOf(ch)));
                    } else {
                        builder.append(ch);
                    }
            }
        }
        builder.append('\"');
        return builder.toString();
    }

    /**
     * 校验
     */
    public static boolean verify(String pubKey, byte[] data, byte[] signature) {
        // pubKey must be the Base64 text of an X.509-encoded RSA public key, and data is checked
        // against signature with SHA1withRSA. Any exception, including a null or malformed key,
        // returns false, just as a mismatched signature does.
        try {
            byte[] decodedKey = Base64.decode(pubKey.getBytes("UTF-8"), Base64.DEFAULT);//解码
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");//获取公钥加密对象
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");//获取签明处理对象
            signatureAlgorithm.initVerify(keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey)));
            //初始化校验对象
            signatureAlgorithm.update(data);//指定需要答名的原串数据
            return signatureAlgorithm.verify(signature);//验证
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
