/*
 * NetError's -1 equals the code OkHttp.execute sets when a call throws.
 */
package com.tencent.k12gy.common.network.base

/**
 *Description: 错误类型
 */
enum class ErrorType(val errorCode:Int) {
    NetError(-1)
}
