package com.tencent.edu.http;

/**
 * Receives the HTTP client's log lines.
 */
public interface ILogger {
    void log(String message);
}
