// Stand-in for the tinylog SDK core: a file logger's settings. A is the log directory,
// <rootPath>/tinylog/<package>/TinyLog; compress, crypt and withBoarder are kept as given (the
// stand-in writes plain text lines).
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.TinyLog;

import java.io.File;

public class FileLogConfig {
    public final String A;
    public final boolean withThread;
    public final boolean withBoarder;
    public final boolean compress;
    public final boolean crypt;
    /** Days a day's log directory is kept. */
    public final int outOfTime;

    private FileLogConfig(FileBuilder b) {
        A = b.rootPath + File.separator + "tinylog" + File.separator + TinyLog.a.getPackageName()
                + File.separator + "TinyLog";
        withThread = b.withThread;
        withBoarder = b.withBoarder;
        compress = b.compress;
        crypt = b.crypt;
        outOfTime = b.outOfTime;
    }

    public static class FileBuilder {
        private boolean withThread;
        private boolean withBoarder;
        private boolean compress;
        private boolean crypt;
        private String rootPath;
        private int outOfTime;

        public FileBuilder withThread(boolean withThread) {
            this.withThread = withThread;
            return this;
        }

        public FileBuilder withBoarder(boolean withBoarder) {
            this.withBoarder = withBoarder;
            return this;
        }

        public FileBuilder compress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public FileBuilder crypt(boolean crypt) {
            this.crypt = crypt;
            return this;
        }

        public FileBuilder rootPath(String rootPath) {
            this.rootPath = rootPath;
            return this;
        }

        public FileBuilder outOfTime(int days) {
            this.outOfTime = days;
            return this;
        }

        public FileLogConfig build() {
            return new FileLogConfig(this);
        }
    }
}
