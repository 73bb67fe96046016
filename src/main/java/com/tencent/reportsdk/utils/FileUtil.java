/*
 * Small static helpers to create directories and to read and write whole text files. Failures are
 * swallowed: reads yield an empty or partial string and writes just return.
 */
package com.tencent.reportsdk.utils;

import com.tencent.edu.okhttp.util.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    public static void createNewDir(String path) {
        File f = new File(path);
        if (!f.exists()) {
            // The result of mkdirs is ignored, so a failure shows up later when the file is
            // written.
            f.mkdirs();
        }
    }

    public static String getFileContent(File file) {
        String content = "";

        try {
            FileInputStream input = new FileInputStream(file);
            content = getFileContent(input);
        } catch (IOException e) {
            // unreadable file yields empty content
        }
        return content;
    }

    private static String getFileContent(InputStream input) {
        String content = "";

        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input));
            String line = "";
            while ((line = reader.readLine()) != null){
                // Every line, including the last, gets "\r\n" appended. A one-line file "x" reads
                // back as "x\r\n", and an empty file reads back as "".
                builder.append(line).append("\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            IOUtil.close(reader);
        }
        content = builder.toString();
        return content;
    }

    public static boolean isFileExists(String path) {
        return isFileExists(new File(path));
    }

    public static boolean isFileExists(File file) {
        // A zero-length file is treated as if it did not exist.
        return file.exists() && file.length() > 0;
    }

    public static void saveFile(String path, String content) {
        if (content == null) {
            return;
        }

        File newFile = new File(path);
        // An existing non-empty file is deleted first so that createNewFile starts from an empty
        // file. An empty file is simply reopened and overwritten by the stream.
        if (isFileExists(newFile)) {
            newFile.delete();
        }
        try {
            newFile.createNewFile();
        } catch (IOException e) {
            return;
        }

        FileOutputStream outputStream = null;
        try {
           outputStream = new FileOutputStream(newFile);
           // getBytes uses the platform default charset.
           outputStream.write(content.getBytes());
           outputStream.flush();
        } catch (IOException e) {
            return;
        } finally {
            IOUtil.close(outputStream);
        }
    }
}
