/*
 * Two-state outcome that Response.isSuccessful() compares against SUCCESS.
 */
package com.tencent.k12gy.common.channel

enum class Result {
    SUCCESS,
    ERROR
}
