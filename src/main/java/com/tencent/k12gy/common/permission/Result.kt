/*
 * Outcome of one permission request as reported by the XXPermissions callbacks.
 */
package com.tencent.k12gy.common.permission

data class Result(
    val granted: List<String>,
    val allGranted: Boolean,
    val never: Boolean
)
