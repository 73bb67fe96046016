/*
 * Common response shape: status code, status message and body text, all nullable.
 */
package com.tencent.k12gy.common.network.base

/**
 *Description: 响应基类
 */
open class BaseResp{
    var errorMsg: String? = null
    var errorCode:Int? = null
    var data: String? = null
}
