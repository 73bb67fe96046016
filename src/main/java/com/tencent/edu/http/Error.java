/*
 * Exposes the Throwable behind a failed outcome.
 */
package com.tencent.edu.http;

public interface Error {
    Throwable throwable();
}
