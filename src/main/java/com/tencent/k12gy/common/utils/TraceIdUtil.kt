@file:JvmName("TraceIdUtil")

package com.tencent.k12gy.common.utils

import java.util.UUID

/**
 * Returns a random UUID in its 36-character hyphenated form, new on each call.
 */
fun generateTraceId(): String {
    return UUID.randomUUID().toString()
}
