/*
 * Three log levels, in ordinal order Info, Error, then Key.
 */
package com.tencent.k12gy.module.flutter

enum class LogLevel {
    Info,
    Error,
    Key
}
