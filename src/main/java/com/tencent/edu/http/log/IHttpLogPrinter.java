/*
 * Sink that HttpLog sends each line to once set through setLogPrinter. It has one method per
 * level, with and without a throwable, each returning an int HttpLog hands back.
 */
package com.tencent.edu.http.log;

public interface IHttpLogPrinter {
    int d(String tag, String message);

    int e(String tag, String message);

    int i(String tag, String message);

    int w(String tag, String message);

    int d(String tag, String message, Throwable throwable);

    int e(String tag, String message, Throwable throwable);

    int i(String tag, String message, Throwable throwable);

    int w(String tag, String message, Throwable throwable);
}
