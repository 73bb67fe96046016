package com.tencent.edu.utils;

import com.tencent.edu.http.log.IHttpLogPrinter;

/**
 * Replacement sink for EduLog: the same methods as the HTTP library's printer.
 */
public interface ILogPrinter extends IHttpLogPrinter {
}
