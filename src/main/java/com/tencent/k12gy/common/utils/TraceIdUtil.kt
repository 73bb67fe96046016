/*
 * Returns a fresh random UUID in its 36-character hyphenated text form.
 */
package com.tencent.k12gy.common.utils

import java.util.UUID

object TraceIdUtil {

@JvmStatic
fun generateTraceId(): String {
    return UUID.randomUUID().toString()
}
}
