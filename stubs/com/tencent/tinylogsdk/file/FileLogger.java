// Stand-in for the tinylog SDK core: writes each log item as a line to <A>/<yyyyMMdd>/<name>.log (in the file once logged),
// drops day directories older than the configured days, and zips one day's files for upload.
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.log.LogInterface;
import com.tencent.tinylogsdk.log.LogItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileLogger implements LogInterface {
    private final String name;
    private final FileLogConfig config;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private Writer writer;
    private String writerDay;

    public FileLogger(String name, FileLogConfig config) {
        this.name = name;
        this.config = config;
        deleteOutOfTime();
    }

    public String getName() {
        return name;
    }

    public FileLogConfig getConfig() {
        return config;
    }

    @Override
    public synchronized void log(LogItem item) {
        try {
            String day = dayFormat.format(new Date(item.time()));
            if (!day.equals(writerDay)) {
                closeWriter();
                File dir = new File(config.A, day);
                dir.mkdirs();
                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(dir, name + ".log"), true), StandardCharsets.UTF_8));
                writerDay = day;
                deleteOutOfTime();
            }
            writer.write(timeFormat.format(new Date(item.time()))
                    + (config.withThread ? " [" + item.thread + "] " : " ") + item + "\n");
            writer.flush();
        } catch (IOException e) {
            TinyLog.report(2, e);
        }
    }

    public synchronized void flush() {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException e) {
            TinyLog.report(2, e);
        }
    }

    /**
     * Zips the files of one day (yyyyMMdd) into zipPath; null when there are none or zipping fails.
     */
    public synchronized File packAll(String day, String zipPath, String type) {
        flush();
        File[] files = new File(config.A, day).listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return null;
        }
        File zip = new File(zipPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            return zip;
        } catch (IOException e) {
            TinyLog.report(3, e);
            zip.delete();
            return null;
        }
    }

    private void closeWriter() throws IOException {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    private void deleteOutOfTime() {
        File[] dayDirs = new File(config.A).listFiles(File::isDirectory);
        if (dayDirs == null || config.outOfTime <= 0) {
            return;
        }
        long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(config.outOfTime);
        for (File dir : dayDirs) {
            try {
                Date day = dayFormat.parse(dir.getName());
                if (day != null && day.getTime() < oldest) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    dir.delete();
                }
            } catch (ParseException ignored) {
                // not a day directory
            }
        }
    }
}
