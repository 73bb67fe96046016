/*
 * Exposes an HTTP reply's status code, success flag, headers, and the body as text, bytes or a
 * stream.
 */
package com.tencent.edu.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface Response {
    int code();

    boolean isSuccessful();

    Map<String, List<String>> headers();

    String string();

    byte[] bytes();

    InputStream stream();
}
